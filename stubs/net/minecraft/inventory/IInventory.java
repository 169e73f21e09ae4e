// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Numbered slots of item stacks.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    /** clear */
    void func_174888_l();
    /** markDirty */
    void func_70296_d();
    /** getInventoryStackLimit */
    int func_70297_j_();
    /** decrStackSize: takes up to count items out of the slot */
    ItemStack func_70298_a(int index, int count);
    /** setInventorySlotContents */
    void func_70299_a(int index, ItemStack stack);
    /** getStackInSlot */
    ItemStack func_70301_a(int index);
    /** getSizeInventory */
    int func_70302_i_();
    /** removeStackFromSlot */
    ItemStack func_70304_b(int index);
    /** isEmpty */
    boolean func_191420_l();
    /** getName */
    String func_70005_c_();
    /** hasCustomName */
    boolean func_145818_k_();
}
