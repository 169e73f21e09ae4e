// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A chest screen's container: the player's inventory and the chest inventory.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerChest extends Container {
    private final IInventory playerInventory;
    private final IInventory lowerChestInventory;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
        this.playerInventory = playerInventory;
        this.lowerChestInventory = chestInventory;
    }

    /** getLowerChestInventory */
    public IInventory func_85151_d() { return lowerChestInventory; }

    public IInventory getPlayerInventory() { return playerInventory; }
}
