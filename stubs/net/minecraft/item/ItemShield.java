// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

public class ItemShield extends Item {
    public ItemShield() {
        this.maxStackSize = 1;
        func_77656_e(336);
    }
}
