// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The client's end of its connection to the integrated server in the same process; it knows the server's
// end (and so the player it plays as on the server).
package net.minecraft.client.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;

public class NetHandlerPlayClient implements INetHandler {
    private final NetHandlerPlayServer serverEnd;

    public NetHandlerPlayClient(NetHandlerPlayServer serverEnd) {
        this.serverEnd = serverEnd;
    }

    /** The player this client plays as, on the server. */
    public EntityPlayerMP getServerPlayer() { return serverEnd.field_147369_b; }

    /** The close-window packet: the server closes the player's open container on its next step. */
    public void sendCloseWindow() {
        final EntityPlayerMP player = getServerPlayer();
        player.func_71121_q().func_152344_a(new Runnable() {
            @Override
            public void run() {
                player.func_71053_j();
            }
        });
    }
}
