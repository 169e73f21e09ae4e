// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;

public class FMLServerStartingEvent extends FMLStateEvent {
    public FMLServerStartingEvent() {}
    public void registerServerCommand(ICommand p0) { }
}
