// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An item stack lying in the world; it disappears after 6000 ticks (5 minutes).
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    public static final int LIFESPAN = 6000;

    private ItemStack item = ItemStack.field_190927_a;
    private int age;
    private int pickupDelay;
    private int health = 5;

    public EntityItem(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world);
        func_70107_b(x, y, z);
        this.field_70177_z = (float) (Math.random() * 360.0D);
        func_92058_a(stack);
    }

    /** setItem */
    public void func_92058_a(ItemStack stack) { this.item = stack == null ? ItemStack.field_190927_a : stack; }

    /** setPickupDelay */
    public void func_174867_a(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void func_70071_h_() {
        if (item.func_190926_b()) {
            func_70106_y();
            return;
        }
        super.func_70071_h_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (age != -32768) age++;
        // In this stub an item always disappears at 6000 ticks; in Forge the lifespan comes from
        // the item itself, and an expire event can extend it.
        if (age >= LIFESPAN) func_70106_y();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Unlike the game, this stub does not spare a nether star from explosion damage.
        if (field_70170_p != null && field_70170_p.field_72995_K || field_70128_L) return false;
        health -= (int) amount;
        if (health <= 0) func_70106_y();
        return true;
    }

    @Override
    public String func_70005_c_() {
        // Unlike the game, this stub does not translate the item's unlocalized name; it appends
        // the stack's toString.
        return func_145818_k_() ? func_95999_t() : "item." + String.valueOf(item);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74777_a("Health", (short) health);
        tag.func_74777_a("Age", (short) age);
        tag.func_74777_a("PickupDelay", (short) pickupDelay);
        if (!item.func_190926_b()) tag.func_74782_a("Item", item.func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        health = tag.func_74765_d("Health");
        age = tag.func_74765_d("Age");
        pickupDelay = tag.func_74765_d("PickupDelay");
        func_92058_a(new ItemStack(tag.func_74775_l("Item")));
        if (item.func_190926_b()) func_70106_y();
    }
}
