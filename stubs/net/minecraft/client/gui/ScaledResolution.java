// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The GUI scale for the window size ("auto": as large as keeps at least 320x240 GUI units).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaleFactor;
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        int factor = 1;
        // Unlike the game, the GUI scale setting and the Unicode font are ignored.
        while (mc.field_71443_c / (factor + 1) >= 320 && mc.field_71440_d / (factor + 1) >= 240) {
            factor++;
        }
        this.scaleFactor = factor;
        this.scaledWidth = (int) Math.ceil(mc.field_71443_c / (double) factor);
        this.scaledHeight = (int) Math.ceil(mc.field_71440_d / (double) factor);
    }

    /** getScaledWidth */
    public int func_78326_a() { return scaledWidth; }

    /** getScaledHeight */
    public int func_78328_b() { return scaledHeight; }

    /** getScaleFactor */
    public int func_78325_e() { return scaleFactor; }
}
