// Stand-in for FML's FMLNetworkHandler, for this project's console host: opening a mod GUI. On the server
// the mod's gui handler gives the container; when it gives one, the player's client (if it is this process's
// game client) asks the handler for its screen on its next step, shows it and receives the container's stacks.
// Called on the client side, the screen is shown at once.
package net.minecraftforge.fml.common.network.internal;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLNetworkHandler {
    private FMLNetworkHandler() {}

    /** Opens the GUI; returns the server's container (null when none was given, or on the client side). */
    public static Object openGui(EntityPlayer player, Object mod, final int id, World world, final int x, final int y, final int z) {
        final IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler();
        final Minecraft mc = Minecraft.func_71410_x();
        if (handler == null || world == null) return null;
        if (world.field_72995_K) {
            if (mc != null) show(mc, handler.getClientGuiElement(id, player, world, x, y, z), null);
            return null;
        }
        Object serverElement = handler.getServerGuiElement(id, player, world, x, y, z);
        if (!(serverElement instanceof Container)) return serverElement;
        final Container container = (Container) serverElement;
        player.field_71070_bA = container;
        if (mc != null && mc.func_147114_u() != null && mc.func_147114_u().getServerPlayer() == player) {
            final NonNullList<ItemStack> stacks = NonNullList.func_191196_a();
            for (ItemStack stack : container.func_75138_a()) stacks.add(stack.func_77946_l());
            mc.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    show(mc, handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z), stacks);
                }
            });
        }
        return container;
    }

    private static void show(Minecraft mc, Object element, List<ItemStack> stacks) {
        if (!(element instanceof GuiScreen)) return;
        mc.func_147108_a((GuiScreen) element);
        if (stacks != null && element instanceof GuiContainer) {
            ((GuiContainer) element).field_147002_h.func_190896_a(stacks);
        }
    }
}
