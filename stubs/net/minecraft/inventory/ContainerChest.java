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

    /** Slot order as the game's chest: the chest's slots, then the player's rows (9-35), then the hotbar (0-8). */
    private IInventory inventoryOf(int slot) {
        return slot < lowerChestInventory.func_70302_i_() ? lowerChestInventory : playerInventory;
    }

    private int indexOf(int slot) {
        int player = slot - lowerChestInventory.func_70302_i_();
        return player < 0 ? slot : player < 27 ? player + 9 : player - 27;
    }

    @Override
    public net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> func_75138_a() {
        net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> stacks = net.minecraft.util.NonNullList.func_191196_a();
        for (int slot = 0; slot < lowerChestInventory.func_70302_i_() + 36; slot++) {
            stacks.add(inventoryOf(slot).func_70301_a(indexOf(slot)));
        }
        return stacks;
    }

    @Override
    public void func_190896_a(java.util.List<net.minecraft.item.ItemStack> stacks) {
        for (int slot = 0; slot < stacks.size() && slot < lowerChestInventory.func_70302_i_() + 36; slot++) {
            inventoryOf(slot).func_70299_a(indexOf(slot), stacks.get(slot));
        }
    }
}
