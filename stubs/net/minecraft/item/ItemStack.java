// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An item with a count, a damage/metadata value and an optional NBT tag.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.stackSize = item == null ? 0 : count;
        this.itemDamage = Math.max(0, meta);
    }

    /** Reads a stack written by func_77955_b; an unknown id gives an empty stack. */
    public ItemStack(NBTTagCompound compound) {
        this.item = Item.getByName(compound.func_74779_i("id"));
        this.stackSize = this.item == null ? 0 : compound.func_74771_c("Count");
        this.itemDamage = Math.max(0, compound.func_74765_d("Damage"));
        if (compound.func_150297_b("tag", 10)) {
            this.stackTagCompound = compound.func_74775_l("tag").func_74737_b();
        }
    }

    /** writeToNBT: "id" registry name, "Count" byte, "Damage" short, "tag" if any */
    public NBTTagCompound func_77955_b(NBTTagCompound compound) {
        Item it = func_77973_b();
        compound.func_74778_a("id", it.getRegistryName() == null ? "minecraft:air" : it.getRegistryName().toString());
        compound.func_74774_a("Count", (byte) stackSize);
        compound.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) compound.func_74782_a("tag", stackTagCompound.func_74737_b());
        return compound;
    }

    /** getItem: air for an empty stack */
    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || stackSize <= 0;
    }

    // ---- count ----

    /** getCount */
    public int func_190916_E() { return func_190926_b() ? 0 : stackSize; }

    /** setCount */
    public void func_190920_e(int count) { this.stackSize = count; }

    /** grow */
    public void func_190917_f(int amount) { func_190920_e(stackSize + amount); }

    /** shrink */
    public void func_190918_g(int amount) { func_190917_f(-amount); }

    /** splitStack: takes up to amount off this stack into a new one */
    public ItemStack func_77979_a(int amount) {
        int taken = Math.min(amount, stackSize);
        ItemStack split = func_77946_l();
        split.func_190920_e(taken);
        func_190918_g(taken);
        return split;
    }

    /** getMaxStackSize */
    public int func_77976_d() { return func_77973_b().func_77639_j(); }

    /** isStackable */
    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    // ---- damage / metadata ----

    /** getItemDamage */
    public int func_77952_i() { return itemDamage; }

    /** getMetadata */
    public int func_77960_j() { return itemDamage; }

    /** setItemDamage */
    public void func_77964_b(int damage) { this.itemDamage = Math.max(0, damage); }

    /** getMaxDamage */
    public int func_77958_k() { return func_77973_b().func_77612_l(); }

    /** isItemStackDamageable: the item wears out and the stack is not "Unbreakable" */
    public boolean func_77984_f() {
        if (func_190926_b() || func_77973_b().func_77612_l() <= 0) return false;
        return stackTagCompound == null || !stackTagCompound.func_74767_n("Unbreakable");
    }

    /** isItemDamaged */
    public boolean func_77951_h() { return func_77984_f() && itemDamage > 0; }

    /**
     * damageItem: wears the stack by amount (not for creative players); past its max damage the stack
     * loses one item and the next one starts undamaged.
     */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ != null
                && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) {
            return;
        }
        if (!func_77984_f() || amount <= 0) return;
        itemDamage += amount;
        if (itemDamage > func_77958_k()) {
            func_190918_g(1);
            itemDamage = 0;
        }
    }

    /** getDestroySpeed */
    public float func_150997_a(IBlockState state) {
        return func_190926_b() ? 1.0F : func_77973_b().func_150893_a(this, state);
    }

    /** getAttributeModifiers */
    public Multimap<String, AttributeModifier> func_111283_C(EntityEquipmentSlot slot) {
        return func_77973_b().func_111205_h(slot);
    }

    // ---- NBT ----

    /** hasTagCompound */
    public boolean func_77942_o() { return !func_190926_b() && stackTagCompound != null; }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() { return stackTagCompound; }

    /** setTagCompound */
    public void func_77982_d(NBTTagCompound tag) { this.stackTagCompound = tag; }

    /** getOrCreateSubCompound */
    public NBTTagCompound func_190925_c(String key) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_150297_b(key, 10)) stackTagCompound.func_74782_a(key, new NBTTagCompound());
        return stackTagCompound.func_74775_l(key);
    }

    /** getSubCompound, or null */
    public NBTTagCompound func_179543_a(String key) {
        return stackTagCompound != null && stackTagCompound.func_150297_b(key, 10) ? stackTagCompound.func_74775_l(key) : null;
    }

    /** getDisplayName: the custom name in display/Name, else the item's name */
    public String func_82833_r() {
        NBTTagCompound display = func_179543_a("display");
        if (display != null && display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        return func_77973_b().func_77653_i(this);
    }

    /** setStackDisplayName */
    public ItemStack func_151001_c(String name) {
        func_190925_c("display").func_74778_a("Name", name);
        return this;
    }

    /** getEnchantmentTagList: the "ench" list of {id, lvl} */
    public NBTTagList func_77986_q() {
        return stackTagCompound == null ? new NBTTagList() : stackTagCompound.func_150295_c("ench", 10);
    }

    // ---- copy and comparison ----

    /** copy */
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = stackTagCompound.func_74737_b();
        return copy;
    }

    /** areItemsEqual: same item and metadata (damage ignored for damageable items), counts and tags ignored */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() && b.func_190926_b();
        if (a.func_77973_b() != b.func_77973_b()) return false;
        return a.func_77984_f() || a.itemDamage == b.itemDamage;
    }

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.stackTagCompound == null) return b.stackTagCompound == null;
        return a.stackTagCompound.equals(b.stackTagCompound);
    }

    @Override
    public String toString() {
        Item it = func_77973_b();
        return func_190916_E() + "x" + (it.getRegistryName() == null ? it.getClass().getSimpleName() : it.getRegistryName().toString())
            + (itemDamage != 0 ? "@" + itemDamage : "");
    }
}
