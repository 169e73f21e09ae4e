// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A titled inventory of a fixed number of slots.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryBasic implements IInventory {
    private String inventoryTitle;
    private boolean hasCustomName;
    private final NonNullList<ItemStack> inventoryContents;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        this.inventoryTitle = title;
        this.hasCustomName = customName;
        this.inventoryContents = NonNullList.func_191197_a(slotCount, ItemStack.field_190927_a);
    }

    /** setCustomName */
    public void func_110133_a(String name) {
        this.hasCustomName = true;
        this.inventoryTitle = name;
    }

    public String func_70005_c_() { return inventoryTitle; }

    public boolean func_145818_k_() { return hasCustomName; }

    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < inventoryContents.size() ? inventoryContents.get(index) : ItemStack.field_190927_a;
    }

    public ItemStack func_70298_a(int index, int count) {
        if (index < 0 || index >= inventoryContents.size() || count <= 0 || inventoryContents.get(index).func_190926_b()) {
            return ItemStack.field_190927_a;
        }
        ItemStack taken = inventoryContents.get(index).func_77979_a(count);
        if (inventoryContents.get(index).func_190926_b()) inventoryContents.set(index, ItemStack.field_190927_a);
        func_70296_d();
        return taken;
    }

    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        inventoryContents.set(index, ItemStack.field_190927_a);
        return stack;
    }

    public void func_70299_a(int index, ItemStack stack) {
        // An index outside the slots is ignored here, while the game's method passes it to the
        // list's set, which throws.
        if (index < 0 || index >= inventoryContents.size()) return;
        // A null stack is stored as the empty stack in this stub, while the game's NonNullList
        // rejects null.
        ItemStack value = stack == null ? ItemStack.field_190927_a : stack;
        inventoryContents.set(index, value);
        if (!value.func_190926_b() && value.func_190916_E() > func_70297_j_()) value.func_190920_e(func_70297_j_());
        func_70296_d();
    }

    public int func_70302_i_() { return inventoryContents.size(); }

    public boolean func_191420_l() {
        for (ItemStack stack : inventoryContents) {
            if (!stack.func_190926_b()) return false;
        }
        return true;
    }

    public int func_70297_j_() { return 64; }

    /** markDirty: nothing to notify in this host */
    public void func_70296_d() { }

    public void func_174888_l() { inventoryContents.clear(); }

    @Override
    public String toString() { return inventoryTitle + inventoryContents; }
}
