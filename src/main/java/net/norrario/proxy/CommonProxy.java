package net.norrario.proxy;

import net.norrario.network.PacketBabyNamingPrompt;
import net.norrario.network.PacketVillagerFamilyTree;
import net.norrario.network.PacketVillagerInteractionState;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {
        // Server/common side does not register client-only renderers.
    }

    public void handleVillagerInteractionState(PacketVillagerInteractionState state) {
        // Server/common side has no client GUI to open.
    }

    public void handleVillagerFamilyTree(PacketVillagerFamilyTree tree) {
        // Server/common side has no client GUI to receive tree data.
    }

    public void handleBabyNamingPrompt(PacketBabyNamingPrompt prompt) {
        // Server/common side has no client naming GUI to open.
    }
}
