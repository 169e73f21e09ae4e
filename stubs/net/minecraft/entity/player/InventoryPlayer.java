// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The player's 36 main slots (0-8 the hotbar), 4 armour slots and the off hand.
// As an IInventory: 0-35 main, 36-39 armour (feet..head), 40 off hand.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    /** mainInventory */
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    /** armorInventory */
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public ItemStack offHand = ItemStack.field_190927_a;
    /** currentItem: the selected hotbar slot, 0-8 */
    public int field_70461_c;
    /** player */
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    /**
     * addItemStackToInventory: fills stacks of the same item first (held item, off hand, then main slots),
     * then empty main slots; the given stack shrinks by what was stored. True if anything was stored
     * (a creative player takes everything).
     */
    public boolean func_70441_a(ItemStack stack) {
        // A null stack gives false in this stub, where the game's method would fail on it.
        if (stack == null || stack.func_190926_b()) return false;
        int before = stack.func_190916_E();
        if (stack.func_77951_h()) {
            int slot = firstEmptyMainSlot();
            if (slot >= 0) {
                ItemStack placed = stack.func_77946_l();
                // Unlike the game, this stub does not start the pickup animation on stored stacks.
                field_70462_a.set(slot, placed);
                stack.func_190920_e(0);
            }
        } else {
            mergeInto(stack);
            while (!stack.func_190926_b()) {
                int slot = firstEmptyMainSlot();
                if (slot < 0) break;
                int move = Math.min(stack.func_190916_E(), Math.min(stack.func_77976_d(), func_70297_j_()));
                ItemStack placed = stack.func_77946_l();
                placed.func_190920_e(move);
                field_70462_a.set(slot, placed);
                stack.func_190918_g(move);
            }
        }
        if (stack.func_190916_E() == before && field_70458_d != null && field_70458_d.field_71075_bZ != null
                && field_70458_d.field_71075_bZ.field_75098_d) {
            stack.func_190920_e(0);
            return true;
        }
        return stack.func_190916_E() < before;
    }

    private void mergeInto(ItemStack stack) {
        if (canMerge(func_70448_g(), stack)) move(func_70448_g(), stack);
        if (canMerge(offHand, stack)) move(offHand, stack);
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            if (canMerge(field_70462_a.get(i), stack)) move(field_70462_a.get(i), stack);
        }
    }

    private boolean canMerge(ItemStack target, ItemStack stack) {
        return !target.func_190926_b() && !stack.func_190926_b() && target.func_77985_e()
            && target.func_77973_b() == stack.func_77973_b() && target.func_77960_j() == stack.func_77960_j()
            && ItemStack.func_77970_a(target, stack)
            && target.func_190916_E() < Math.min(target.func_77976_d(), func_70297_j_());
    }

    private void move(ItemStack target, ItemStack stack) {
        int room = Math.min(target.func_77976_d(), func_70297_j_()) - target.func_190916_E();
        int move = Math.min(room, stack.func_190916_E());
        target.func_190917_f(move);
        stack.func_190918_g(move);
    }

    /** getFirstEmptyStack: -1 if the main inventory is full */
    public int firstEmptyMainSlot() {
        for (int i = 0; i < field_70462_a.size(); i++) {
            if (field_70462_a.get(i).func_190926_b()) return i;
        }
        return -1;
    }

    // ---- IInventory over main (0-35), armour (36-39) and off hand (40) ----

    public int func_70302_i_() { return 41; }

    public ItemStack func_70301_a(int index) {
        if (index >= 0 && index < 36) return field_70462_a.get(index);
        if (index >= 36 && index < 40) return field_70460_b.get(index - 36);
        return index == 40 ? offHand : ItemStack.field_190927_a;
    }

    public void func_70299_a(int index, ItemStack stack) {
        // This stub stores null as the empty stack, where the game's NonNullList rejects null with
        // an exception.
        ItemStack value = stack == null ? ItemStack.field_190927_a : stack;
        if (index >= 0 && index < 36) field_70462_a.set(index, value);
        else if (index >= 36 && index < 40) field_70460_b.set(index - 36, value);
        else if (index == 40) offHand = value;
    }

    public ItemStack func_70298_a(int index, int count) {
        ItemStack current = func_70301_a(index);
        if (current.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack taken = current.func_77979_a(count);
        if (current.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        return taken;
    }

    public ItemStack func_70304_b(int index) {
        ItemStack current = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return current;
    }

    public boolean func_191420_l() {
        for (int i = 0; i < func_70302_i_(); i++) {
            if (!func_70301_a(i).func_190926_b()) return false;
        }
        return true;
    }

    public void func_174888_l() {
        field_70462_a.clear();
        field_70460_b.clear();
        offHand = ItemStack.field_190927_a;
    }

    /**
     * This stub has an empty body, while the game's inventory counts each change here.
     */
    public void func_70296_d() { }

    public int func_70297_j_() { return 64; }

    public String func_70005_c_() { return "container.inventory"; }

    public boolean func_145818_k_() { return false; }
}
