// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Nothing is drawn: every string is recorded with where it lands on the screen (after the GL matrix) and
// whether the scissor test let it through. Every character is 6 px wide; "§x" formatting codes take none.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.opengl.GL11;

public class FontRenderer {
    public static final int CHAR_WIDTH = 6;

    private final List<DrawnString> drawn = new ArrayList<DrawnString>();

    /** getStringWidth */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        return record(text, x, y, color);
    }

    /** drawString */
    public int func_78276_b(String text, int x, int y, int color) {
        return record(text, x, y, color);
    }

    private int record(String text, float x, float y, int color) {
        if (text == null) return 0;
        int width = func_78256_a(text);
        float screenX = GlStateManager.screenX(x);
        float screenY = GlStateManager.screenY(y);
        boolean visible = true;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) {
            int factor = new ScaledResolution(mc).func_78325_e();
            float middleX = GlStateManager.screenX(x + width / 2.0F);
            float middleY = GlStateManager.screenY(y + 4.0F);
            visible = GL11.passesScissor(middleX * factor, mc.field_71440_d - middleY * factor);
        }
        drawn.add(new DrawnString(text, Math.round(screenX), Math.round(screenY), color, visible));
        return Math.round(x) + width;
    }

    /** listFormattedStringToWidth: breaks at spaces (inside a word if it must); a colour carries on to the next line */
    public List<String> func_78271_c(String text, int wrapWidth) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            String carried = "";
            String rest = paragraph;
            while (true) {
                String line = carried + rest;
                if (func_78256_a(line) <= wrapWidth) {
                    lines.add(line);
                    break;
                }
                int cut = fitting(line, wrapWidth);
                int space = line.lastIndexOf(' ', cut);
                int end = space > carried.length() ? space : Math.max(cut, carried.length() + 1);
                String head = line.substring(0, end);
                lines.add(head);
                carried = lastFormatting(head);
                rest = line.substring(end).replaceFirst("^ ", "");
            }
        }
        return lines;
    }

    /** How many characters of the text fit in the width. */
    private int fitting(String text, int width) {
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            used += CHAR_WIDTH;
            if (used > width) return i;
        }
        return text.length();
    }

    private static String lastFormatting(String text) {
        String code = "";
        for (int i = 0; i + 1 < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') code = text.substring(i, i + 2);
        }
        return code;
    }

    // ---------------------------------------------------------------- what the host reads

    /** The strings drawn since the last {@link #clearDrawn()}, in drawing order. */
    public List<DrawnString> drawn() {
        return new ArrayList<DrawnString>(drawn);
    }

    public void clearDrawn() {
        drawn.clear();
    }

    /** One drawn string: its text (with formatting codes), screen position of its left/top, colour, visible. */
    public static final class DrawnString {
        public final String text;
        public final int x;
        public final int y;
        public final int color;
        public final boolean visible;

        public DrawnString(String text, int x, int y, int color, boolean visible) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
            this.visible = visible;
        }

        /** The text as the player reads it: formatting codes removed. */
        public String plain() {
            return text.replaceAll("\u00a7.", "");
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ") " + plain();
        }
    }
}
