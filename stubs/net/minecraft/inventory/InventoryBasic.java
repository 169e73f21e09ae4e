// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    public InventoryBasic() {}
    public InventoryBasic(String p0, boolean p1, int p2) {}
    public void func_110133_a(String p0) { }
    public void func_174888_l() { }
    public void func_70296_d() { }
    public int func_70297_j_() { return 0; }
    public ItemStack func_70298_a(int p0, int p1) { return null; }
    public void func_70299_a(int p0, ItemStack p1) { }
    public ItemStack func_70301_a(int p0) { return null; }
    public int func_70302_i_() { return 0; }
}
