// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.inventory;

public class Container {
    public Container() {}
    public void func_75142_b() { }
}
