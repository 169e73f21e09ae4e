/*
 * Builds the villager inventory screen for both sides of a Forge GUI request, with the villager's
 * entity id passed in x. The server side looks up the villager, checks range and inventory access,
 * then wraps the profile's inventory in a chest container. The client side builds a 27-slot chest
 * screen titled from the cached appearance name.
 */
package net.norrario.gui;

import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class VillagerGuiHandler implements IGuiHandler {
    /**
     * The only GUI id handled; any other id gets null on both sides.
     */
    public static final int VILLAGER_INVENTORY = 0;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id != VILLAGER_INVENTORY) return null;

        // x carries the villager's entity id
        Entity entity = world.func_73045_a(x);
        if (!(entity instanceof EntityVillager)) return null;

        EntityVillager villager = (EntityVillager) entity;
        // squared distance: the player must be within 8 blocks
        if (player.func_70068_e(villager) > 64D) return null;

        VillagerData data = VillagerData.get(world);
        VillagerProfile profile = data.getOrCreateProfile(villager);
        // Returning null here stops the container from opening for players without access.
        if (!data.hasInventoryAccess(world, player.func_110124_au(), profile)) {
            return null;
        }

        // The title is set again on each open, so it follows the profile's current display name.
        profile.getInventory().setDisplayName(profile.getDisplayName() + "'s Inventory");
        return new ContainerChest(player.field_71071_by, profile.getInventory(), player);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id != VILLAGER_INVENTORY) return null;

        Entity entity = world.func_73045_a(x);
        // Title used when the entity is missing or is not a villager on the client.
        String name = "Villager";
        if (entity instanceof EntityVillager) {
            name = ClientVillagerAppearanceCache.get(entity.func_110124_au()).displayName;
        }

        // A local 27-slot inventory, the size of a single chest; nothing from the profile is
        // copied into it here.
        InventoryBasic clientInventory = new InventoryBasic(name + "'s Inventory", true, 27);
        return new GuiChest(player.field_71071_by, clientInventory);
    }
}
