// Stand-in for FML's MessageContext, for this project's console host: the connection a message arrived
// on and the side it arrived at.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final INetHandler netHandler;
    public final Side side;
    private final NetHandlerPlayServer serverHandler;

    /** A message arriving at the given side on the given connection. */
    public MessageContext(INetHandler netHandler, Side side) {
        this.netHandler = netHandler;
        this.side = side;
        this.serverHandler = netHandler instanceof NetHandlerPlayServer ? (NetHandlerPlayServer) netHandler : null;
    }

    /** A message arriving at the server from the player of this connection. */
    public MessageContext(NetHandlerPlayServer serverHandler) {
        this(serverHandler, Side.SERVER);
    }

    public NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
