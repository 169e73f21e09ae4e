// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Nothing is drawn: the GL state asked for (colour, blending, bound texture, the matrix stack's scale) is kept,
// and each model part drawn is recorded with that state, so a frame can be read as text.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class GlStateManager {
    /** One model part drawn: what it was, under which texture, colour and (accumulated) scale. */
    public static final class Draw {
        public final String part;
        public final int texture;
        public final float red, green, blue, alpha;
        public final float scaleX, scaleY, scaleZ;

        Draw(String part) {
            this.part = part;
            this.texture = boundTexture;
            this.red = colour[0];
            this.green = colour[1];
            this.blue = colour[2];
            this.alpha = colour[3];
            this.scaleX = scale[0];
            this.scaleY = scale[1];
            this.scaleZ = scale[2];
        }
    }

    private static final float[] colour = {1F, 1F, 1F, 1F};
    private static float[] scale = {1F, 1F, 1F};
    private static final Deque<float[]> matrixStack = new ArrayDeque<float[]>();
    // the matrix's translation, kept so text a screen draws lands where the game shows it
    private static float[] translation = {0F, 0F, 0F};
    private static final Deque<float[]> translationStack = new ArrayDeque<float[]>();
    private static int boundTexture;
    private static boolean blend;
    private static SourceFactor blendSource = SourceFactor.ONE;
    private static DestFactor blendDest = DestFactor.ZERO;
    private static final List<Draw> draws = new ArrayList<Draw>();

    /** pushMatrix */
    public static void func_179094_E() {
        matrixStack.push(scale.clone());
        translationStack.push(translation.clone());
    }

    /** popMatrix */
    public static void func_179121_F() {
        if (matrixStack.isEmpty()) throw new IllegalStateException("popMatrix without pushMatrix");
        scale = matrixStack.pop();
        translation = translationStack.pop();
    }

    /** translate (a move keeps the scale; the move is in the current scale's units) */
    public static void func_179109_b(float x, float y, float z) { func_179137_b(x, y, z); }

    /** translate */
    public static void func_179137_b(double x, double y, double z) {
        translation = new float[] {translation[0] + scale[0] * (float) x, translation[1] + scale[1] * (float) y,
                translation[2] + scale[2] * (float) z};
    }

    /** rotate */
    public static void func_179114_b(float angle, float x, float y, float z) { }

    /** scale: multiplies the current matrix's scale */
    public static void func_179152_a(float x, float y, float z) {
        scale = new float[] {scale[0] * x, scale[1] * y, scale[2] * z};
    }

    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        colour[0] = red;
        colour[1] = green;
        colour[2] = blue;
        colour[3] = alpha;
    }

    /** enableBlend */
    public static void func_179147_l() { blend = true; }

    /** disableBlend */
    public static void func_179084_k() { blend = false; }

    /** blendFunc */
    public static void func_187401_a(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        blendSource = source;
        blendDest = dest;
    }

    /** bindTexture: the GL texture name (the TextureManager's number for a location) */
    public static void func_179144_i(int texture) { boundTexture = texture; }

    // ---------------------------------------------------------------- what the host reads

    /** A model part is drawn now with the current state (the stand-in's ModelRenderer calls this). */
    public static void drawPart(String part) { draws.add(new Draw(part)); }

    /** The parts drawn since the last {@link #clearDraws()}. */
    public static List<Draw> draws() { return Collections.unmodifiableList(new ArrayList<Draw>(draws)); }

    public static void clearDraws() { draws.clear(); }

    /** The current matrix's scale (x, y, z). */
    public static float[] currentScale() { return scale.clone(); }

    public static int boundTexture() { return boundTexture; }

    public static boolean blendEnabled() { return blend; }

    /** Where a point drawn now lands on a screen (rotation left out): x, then y. */
    public static float screenX(float x) { return scale[0] * x + translation[0]; }

    public static float screenY(float y) { return scale[1] * y + translation[1]; }

    public static enum DestFactor {
        ZERO, ONE, ONE_MINUS_SRC_ALPHA;
    }

    public static enum SourceFactor {
        ZERO, ONE, SRC_ALPHA;
    }
}
