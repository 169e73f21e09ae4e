// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.math;

public class Vec3d {
    public Vec3d() {}
    public Vec3d(double p0, double p1, double p2) {}
    public double field_72448_b;
    public double field_72449_c;
    public double field_72450_a;
}
