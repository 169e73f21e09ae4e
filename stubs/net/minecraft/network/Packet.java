// Stand-in for Minecraft's Packet, for this project's console host: a vanilla packet handled by a
// net handler of type T.
package net.minecraft.network;

public interface Packet<T extends INetHandler> {
}
