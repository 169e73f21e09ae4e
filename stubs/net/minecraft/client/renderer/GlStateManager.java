// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.renderer;

public class GlStateManager {
    public GlStateManager() {}
    public static void func_179084_k() { }
    public static void func_179094_E() { }
    public static void func_179109_b(float p0, float p1, float p2) { }
    public static void func_179114_b(float p0, float p1, float p2, float p3) { }
    public static void func_179121_F() { }
    public static void func_179131_c(float p0, float p1, float p2, float p3) { }
    public static void func_179137_b(double p0, double p1, double p2) { }
    public static void func_179147_l() { }
    public static void func_179152_a(float p0, float p1, float p2) { }
    public static void func_187401_a(GlStateManager.SourceFactor p0, GlStateManager.DestFactor p1) { }

    public static enum DestFactor {
        ONE_MINUS_SRC_ALPHA;
    }

    public static enum SourceFactor {
        SRC_ALPHA;
    }
}
