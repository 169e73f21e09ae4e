// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    public GuiTextField() {}
    public GuiTextField(int p0, FontRenderer p1, int p2, int p3, int p4, int p5) {}
    public void func_146178_a() { }
    public String func_146179_b() { return null; }
    public void func_146180_a(String p0) { }
    public boolean func_146192_a(int p0, int p1, int p2) { return false; }
    public void func_146194_f() { }
    public void func_146195_b(boolean p0) { }
    public boolean func_146201_a(char p0, int p1) { return false; }
    public void func_146202_e() { }
    public void func_146203_f(int p0) { }
}
