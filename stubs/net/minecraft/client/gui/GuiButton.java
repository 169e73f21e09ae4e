// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public GuiButton() {}
    public GuiButton(int p0, int p1, int p2, int p3, int p4, String p5) {}
    public boolean field_146124_l;
    public int field_146127_k;
}
