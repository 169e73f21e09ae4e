// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.List;
import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public GuiScreen() {}
    public FontRenderer field_146289_q;
    public List<GuiButton> field_146292_n;
    public int field_146294_l;
    public int field_146295_m;
    public Minecraft field_146297_k;
    public static boolean func_146271_m() { return false; }
    public static boolean func_146272_n() { return false; }
    public void func_146273_a(int p0, int p1, int p2, long p3) { }
    public void func_146274_d() throws IOException { }
    public void func_146276_q_() { }
    public void func_146286_b(int p0, int p1, int p2) { }
    public <T extends GuiButton> T func_189646_b(T p0) { return null; }
    public void func_73863_a(int p0, int p1, float p2) { }
    public void func_73864_a(int p0, int p1, int p2) throws IOException { }
    public void func_73869_a(char p0, int p1) throws IOException { }
    public void func_73876_c() { }
    public void func_146281_b() { }
    public void func_146284_a(GuiButton p0) throws IOException { }
    public void func_73866_w_() { }
    public boolean func_73868_f() { return false; }
}
