// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A living entity: health, equipment, hands, damage and death (with Forge's damage, death, drops and
// update events, hurt and death sounds), arm swings, and line of sight.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class EntityLivingBase extends Entity {
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<EntityEquipmentSlot, ItemStack>(EntityEquipmentSlot.class);
    private EnumHand activeHand = EnumHand.MAIN_HAND;
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    /** isSwingInProgress, swingProgressInt */
    public boolean field_82175_bq;
    public int field_110158_av;
    /** deathTime-like flag: onDeath ran */
    protected boolean field_70729_aU;

    public EntityLivingBase(World world) {
        super(world);
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) equipment.put(slot, ItemStack.field_190927_a);
    }

    // ---- health ----

    /** getMaxHealth */
    public float func_110138_aP() { return maxHealth; }

    /** Sets the maximum health (and fills health up to it). */
    public void setMaxHealth(float max) {
        this.maxHealth = max;
        this.health = max;
    }

    /** getHealth */
    public float func_110143_aJ() { return health; }

    /** setHealth (kept within 0..max) */
    public void func_70606_j(float value) {
        this.health = MathHelper.func_76131_a(value, 0.0F, maxHealth);
    }

    /** heal */
    public void func_70691_i(float amount) {
        // Posts no LivingHealEvent, unlike Forge.
        if (health > 0.0F) func_70606_j(health + amount);
    }

    /** isEntityAlive: not dead and some health left */
    @Override
    public boolean func_70089_S() { return !field_70128_L && health > 0.0F; }

    /** getRNG */
    public Random func_70681_au() { return field_70146_Z; }

    /**
     * attackEntityFrom: posts LivingDamageEvent (canceled: no damage), lowers health by the event's amount,
     * and at 0 health dies (onDeath).
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        if (field_70128_L || health <= 0.0F) return false;
        // Only LivingDamageEvent is posted, with no armor and no hurt cooldown; Forge also posts
        // LivingAttackEvent and LivingHurtEvent, and the game ignores most hits during its
        // cooldown.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = event.getAmount();
        if (damage <= 0.0F) return false;
        func_70606_j(health - damage);
        if (health <= 0.0F) {
            func_184185_a(getDeathSound(), getSoundVolume(), getSoundPitch());
            func_70645_a(source);
        } else {
            func_184185_a(getHurtSound(source), getSoundVolume(), getSoundPitch());
        }
        return true;
    }

    /** getHurtSound: the sound when hurt (none for a plain living entity) */
    protected SoundEvent getHurtSound(DamageSource source) { return null; }

    /** getDeathSound: the sound when it dies (none for a plain living entity) */
    protected SoundEvent getDeathSound() { return null; }

    /** getSoundVolume */
    protected float getSoundVolume() { return 1.0F; }

    /** getSoundPitch: around 1, higher for a child, as the game */
    protected float getSoundPitch() {
        float pitch = (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F;
        return func_70631_g_() ? pitch + 1.5F : pitch + 1.0F;
    }

    /**
     * onDeath: posts LivingDeathEvent (canceled: nothing happens); then the killer reacts (onKillEntity);
     * then, with the doMobLoot rule, its equipment and loot drop as item entities, LivingDropsEvent may
     * change or cancel them, they are spawned, and the entity is dead.
     */
    public void func_70645_a(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (field_70729_aU) return;
        field_70729_aU = true;
        Entity killer = source == null ? null : source.func_76346_g();
        if (killer != null) killer.func_70074_a(this);
        if (field_70170_p != null && !field_70170_p.field_72995_K) {
            List<EntityItem> drops = new ArrayList<EntityItem>();
            if (field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
                dropLoot(drops, source);
            }
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
                for (EntityItem item : drops) field_70170_p.func_72838_d(item);
            }
        }
        // Removed at once; the game keeps the body 20 ticks (onDeathUpdate) before removal.
        func_70106_y();
    }

    /** What a dying entity drops (its equipment and type loot), added to the list; override for more. */
    protected void dropLoot(List<EntityItem> drops, DamageSource source) {
        for (ItemStack stack : equipmentDrops()) {
            if (!stack.func_190926_b()) drops.add(dropAt(stack));
        }
    }

    /** The equipment that drops on death (all of it for a plain living entity). */
    protected List<ItemStack> equipmentDrops() {
        return new ArrayList<ItemStack>(equipment.values());
    }

    /** An item entity with the stack at this entity's position (not yet spawned). */
    protected EntityItem dropAt(ItemStack stack) {
        return new EntityItem(field_70170_p, field_70165_t, field_70163_u + 0.5D, field_70161_v, stack);
    }

    // ---- updates ----

    /** onUpdate: posts LivingUpdateEvent (canceled: nothing else this tick), then ages and lives. */
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        // A swing always lasts 6 ticks here; in the game, Haste and Mining Fatigue change its
        // length.
        if (field_82175_bq && ++field_110158_av >= 6) {
            field_82175_bq = false;
            field_110158_av = 0;
        }
        func_70636_d();
    }

    /** onLivingUpdate: what a living entity does each tick (moving, ageing) */
    public void func_70636_d() { }

    // ---- equipment and hands ----

    /** getItemStackFromSlot */
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    /** setItemStackToSlot */
    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.field_190927_a : stack);
    }

    /** getHeldItem */
    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.OFF_HAND ? EntityEquipmentSlot.OFFHAND : EntityEquipmentSlot.MAINHAND);
    }

    /** getHeldItemMainhand */
    public ItemStack func_184614_ca() { return func_184586_b(EnumHand.MAIN_HAND); }

    /** getHeldItemOffhand */
    public ItemStack func_184592_cb() { return func_184586_b(EnumHand.OFF_HAND); }

    /** setActiveHand: starts using the item in that hand (a bow being drawn) */
    public void func_184598_c(EnumHand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        field_184627_bm = stack;
        activeHand = hand;
    }

    /** isHandActive */
    public boolean func_184587_cr() { return !field_184627_bm.func_190926_b(); }

    /** getActiveHand */
    public EnumHand func_184600_cs() { return activeHand; }

    /** getActiveItemStack (empty when no hand is active) */
    public ItemStack func_184607_cu() { return field_184627_bm; }

    /** resetActiveHand */
    public void func_184602_cy() { field_184627_bm = ItemStack.field_190927_a; }

    /** swingArm */
    public void func_184609_a(EnumHand hand) {
        // Ignores the hand and always restarts; the game records the hand, sends the animation,
        // and restarts only past half a swing.
        field_82175_bq = true;
        field_110158_av = 0;
    }

    /** isChild */
    public boolean func_70631_g_() { return false; }

    /** canEntityBeSeen: no movement-blocking block between the eyes */
    public boolean func_70685_l(Entity other) {
        if (field_70170_p == null || other.field_70170_p != field_70170_p) return false;
        double x0 = field_70165_t, y0 = field_70163_u + func_70047_e(), z0 = field_70161_v;
        double x1 = other.field_70165_t, y1 = other.field_70163_u + other.func_70047_e(), z1 = other.field_70161_v;
        double dist = Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0) + (z1 - z0) * (z1 - z0));
        int steps = Math.max(1, (int) Math.ceil(dist / 0.2D));
        BlockPos last = null;
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t, z0 + (z1 - z0) * t);
            if (pos.equals(last)) continue;
            last = pos;
            if (field_70170_p.func_180495_p(pos).func_185904_a().func_76230_c()) return false;
        }
        return true;
    }

    // ---- NBT ----

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("Health", health);
        tag.func_74776_a("MaxHealth", maxHealth);
        NBTTagList items = new NBTTagList();
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = equipment.get(slot);
            if (stack == null || stack.func_190926_b()) continue;
            NBTTagCompound item = stack.func_77955_b(new NBTTagCompound());
            // Saved by slot name under "Equipment"; the game's mob saves use HandItems and
            // ArmorItems lists instead.
            item.func_74778_a("Slot", slot.name());
            items.func_74742_a(item);
        }
        tag.func_74782_a("Equipment", items);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        if (tag.func_74764_b("MaxHealth")) maxHealth = tag.func_74760_g("MaxHealth");
        if (tag.func_74764_b("Health")) func_70606_j(tag.func_74760_g("Health"));
        NBTTagList items = tag.func_150295_c("Equipment", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            try {
                equipment.put(EntityEquipmentSlot.valueOf(item.func_74779_i("Slot")), new ItemStack(item));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
