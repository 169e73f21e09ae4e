// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package org.lwjgl.opengl;

public class GL11 {
    public GL11() {}
    public static void glDisable(int p0) { }
    public static void glEnable(int p0) { }
    public static void glScissor(int p0, int p1, int p2, int p3) { }
}
