/*
 * Client-side handlers for the villager packets and the villager renderer setup. preInit registers
 * RenderHumanVillager for EntityVillager only when LegacyConfig.enableHumanVillagerRenderer is
 * set. Interaction-state and family-tree packets go to the GuiVillagerInteraction held in
 * field_71462_r when its isForEntity accepts the packet's entity id. A naming prompt always passes
 * a new GuiBabyNaming to func_147108_a, whatever field_71462_r holds.
 */
package net.norrario.proxy;

import net.norrario.client.gui.GuiBabyNaming;
import net.norrario.client.gui.GuiVillagerInteraction;
import net.norrario.client.render.RenderHumanVillager;
import net.norrario.config.LegacyConfig;
import net.norrario.network.PacketBabyNamingPrompt;
import net.norrario.network.PacketVillagerFamilyTree;
import net.norrario.network.PacketVillagerInteractionState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ClientProxy extends CommonProxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // With the flag off nothing is registered here, so the factory below is never created.
        if (!LegacyConfig.enableHumanVillagerRenderer) {
            return;
        }
        RenderingRegistry.registerEntityRenderingHandler(EntityVillager.class,
                new IRenderFactory<EntityVillager>() {
                    @Override
                    public Render<? super EntityVillager> createRenderFor(RenderManager manager) {
                        return new RenderHumanVillager(manager);
                    }
                });
    }

    /**
     * A matching open screen is updated in place and the method returns. Otherwise a new
     * GuiVillagerInteraction is built only when shouldOpenScreen is true, so a state packet for
     * another entity leaves the current screen alone unless it asks to open one.
     */
    @Override
    public void handleVillagerInteractionState(PacketVillagerInteractionState state) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71462_r instanceof GuiVillagerInteraction) {
            GuiVillagerInteraction screen = (GuiVillagerInteraction) minecraft.field_71462_r;
            if (screen.isForEntity(state.getEntityId())) {
                screen.updateState(state);
                return;
            }
        }
        if (state.shouldOpenScreen()) {
            minecraft.func_147108_a(new GuiVillagerInteraction(state));
        }
    }

    /**
     * Family-tree data is only applied to an already open screen for the same entity id; with no
     * such screen the packet is dropped and no screen is created.
     */
    @Override
    public void handleVillagerFamilyTree(PacketVillagerFamilyTree tree) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71462_r instanceof GuiVillagerInteraction) {
            GuiVillagerInteraction screen = (GuiVillagerInteraction) minecraft.field_71462_r;
            if (screen.isForEntity(tree.getEntityId())) {
                screen.updateFamilyTree(tree);
            }
        }
    }

    @Override
    public void handleBabyNamingPrompt(PacketBabyNamingPrompt prompt) {
        Minecraft.func_71410_x().func_147108_a(new GuiBabyNaming(prompt));
    }
}
