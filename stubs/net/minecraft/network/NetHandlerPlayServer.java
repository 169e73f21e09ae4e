// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The server's end of a player's connection; vanilla packets sent to the player are recorded.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayServer implements INetHandler {
    /** player */
    public EntityPlayerMP field_147369_b;
    /** Vanilla packets sent to this player, oldest first. */
    public final List<Packet<?>> sentPackets = new ArrayList<Packet<?>>();

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    /** sendPacket */
    public void func_147359_a(Packet<?> packet) {
        sentPackets.add(packet);
    }
}
