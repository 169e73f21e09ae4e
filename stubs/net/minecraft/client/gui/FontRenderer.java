// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

import java.util.List;

public class FontRenderer {
    public FontRenderer() {}
    public int func_78256_a(String p0) { return 0; }
    public List<String> func_78271_c(String p0, int p1) { return null; }
}
