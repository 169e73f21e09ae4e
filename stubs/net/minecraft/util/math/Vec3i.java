// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
    public Vec3i() {}
    public int func_177952_p() { return 0; }
    public int func_177956_o() { return 0; }
    public int func_177958_n() { return 0; }
    public int compareTo(Vec3i p0) { return 0; }
    public double func_177951_i(Vec3i p0) { return 0; }
}
