/*
 * On the client only, this binds the baby item to its inventory model when Forge fires the model
 * registration event.
 */
package net.norrario.client;

import net.norrario.NorraRio;
import net.norrario.registry.ModItems;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = NorraRio.MODID, value = Side.CLIENT)
public final class ClientRegistryHandler {
    private ClientRegistryHandler() {}

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        // Only metadata 0 is mapped, to the model norrario:baby with the inventory variant, so
        // other metadata values get no model here.
        ModelLoader.setCustomModelResourceLocation(ModItems.BABY, 0,
                new ModelResourceLocation(NorraRio.MODID + ":baby", "inventory"));
    }
}
