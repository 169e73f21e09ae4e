// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    public ScaledResolution() {}
    public ScaledResolution(Minecraft p0) {}
    public int func_78325_e() { return 0; }
}
