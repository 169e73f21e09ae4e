// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Three integer coordinates, compared and hashed by value.
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3i(double x, double y, double z) {
        this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    /** getX */
    public int func_177958_n() { return x; }
    /** getY */
    public int func_177956_o() { return y; }
    /** getZ */
    public int func_177952_p() { return z; }

    /** Order as the game: by y, then z, then x. */
    public int compareTo(Vec3i other) {
        if (y != other.func_177956_o()) return y < other.func_177956_o() ? -1 : 1;
        if (z != other.func_177952_p()) return z < other.func_177952_p() ? -1 : 1;
        if (x != other.func_177958_n()) return x < other.func_177958_n() ? -1 : 1;
        return 0;
    }

    /** distanceSq to another position */
    public double func_177951_i(Vec3i other) {
        return func_177954_c(other.func_177958_n(), other.func_177956_o(), other.func_177952_p());
    }

    /** distanceSq to a point */
    public double func_177954_c(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Vec3i)) return false;
        Vec3i that = (Vec3i) other;
        return x == that.func_177958_n() && y == that.func_177956_o() && z == that.func_177952_p();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
