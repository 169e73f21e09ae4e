/*
 * Creates the mod's baby item with its registry name and translation key, and registers it when
 * Forge posts the item registry event; the EventBusSubscriber annotation lets that event reach
 * this class.
 */
package net.norrario.registry;

import net.norrario.NorraRio;
import net.norrario.item.ItemBaby;
import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = NorraRio.MODID)
public final class ModItems {
    public static final ItemBaby BABY = (ItemBaby) new ItemBaby()
            .setRegistryName(NorraRio.MODID, "baby")
            .func_77655_b(NorraRio.MODID + ".baby");

    private ModItems() {
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(BABY);
    }
}
