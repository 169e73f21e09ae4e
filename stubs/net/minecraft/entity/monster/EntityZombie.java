// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A zombie; drops rotten flesh, groans, and turns a villager it kills into a zombie villager (always on
// Hard, half the time on Normal, never on Easy or Peaceful, as the game).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World world) {
        super(world, "rotten_flesh");
        func_70105_a(0.6F, 1.95F);
    }

    /**
     * onKillEntity: a killed villager becomes a zombie villager of its profession (and name) at its place.
     * The villager is removed and the zombie villager spawned; world event 1026 marks the infection.
     */
    @Override
    public void func_70074_a(EntityLivingBase killed) {
        super.func_70074_a(killed);
        if (field_70170_p == null || field_70170_p.field_72995_K || !(killed instanceof EntityVillager)) return;
        EnumDifficulty difficulty = field_70170_p.func_175659_aa();
        if (difficulty != EnumDifficulty.NORMAL && difficulty != EnumDifficulty.HARD) return;
        if (difficulty != EnumDifficulty.HARD && field_70146_Z.nextBoolean()) return;

        EntityVillager villager = (EntityVillager) killed;
        EntityZombieVillager zombie = new EntityZombieVillager(field_70170_p);
        takeOver(villager, zombie);
        zombie.func_190733_a(villager.func_70946_n());
        field_70170_p.func_72900_e(villager);
        field_70170_p.func_72838_d(zombie);
        field_70170_p.func_175718_b(1026, new BlockPos(field_70165_t, field_70163_u, field_70161_v), 0);
    }

    /** What the mob a conversion makes keeps of the one it replaces: place, facing, no-AI flag and name. */
    static void takeOver(EntityLiving from, EntityLiving to) {
        to.func_70012_b(from.field_70165_t, from.field_70163_u, from.field_70161_v, from.field_70177_z, from.field_70125_A);
        to.func_94061_f(from.func_175446_cd());
        if (from.func_145818_k_()) {
            to.func_96094_a(from.func_95999_t());
            to.func_174805_g(from.func_174833_aM());
        }
    }

    /** getAmbientSound */
    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.ENTITY_ZOMBIE_AMBIENT; }

    /** getHurtSound */
    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.ENTITY_ZOMBIE_HURT; }

    /** getDeathSound */
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.ENTITY_ZOMBIE_DEATH; }
}
