// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A zombie that was a villager: it keeps the villager's profession and may be being cured (converting);
// when the cure is done a villager of its profession is spawned at its place, then the zombie is removed.
package net.minecraft.entity.monster;

import java.util.UUID;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityZombieVillager extends EntityZombie {
    private int profession;
    private boolean converting;
    private int conversionTime = -1;
    private UUID conversionStarter;

    public EntityZombieVillager(World world) {
        super(world);
    }

    /** getProfession */
    public int func_190736_dl() { return profession; }

    /** setProfession */
    public void func_190733_a(int profession) { this.profession = profession; }

    /** isConverting (being cured; stays true until the zombie is gone, as the game's flag) */
    public boolean func_82230_o() { return converting; }

    /** startConverting: cured in the given number of ticks */
    public void func_191991_a(UUID starter, int ticks) {
        this.conversionStarter = starter;
        this.conversionTime = ticks;
        this.converting = true;
    }

    /** onUpdate: a converting zombie villager counts down and turns back into a villager at 0. */
    @Override
    public void func_70071_h_() {
        if (field_70170_p != null && !field_70170_p.field_72995_K && converting && !field_70128_L) {
            conversionTime--;
            if (conversionTime <= 0) {
                finishConversion();
                return;
            }
        }
        super.func_70071_h_();
    }

    /** finishConversion: the villager joins the world while this zombie is still there, then this is removed. */
    protected void finishConversion() {
        EntityVillager villager = new EntityVillager(field_70170_p, profession);
        takeOver(this, villager);
        field_70170_p.func_72838_d(villager);
        field_70170_p.func_72900_e(this);
        field_70170_p.func_175718_b(1027, new BlockPos(field_70165_t, field_70163_u, field_70161_v), 0);
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.ENTITY_ZOMBIE_VILLAGER_AMBIENT; }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.ENTITY_ZOMBIE_VILLAGER_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.ENTITY_ZOMBIE_VILLAGER_DEATH; }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Profession", profession);
        tag.func_74768_a("ConversionTime", converting ? conversionTime : -1);
        if (conversionStarter != null) tag.func_186854_a("ConversionPlayer", conversionStarter);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        profession = tag.func_74762_e("Profession");
        conversionStarter = tag.func_186855_b("ConversionPlayer") ? tag.func_186857_a("ConversionPlayer") : null;
        converting = tag.func_74764_b("ConversionTime") && tag.func_74762_e("ConversionTime") > -1;
        conversionTime = converting ? tag.func_74762_e("ConversionTime") : -1;
    }
}
