// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    public MessageContext() {}
    public INetHandler netHandler;
    public NetHandlerPlayServer getServerHandler() { return null; }
}
