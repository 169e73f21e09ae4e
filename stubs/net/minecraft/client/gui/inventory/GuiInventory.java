// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.EntityLivingBase;

public class GuiInventory {
    public GuiInventory() {}
    public static void func_147046_a(int p0, int p1, int p2, float p3, float p4, EntityLivingBase p5) { }
}
