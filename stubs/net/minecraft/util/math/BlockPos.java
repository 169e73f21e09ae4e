// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An immutable block position with the game's offsets and its packed long form.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    /** ORIGIN */
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    private static final int NUM_X_BITS = 26;
    private static final int NUM_Z_BITS = NUM_X_BITS;
    private static final int NUM_Y_BITS = 64 - NUM_X_BITS - NUM_Z_BITS;
    private static final int Y_SHIFT = NUM_Z_BITS;
    private static final int X_SHIFT = Y_SHIFT + NUM_Y_BITS;
    private static final long X_MASK = (1L << NUM_X_BITS) - 1L;
    private static final long Y_MASK = (1L << NUM_Y_BITS) - 1L;
    private static final long Z_MASK = (1L << NUM_Z_BITS) - 1L;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }

    /** up */
    public BlockPos func_177984_a() { return func_177967_a(EnumFacing.UP, 1); }
    /** down */
    public BlockPos func_177977_b() { return func_177967_a(EnumFacing.DOWN, 1); }
    /** north */
    public BlockPos func_177978_c() { return func_177967_a(EnumFacing.NORTH, 1); }
    /** south */
    public BlockPos func_177968_d() { return func_177967_a(EnumFacing.SOUTH, 1); }
    /** west */
    public BlockPos func_177976_e() { return func_177967_a(EnumFacing.WEST, 1); }
    /** east */
    public BlockPos func_177974_f() { return func_177967_a(EnumFacing.EAST, 1); }

    /** offset */
    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177967_a(facing, 1);
    }

    /** offset(facing, n) */
    public BlockPos func_177967_a(EnumFacing facing, int n) {
        return func_177982_a(facing.func_82601_c() * n, facing.func_96559_d() * n, facing.func_82599_e() * n);
    }

    /** toLong */
    public long func_177986_g() {
        return ((long) func_177958_n() & X_MASK) << X_SHIFT
                | ((long) func_177956_o() & Y_MASK) << Y_SHIFT
                | ((long) func_177952_p() & Z_MASK);
    }
}
