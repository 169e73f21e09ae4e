// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A screen over a container: centred panel, its labels, and the item of each slot (recorded, not drawn).
// Escape (or closing) closes the container on both sides.
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import org.lwjgl.input.Keyboard;

public abstract class GuiContainer extends GuiScreen {
    /** inventorySlots */
    public Container field_147002_h;
    /** xSize */
    protected int field_146999_f = 176;
    /** ySize */
    protected int field_147000_g = 166;
    /** guiLeft */
    protected int field_147003_i;
    /** guiTop */
    protected int field_147009_r;
    private final List<DrawnItem> drawnItems = new ArrayList<DrawnItem>();

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        drawnItems.clear();
        List<ItemStack> stacks = field_147002_h.func_75138_a();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).func_190926_b()) {
                int[] at = slotPosition(slot);
                drawnItems.add(new DrawnItem(slot, field_147003_i + at[0], field_147009_r + at[1], stacks.get(slot)));
            }
        }
        func_146979_b(mouseX, mouseY);
    }

    /** Where a slot is inside the panel (x, y). */
    protected abstract int[] slotPosition(int slot);

    /** drawGuiContainerForegroundLayer: the labels, relative to the panel */
    protected void func_146979_b(int mouseX, int mouseY) { }

    /** keyTyped: Escape closes the container */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public boolean func_73868_f() { return false; }

    // ---------------------------------------------------------------- what the host reads

    /** The items drawn in the last frame, slot by slot. */
    public List<DrawnItem> drawnItems() {
        return new ArrayList<DrawnItem>(drawnItems);
    }

    /** An item drawn in a slot (screen position of the slot's top-left). */
    public static final class DrawnItem {
        public final int slot;
        public final int x;
        public final int y;
        public final ItemStack stack;

        DrawnItem(int slot, int x, int y, ItemStack stack) {
            this.slot = slot;
            this.x = x;
            this.y = y;
            this.stack = stack;
        }
    }
}
