// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public BlockPos() {}
    public BlockPos(int p0, int p1, int p2) {}
    public BlockPos func_177968_d() { return null; }
    public BlockPos func_177972_a(EnumFacing p0) { return null; }
    public BlockPos func_177974_f() { return null; }
    public BlockPos func_177976_e() { return null; }
    public BlockPos func_177977_b() { return null; }
    public BlockPos func_177978_c() { return null; }
    public BlockPos func_177982_a(int p0, int p1, int p2) { return null; }
    public BlockPos func_177984_a() { return null; }
    public long func_177986_g() { return 0; }
}
