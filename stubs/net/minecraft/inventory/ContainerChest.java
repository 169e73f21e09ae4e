// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerChest extends Container {
    public ContainerChest() {}
    public ContainerChest(IInventory p0, IInventory p1, EntityPlayer p2) {}
}
