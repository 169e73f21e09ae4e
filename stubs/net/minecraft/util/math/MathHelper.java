// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.math;

public class MathHelper {
    public MathHelper() {}
    public static float func_76133_a(double p0) { return 0; }
}
