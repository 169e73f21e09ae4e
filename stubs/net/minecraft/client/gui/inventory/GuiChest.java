// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A chest screen: the chest's rows of 9 slots above the player's inventory, each with its title.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;

public class GuiChest extends GuiContainer {
    /** upperChestInventory: the player's */
    private final IInventory field_147016_v;
    /** lowerChestInventory: the chest's */
    private final IInventory field_147015_w;
    private final int inventoryRows;

    public GuiChest(IInventory upperInventory, IInventory lowerInventory) {
        super(new ContainerChest(upperInventory, lowerInventory, Minecraft.func_71410_x().field_71439_g));
        this.field_147016_v = upperInventory;
        this.field_147015_w = lowerInventory;
        this.inventoryRows = lowerInventory.func_70302_i_() / 9;
        this.field_147000_g = 114 + inventoryRows * 18;
    }

    public IInventory getLowerChestInventory() { return field_147015_w; }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(title(field_147015_w), field_147003_i + 8, field_147009_r + 6, 0x404040);
        field_146289_q.func_78276_b(title(field_147016_v), field_147003_i + 8, field_147009_r + field_147000_g - 96 + 2, 0x404040);
    }

    /** A custom name as it is; the player's inventory shows the game's (English) "Inventory". */
    private static String title(IInventory inventory) {
        if (inventory.func_145818_k_()) return inventory.func_70005_c_();
        return "container.inventory".equals(inventory.func_70005_c_()) ? "Inventory" : inventory.func_70005_c_();
    }

    @Override
    protected int[] slotPosition(int slot) {
        int chestSlots = inventoryRows * 9;
        if (slot < chestSlots) return new int[] {8 + slot % 9 * 18, 18 + slot / 9 * 18};
        int player = slot - chestSlots;
        int offset = (inventoryRows - 4) * 18;
        if (player < 27) return new int[] {8 + player % 9 * 18, 103 + player / 9 * 18 + offset};
        return new int[] {8 + (player - 27) * 18, 161 + offset};
    }
}
