// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IProjectile;

public class EntityArrow extends Entity implements IProjectile {
    public EntityArrow() {}
    public EntityArrow.PickupStatus field_70251_a;
    public void func_70239_b(double p0) { }
    public void func_70240_a(int p0) { }
    public double func_70242_d() { return 0; }
    public void func_70186_c(double p0, double p1, double p2, float p3, float p4) { }

    public static enum PickupStatus {
        CREATIVE_ONLY;
    }
}
