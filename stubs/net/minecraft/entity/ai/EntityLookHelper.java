// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Where a mob looks: the last point (or entity's eyes) it was told to look at.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.MathHelper;

public class EntityLookHelper {
    private final EntityLiving entity;
    private boolean isLooking;
    private double posX;
    private double posY;
    private double posZ;
    private Entity lookedAt;

    public EntityLookHelper(EntityLiving entity) {
        this.entity = entity;
    }

    /** setLookPosition */
    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.lookedAt = null;
        this.isLooking = true;
    }

    /** setLookPositionWithEntity: at its eyes */
    public void func_75651_a(Entity target, float deltaYaw, float deltaPitch) {
        func_75650_a(target.field_70165_t, target.field_70163_u + target.func_70047_e(), target.field_70161_v, deltaYaw, deltaPitch);
        this.lookedAt = target;
    }

    /** onUpdateLook: turns the head toward the point */
    public void func_75649_a() {
        if (!isLooking) return;
        double dx = posX - entity.field_70165_t;
        double dz = posZ - entity.field_70161_v;
        double dy = posY - (entity.field_70163_u + entity.func_70047_e());
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        entity.field_70177_z = (float) (MathHelper.func_181159_b(dz, dx) * 180.0D / Math.PI) - 90.0F;
        entity.field_70125_A = (float) -(MathHelper.func_181159_b(dy, horizontal) * 180.0D / Math.PI);
    }

    /** getIsLooking */
    public boolean func_180424_b() { return isLooking; }

    /** getLookPosX, getLookPosY, getLookPosZ */
    public double func_180423_e() { return posX; }
    public double func_180422_f() { return posY; }
    public double func_180421_g() { return posZ; }

    /** The entity last looked at, or null when it was a point. */
    public Entity getLookedAt() { return lookedAt; }
}
