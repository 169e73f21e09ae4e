// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    void func_174888_l();
    void func_70296_d();
    int func_70297_j_();
    ItemStack func_70298_a(int p0, int p1);
    void func_70299_a(int p0, ItemStack p1);
    ItemStack func_70301_a(int p0);
    int func_70302_i_();
}
