/*
 * A 27-slot InventoryBasic holding a villager's items. It runs two optional callbacks on each
 * change and saves only the occupied slots to an NBT list, each entry tagged with its slot number.
 */
package net.norrario.data;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * A villager's personal 27-slot inventory, stored with its profile.
 */
public class VillagerInventory extends InventoryBasic {
    private static final int SIZE = 27;

    private Runnable dirtyListener;
    private Runnable changeListener;
    private EntityVillager owner;

    public VillagerInventory() {
        super("Villager Inventory", true, SIZE);
    }

    public void setDisplayName(String name) {
        func_110133_a(name);
    }

    public void setDirtyListener(Runnable listener) {
        this.dirtyListener = listener;
    }

    public void setChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    public void setOwner(EntityVillager owner) {
        this.owner = owner;
    }

    public EntityVillager getOwner() {
        return owner;
    }

    public int countOccupiedSlots() {
        int count = 0;
        for (int i = 0; i < func_70302_i_(); i++) {
            if (!func_70301_a(i).func_190926_b()) count++;
        }
        return count;
    }

    @Override
    public void func_70296_d() {
        super.func_70296_d();
        // The dirty listener runs before the change listener; either may be null.
        if (dirtyListener != null) dirtyListener.run();
        if (changeListener != null) changeListener.run();
    }

    @Override
    public void func_174888_l() {
        // super.clear alone does not reach this class's markDirty, so it is called here to let the
        // listeners hear of the clearing.
        super.func_174888_l();
        func_70296_d();
    }

    public NBTTagList writeToNBT() {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack stack = func_70301_a(i);
            if (stack.func_190926_b()) continue;
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74774_a("Slot", (byte) i);
            stack.func_77955_b(tag);
            list.func_74742_a(tag);
        }
        return list;
    }

    public void readFromNBT(NBTTagList list) {
        // The super call empties the slots without the markDirty above, so loading starts from an
        // empty inventory without firing listeners for the clear itself.
        super.func_174888_l();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            // & 255 reads the signed byte as 0-255. A slot of 27 or more, such as a byte of -1
            // read as 255, is dropped.
            int slot = tag.func_74771_c("Slot") & 255;
            if (slot < SIZE) {
                super.func_70299_a(slot, new ItemStack(tag));
            }
        }
    }
}
