// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An arrow: flies along its motion (gravity 0.05, drag 0.99 per tick), hurts the first living entity it
// meets (damage = speed * damage, rounded up, with knockback), sticks in the first solid block.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * Concrete here, where the game's EntityArrow is abstract and plain arrows are EntityTippedArrow;
 * there is also no critical flag, so hits never get the game's random critical bonus.
 */
public class EntityArrow extends Entity implements IProjectile {
    /** pickupStatus */
    public EntityArrow.PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    /** shootingEntity */
    public Entity field_70250_c;
    private double damage = 2.0D;
    private int knockbackStrength;
    private boolean inGround;
    private int ticksInGround;

    public EntityArrow(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    /** An arrow at the shooter's eyes, shot by it. */
    public EntityArrow(World world, EntityLivingBase shooter) {
        this(world);
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1D, shooter.field_70161_v);
        this.field_70250_c = shooter;
        if (shooter instanceof net.minecraft.entity.player.EntityPlayer) this.field_70251_a = PickupStatus.ALLOWED;
    }

    /** setDamage */
    public void func_70239_b(double damage) { this.damage = damage; }

    /** getDamage */
    public double func_70242_d() { return damage; }

    /** setKnockbackStrength */
    public void func_70240_a(int strength) { this.knockbackStrength = strength; }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length < 1.0E-7D) return;
        x = x / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y = y / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z = z / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        field_70159_w = x * velocity;
        field_70181_x = y * velocity;
        field_70179_y = z * velocity;
        double horizontal = Math.sqrt(x * x + z * z);
        field_70177_z = (float) (MathHelper.func_181159_b(x, z) * 180.0D / Math.PI);
        field_70125_A = (float) (MathHelper.func_181159_b(y, horizontal) * 180.0D / Math.PI);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p == null) return;
        if (inGround) {
            if (++ticksInGround >= 1200) func_70106_y();
            return;
        }
        double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        // Moves in steps of at most 0.25 blocks and tests only the block at each step's end point,
        // where the game ray-traces blocks and entities along the whole motion.
        int steps = Math.max(1, (int) Math.ceil(speed / 0.25D));
        for (int i = 0; i < steps && !field_70128_L && !inGround; i++) {
            double nx = field_70165_t + field_70159_w / steps;
            double ny = field_70163_u + field_70181_x / steps;
            double nz = field_70161_v + field_70179_y / steps;
            if (field_70170_p.func_180495_p(new BlockPos(nx, ny, nz)).func_185904_a().func_76230_c()) {
                inGround = true;
                field_70159_w = field_70181_x = field_70179_y = 0.0D;
                break;
            }
            func_70107_b(nx, ny, nz);
            EntityLivingBase target = findTarget();
            if (target != null) hit(target, speed);
        }
        if (!inGround && !field_70128_L) {
            field_70159_w *= 0.99D;
            // Drag stays 0.99 even in water, where the game uses 0.6.
            field_70181_x = field_70181_x * 0.99D - 0.05D;
            field_70179_y *= 0.99D;
        }
        if (field_70163_u < -64.0D) func_70106_y();
    }

    private EntityLivingBase findTarget() {
        AxisAlignedBB box = func_174813_aQ().func_186662_g(0.3D);
        List<EntityLivingBase> near = field_70170_p.func_72872_a(EntityLivingBase.class, box);
        EntityLivingBase best = null;
        double bestSq = Double.MAX_VALUE;
        for (EntityLivingBase candidate : near) {
            if (!candidate.func_70089_S()) continue;
            if (candidate == field_70250_c && field_70173_aa < 5) continue;
            double d = candidate.func_70068_e(this);
            if (d < bestSq) {
                best = candidate;
                bestSq = d;
            }
        }
        return best;
    }

    private void hit(EntityLivingBase target, double speed) {
        int amount = MathHelper.func_76143_f(speed * damage);
        DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
        if (func_70027_ad()) target.func_70015_d(5);
        if (target.func_70097_a(source, (float) amount)) {
            if (knockbackStrength > 0) {
                double horizontal = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
                if (horizontal > 0.0D) {
                    double push = knockbackStrength * 0.6D / horizontal;
                    // Knockback moves the target's position, where the game adds velocity with a
                    // 0.1 upward push.
                    target.func_70107_b(target.field_70165_t + field_70159_w * push, target.field_70163_u,
                            target.field_70161_v + field_70179_y * push);
                }
            }
            func_70106_y();
        } else {
            field_70159_w *= -0.1D;
            field_70181_x *= -0.1D;
            field_70179_y *= -0.1D;
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74780_a("damage", damage);
        tag.func_74757_a("inGround", inGround);
        tag.func_74777_a("life", (short) ticksInGround);
        tag.func_74774_a("pickup", (byte) field_70251_a.ordinal());
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        if (tag.func_74764_b("damage")) damage = tag.func_74769_h("damage");
        inGround = tag.func_74767_n("inGround");
        ticksInGround = tag.func_74765_d("life");
        int pickup = tag.func_74771_c("pickup");
        field_70251_a = PickupStatus.values()[Math.max(0, Math.min(PickupStatus.values().length - 1, pickup))];
    }

    public static enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;
    }
}
