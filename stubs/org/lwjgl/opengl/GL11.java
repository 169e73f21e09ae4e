// Stand-in for LWJGL's GL11, for this project's console host: nothing is drawn; the scissor test
// (GL_SCISSOR_TEST, 3089) and its box are kept so the host can tell what a screen clipped away.
package org.lwjgl.opengl;

public class GL11 {
    public static final int GL_SCISSOR_TEST = 3089;

    private static boolean scissorTest;
    private static int scissorX;
    private static int scissorY;
    private static int scissorWidth;
    private static int scissorHeight;

    private GL11() {}

    public static void glEnable(int capability) {
        if (capability == GL_SCISSOR_TEST) scissorTest = true;
    }

    public static void glDisable(int capability) {
        if (capability == GL_SCISSOR_TEST) scissorTest = false;
    }

    /** The box in framebuffer pixels, from the bottom-left corner. */
    public static void glScissor(int x, int y, int width, int height) {
        scissorX = x;
        scissorY = y;
        scissorWidth = width;
        scissorHeight = height;
    }

    /** Whether a framebuffer pixel (from the bottom-left) passes the scissor test. */
    public static boolean passesScissor(float x, float y) {
        if (!scissorTest) return true;
        return x >= scissorX && x < scissorX + scissorWidth && y >= scissorY && y < scissorY + scissorHeight;
    }
}
