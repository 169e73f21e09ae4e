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

    /** Slot order as the game's chest: the chest's slots, then the player's rows (9-35), then the hotbar (0-8). */
    private int inventoryIndex(int slot, boolean[] chest) {
        int chestSlots = lowerChestInventory.func_70302_i_();
        chest[0] = slot < chestSlots;
        if (chest[0]) return slot;
        int player = slot - chestSlots;
        return player < 27 ? player + 9 : player - 27;
    }

    @Override
    public net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> func_75138_a() {
        net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> stacks = net.minecraft.util.NonNullList.func_191196_a();
        boolean[] chest = new boolean[1];
        for (int slot = 0; slot < lowerChestInventory.func_70302_i_() + 36; slot++) {
            int index = inventoryIndex(slot, chest);
            stacks.add((chest[0] ? lowerChestInventory : playerInventory).func_70301_a(index));
        }
        return stacks;
    }

    @Override
    public void func_190896_a(java.util.List<net.minecraft.item.ItemStack> stacks) {
        boolean[] chest = new boolean[1];
        for (int slot = 0; slot < stacks.size() && slot < lowerChestInventory.func_70302_i_() + 36; slot++) {
            int index = inventoryIndex(slot, chest);
            (chest[0] ? lowerChestInventory : playerInventory).func_70299_a(index, stacks.get(slot));
        }
    }
}
