// Stand-in for Minecraft's INetHandler, for this project's console host: one end of a connection.
package net.minecraft.network;

public interface INetHandler {
}
