// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A player: name, inventory (hands and armour come from it), capabilities, open container, GUIs opened,
// the merchant it trades with. A player that dies comes back at once at the world spawn, full health.
// Saved with its name and inventory (slots as InventoryPlayer numbers them).
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public class EntityPlayer extends EntityLivingBase {
    /** inventory */
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** inventoryContainer */
    public Container field_71069_bz = new Container();
    /** openContainer */
    public Container field_71070_bA = field_71069_bz;
    /** capabilities */
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** GUIs opened through openGui, oldest first. */
    public final List<OpenedGui> openedGuis = new ArrayList<OpenedGui>();
    /** The merchant whose trade screen is open, or null. */
    public IMerchant tradingWith;

    private String name = "Player";

    public EntityPlayer(World world, String name, UUID uuid) {
        super(world);
        func_70105_a(0.6F, 1.8F);
        this.name = name;
        func_184221_a(uuid);
    }

    @Override
    public String func_70005_c_() { return name; }

    @Override
    public float func_70047_e() { return func_70093_af() ? 1.54F : 1.62F; }

    /** isSpectator: this host has no spectator mode */
    public boolean func_175149_v() { return false; }

    // ---- hands and armour come from the inventory ----

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return field_71071_by.func_70448_g();
            case OFFHAND: return field_71071_by.offHand;
            default: return field_71071_by.field_70460_b.get(armorIndex(slot));
        }
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.field_190927_a;
        switch (slot) {
            case MAINHAND:
                field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
                break;
            case OFFHAND:
                field_71071_by.offHand = stack;
                break;
            default:
                field_71071_by.field_70460_b.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(EntityEquipmentSlot slot) {
        switch (slot) {
            case FEET: return 0;
            case LEGS: return 1;
            case CHEST: return 2;
            default: return 3;
        }
    }

    // ---- screens ----

    /** displayVillagerTradeGui: the trade screen with that merchant is open */
    public void func_180472_a(IMerchant merchant) {
        this.tradingWith = merchant;
    }

    /**
     * Forge openGui (FMLNetworkHandler.openGui): the registered gui handler's server element (a Container
     * becomes the open container), then the client's screen. The call is recorded in openedGuis.
     */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Object serverElement = FMLNetworkHandler.openGui(this, mod, id, world, x, y, z);
        openedGuis.add(new OpenedGui(mod, id, x, y, z, serverElement));
    }

    /** closeScreen: back to the own inventory; a trade ends */
    public void func_71053_j() {
        field_71070_bA = field_71069_bz;
        if (tradingWith != null && tradingWith.func_70931_l_() == this) tradingWith.func_70932_a_(null);
        tradingWith = null;
    }

    /** dropItem: throws the stack in front of the player; null for an empty stack (as the game) */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack == null || stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        item.func_174867_a(40);
        if (field_70170_p != null) field_70170_p.func_72838_d(item);
        return item;
    }

    // ---- death ----

    /** A player that dies comes back at once at the spawn, with full health (keeping its inventory). */
    @Override
    public void func_70645_a(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        Entity killer = source == null ? null : source.func_76346_g();
        if (killer != null) killer.func_70074_a(this);
        func_70606_j(func_110138_aP());
        func_70107_b(0.5D, World.GROUND_Y + 1, 0.5D);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a || field_71075_bZ.field_75098_d) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("Name", name);
        NBTTagList items = new NBTTagList();
        for (int slot = 0; slot < field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = field_71071_by.func_70301_a(slot);
            if (stack.func_190926_b()) continue;
            NBTTagCompound item = stack.func_77955_b(new NBTTagCompound());
            item.func_74774_a("Slot", (byte) slot);
            items.func_74742_a(item);
        }
        tag.func_74782_a("Inventory", items);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        if (tag.func_74764_b("Name")) name = tag.func_74779_i("Name");
        NBTTagList items = tag.func_150295_c("Inventory", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            field_71071_by.func_70299_a(item.func_74771_c("Slot"), new ItemStack(item));
        }
    }

    /** A GUI opened with openGui. */
    public static class OpenedGui {
        public final Object mod;
        public final int id;
        public final int x;
        public final int y;
        public final int z;
        /** What the gui handler gave for the server side (a Container), or null. */
        public final Object serverElement;

        public OpenedGui(Object mod, int id, int x, int y, int z, Object serverElement) {
            this.mod = mod;
            this.id = id;
            this.x = x;
            this.y = y;
            this.z = z;
            this.serverElement = serverElement;
        }

        @Override
        public String toString() {
            return "gui " + id + " (" + x + ", " + y + ", " + z + ")";
        }
    }
}
