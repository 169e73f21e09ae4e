// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Drawing helpers: strings go to the font renderer (which records them); rectangles draw nothing.
package net.minecraft.client.gui;

public class Gui {
    /** drawString */
    public void func_73731_b(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_175063_a(text, x, y, color);
    }

    /** drawCenteredString */
    public void func_73732_a(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_175063_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }

    /** drawRect: a filled rectangle, nothing to record */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) { }
}
