// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A screen's view of inventories. One process holds both sides here, so there is nothing to sync.
package net.minecraft.inventory;

public class Container {
    /** detectAndSendChanges: client and server share the same stacks in this host */
    public void func_75142_b() { }

    /** getInventory: the stack of every slot, in slot order (what a window's contents packet carries) */
    public net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> func_75138_a() {
        return net.minecraft.util.NonNullList.func_191196_a();
    }

    /** setAll: puts the stacks into the slots in slot order (a window's contents arriving at the client) */
    public void func_190896_a(java.util.List<net.minecraft.item.ItemStack> stacks) { }
}
