// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

public class Gui {
    public Gui() {}
    public void func_73731_b(FontRenderer p0, String p1, int p2, int p3, int p4) { }
    public void func_73732_a(FontRenderer p0, String p1, int p2, int p3, int p4) { }
    public static void func_73734_a(int p0, int p1, int p2, int p3, int p4) { }
}
