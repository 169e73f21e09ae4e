// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public AxisAlignedBB() {}
    public AxisAlignedBB(BlockPos p0) {}
    public AxisAlignedBB(double p0, double p1, double p2, double p3, double p4, double p5) {}
    public double field_72338_b;
    public AxisAlignedBB func_186662_g(double p0) { return null; }
    public AxisAlignedBB func_72314_b(double p0, double p1, double p2) { return null; }
}
