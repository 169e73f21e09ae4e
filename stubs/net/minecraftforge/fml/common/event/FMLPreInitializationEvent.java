// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent extends FMLStateEvent {
    public FMLPreInitializationEvent() {}
    public File getSuggestedConfigurationFile() { return null; }
}
