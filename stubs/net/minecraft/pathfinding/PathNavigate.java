// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Walks its entity toward a point or another entity: each tick up to speed * 0.25 blocks horizontally,
// stepping up one block or down onto the ground, stopping on a point (or within 0.5 blocks of the
// entity), or when a wall higher than one block is in the way.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class PathNavigate {
    public static final double BLOCKS_PER_SPEED = 0.25D;
    public static final double ARRIVAL_DISTANCE = 0.5D;

    private final EntityLiving entity;
    private boolean active;
    private double targetX;
    private double targetY;
    private double targetZ;
    private Entity targetEntity;
    private double speed;

    public PathNavigate(EntityLiving entity) {
        this.entity = entity;
    }

    /** tryMoveToXYZ */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.active = true;
        return true;
    }

    /** tryMoveToEntityLiving */
    public boolean func_75497_a(Entity target, double speed) {
        if (target == null || target.field_70128_L) return false;
        this.targetEntity = target;
        this.speed = speed;
        this.active = true;
        return true;
    }

    /** clearPath */
    public void func_75499_g() {
        this.active = false;
        this.targetEntity = null;
    }

    /** noPath */
    public boolean func_75500_f() {
        return !active;
    }

    public Entity getTargetEntity() { return targetEntity; }
    public double getTargetX() { return targetEntity != null ? targetEntity.field_70165_t : targetX; }
    public double getTargetY() { return targetEntity != null ? targetEntity.field_70163_u : targetY; }
    public double getTargetZ() { return targetEntity != null ? targetEntity.field_70161_v : targetZ; }
    public double getSpeed() { return speed; }

    /** onUpdateNavigation: one step toward the target */
    public void func_75501_e() {
        if (!active) return;
        if (targetEntity != null && (targetEntity.field_70128_L || targetEntity.field_70170_p != entity.field_70170_p)) {
            func_75499_g();
            return;
        }
        double dx = getTargetX() - entity.field_70165_t;
        double dz = getTargetZ() - entity.field_70161_v;
        double distance = Math.sqrt(dx * dx + dz * dz);
        double stopAt = targetEntity != null
                ? (entity.field_70130_N + targetEntity.field_70130_N) / 2.0D + ARRIVAL_DISTANCE : 0.0D;
        if (distance <= stopAt) {
            func_75499_g();
            return;
        }
        double step = Math.min(speed * BLOCKS_PER_SPEED, distance - stopAt);
        if (step <= 0.0D) {
            func_75499_g();
            return;
        }
        double nx = entity.field_70165_t + dx / distance * step;
        double nz = entity.field_70161_v + dz / distance * step;
        Double ny = standingY(entity.field_70170_p, nx, entity.field_70163_u, nz);
        if (ny == null) {
            func_75499_g();
            return;
        }
        entity.field_70177_z = (float) (MathHelper.func_181159_b(dz, dx) * 180.0D / Math.PI) - 90.0F;
        entity.func_70107_b(nx, ny.doubleValue(), nz);
        entity.field_70122_E = true;
        if (targetEntity == null && step >= distance) func_75499_g();
    }

    /** Where an entity at (x, y, z) stands: on the ground below, or one block up; null if a wall is in the way. */
    private Double standingY(World world, double x, double y, double z) {
        if (world == null) return Double.valueOf(y);
        int bx = MathHelper.func_76128_c(x);
        int bz = MathHelper.func_76128_c(z);
        int feet = MathHelper.func_76128_c(y + 0.001D);
        int headroom = Math.max(1, MathHelper.func_76143_f(entity.field_70131_O));
        for (int standY = feet + 1; standY >= 0; standY--) {
            if (!solid(world, bx, standY - 1, bz)) continue;
            for (int h = 0; h < headroom; h++) {
                if (solid(world, bx, standY + h, bz)) return null;
            }
            return Double.valueOf(standY);
        }
        return Double.valueOf(y);
    }

    private static boolean solid(World world, int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76230_c();
    }
}
