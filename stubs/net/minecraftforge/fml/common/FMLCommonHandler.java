// Stand-in for Forge's FMLCommonHandler, for this project's console host: knows the running server,
// which side this process is, and which thread (IThreadListener) a network handler's work belongs to.
package net.minecraftforge.fml.common;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;
    private Side side = Side.SERVER;
    private IThreadListener clientThread;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    /** Called by the server when it starts (and with null when it is gone). */
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    /** The side this process was launched as: SERVER for a dedicated server, CLIENT for a game client. */
    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    /** The client's main thread, for a client process (none on a dedicated server). */
    public void setClientThread(IThreadListener clientThread) {
        this.clientThread = clientThread;
    }

    /** Where a packet handler's work must run: the server for server connections, else the client. */
    public IThreadListener getWorldThread(INetHandler netHandler) {
        if (netHandler instanceof NetHandlerPlayServer || clientThread == null) {
            return (IThreadListener) server;
        }
        return clientThread;
    }
}
