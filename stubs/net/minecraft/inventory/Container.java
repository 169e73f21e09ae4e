// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A screen's view of inventories. One process holds both sides here, so there is nothing to sync.
package net.minecraft.inventory;

public class Container {
    public Container() {}

    /** detectAndSendChanges: client and server share the same stacks in this host */
    public void func_75142_b() { }
}
