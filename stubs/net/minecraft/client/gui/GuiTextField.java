// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A one-line text box: text, cursor, maximum length and focus; typed characters and editing keys change it.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final FontRenderer fontRenderer;
    /** x */
    public int field_146209_f;
    /** y */
    public int field_146210_g;
    /** width */
    public int field_146218_h;
    /** height */
    public int field_146219_i;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorPosition;
    private boolean focused;

    public GuiTextField(int id, FontRenderer fontRenderer, int x, int y, int width, int height) {
        this.fontRenderer = fontRenderer;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    /** updateCursorCounter: the cursor's blink, which nothing here draws */
    public void func_146178_a() { }

    /** getText */
    public String func_146179_b() { return text; }

    /** setText: cut to the maximum length, cursor at the end */
    public void func_146180_a(String value) {
        String given = value == null ? "" : value;
        text = given.length() > maxStringLength ? given.substring(0, maxStringLength) : given;
        func_146202_e();
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
            cursorPosition = Math.min(cursorPosition, text.length());
        }
    }

    /** setFocused */
    public void func_146195_b(boolean focus) { focused = focus; }

    /** setCursorPositionEnd */
    public void func_146202_e() { cursorPosition = text.length(); }

    /** mouseClicked: a click inside focuses the box, outside unfocuses it; true when inside */
    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h
                && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        func_146195_b(inside);
        if (inside && mouseButton == 0) {
            int offset = Math.max(0, mouseX - field_146209_f - 4);
            cursorPosition = Math.min(text.length(), offset / FontRenderer.CHAR_WIDTH);
        }
        return inside;
    }

    /** textboxKeyTyped: editing keys and allowed characters, only when focused; true when the box used the key */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        switch (keyCode) {
            case Keyboard.KEY_BACK:
                if (cursorPosition > 0) {
                    text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
                    cursorPosition--;
                }
                return true;
            case Keyboard.KEY_DELETE:
                if (cursorPosition < text.length()) {
                    text = text.substring(0, cursorPosition) + text.substring(cursorPosition + 1);
                }
                return true;
            case Keyboard.KEY_HOME:
                cursorPosition = 0;
                return true;
            case Keyboard.KEY_END:
                func_146202_e();
                return true;
            case Keyboard.KEY_LEFT:
                cursorPosition = Math.max(0, cursorPosition - 1);
                return true;
            case Keyboard.KEY_RIGHT:
                cursorPosition = Math.min(text.length(), cursorPosition + 1);
                return true;
            default:
                if (!isAllowedCharacter(typedChar)) return false;
                if (text.length() < maxStringLength) {
                    text = text.substring(0, cursorPosition) + typedChar + text.substring(cursorPosition);
                    cursorPosition++;
                }
                return true;
        }
    }

    /** drawTextBox: the frame and the text */
    public void func_146194_f() {
        func_73734_a(field_146209_f - 1, field_146210_g - 1, field_146209_f + field_146218_h + 1,
                field_146210_g + field_146219_i + 1, 0xFFA0A0A0);
        func_73734_a(field_146209_f, field_146210_g, field_146209_f + field_146218_h, field_146210_g + field_146219_i, 0xFF000000);
        fontRenderer.func_175063_a(text, field_146209_f + 4, field_146210_g + (field_146219_i - 8) / 2, 0xE0E0E0);
    }

    /** ChatAllowedCharacters.isAllowedCharacter: printable, not the formatting sign */
    private static boolean isAllowedCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }
}
