// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    public SimpleNetworkWrapper() {}
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ,REPLY>> p0, Class<REQ> p1, int p2, Side p3) { }
    public void sendTo(IMessage p0, EntityPlayerMP p1) { }
    public void sendToServer(IMessage p0) { }
}
