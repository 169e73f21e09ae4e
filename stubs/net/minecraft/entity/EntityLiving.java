// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A mob: a navigator that walks it toward a target, a look helper, no-AI and persistence flags, drop
// chances for its equipment, and an ambient sound now and then.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityLiving extends EntityLivingBase {
    /** The chance an equipment slot drops on death when nothing set it (the game's 8.5%). */
    public static final float DEFAULT_DROP_CHANCE = 0.085F;

    private final PathNavigate navigator = new PathNavigate(this);
    private final EntityLookHelper lookHelper = new EntityLookHelper(this);
    private final Map<EntityEquipmentSlot, Float> dropChances = new EnumMap<EntityEquipmentSlot, Float>(EntityEquipmentSlot.class);
    private boolean noAI;
    private boolean persistenceRequired;
    /** livingSoundTime: ticks since its last ambient sound (negative right after one) */
    private int livingSoundTime;

    public EntityLiving(World world) {
        super(world);
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) dropChances.put(slot, Float.valueOf(DEFAULT_DROP_CHANCE));
    }

    /** processInteract: what a right-click by a player does to this mob; true when it used the click */
    public boolean func_184645_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return false;
    }

    /** getNavigator */
    public PathNavigate func_70661_as() { return navigator; }

    /** getLookHelper */
    public EntityLookHelper func_70671_ap() { return lookHelper; }

    /** setNoAI: a mob without AI does not move by itself */
    public void func_94061_f(boolean disable) {
        this.noAI = disable;
        if (disable) navigator.func_75499_g();
    }

    /** isAIDisabled */
    public boolean func_175446_cd() { return noAI; }

    /** enablePersistence */
    public void func_110163_bv() { this.persistenceRequired = true; }

    /** setDropChance */
    public void func_184642_a(EntityEquipmentSlot slot, float chance) {
        dropChances.put(slot, Float.valueOf(chance));
    }

    public float getDropChance(EntityEquipmentSlot slot) {
        return dropChances.get(slot).floatValue();
    }

    /** getAmbientSound: what it says now and then (none for a plain mob) */
    protected SoundEvent getAmbientSound() { return null; }

    /** getTalkInterval: ticks at least between two ambient sounds */
    public int func_70627_aG() { return 80; }

    /** onEntityUpdate: now and then (more likely the longer it was quiet) it makes its ambient sound, as the game */
    @Override
    public void func_70030_z() {
        super.func_70030_z();
        if (func_70089_S() && field_70146_Z.nextInt(1000) < livingSoundTime++) {
            livingSoundTime = -func_70627_aG();
            func_184185_a(getAmbientSound(), getSoundVolume(), getSoundPitch());
        }
    }

    /** onLivingUpdate: with AI, the navigator moves it and it turns its head */
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!noAI) {
            navigator.func_75501_e();
            lookHelper.func_75649_a();
        }
    }

    /** Equipment drops by its drop chance (1 or more: always; 0: never). */
    @Override
    protected List<ItemStack> equipmentDrops() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = func_184582_a(slot);
            float chance = getDropChance(slot);
            if (!stack.func_190926_b() && chance > 0.0F && (chance >= 1.0F || field_70146_Z.nextFloat() < chance)) {
                drops.add(stack);
            }
        }
        return drops;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("NoAI", noAI);
        tag.func_74757_a("PersistenceRequired", persistenceRequired);
        NBTTagCompound chances = new NBTTagCompound();
        for (Map.Entry<EntityEquipmentSlot, Float> e : dropChances.entrySet()) {
            chances.func_74776_a(e.getKey().name(), e.getValue().floatValue());
        }
        tag.func_74782_a("DropChances", chances);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        noAI = tag.func_74767_n("NoAI");
        persistenceRequired = tag.func_74767_n("PersistenceRequired");
        NBTTagCompound chances = tag.func_74775_l("DropChances");
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            if (chances.func_74764_b(slot.name())) dropChances.put(slot, Float.valueOf(chances.func_74760_g(slot.name())));
        }
    }
}
