// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The client's end of the play connection.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

public interface INetHandlerPlayClient extends INetHandler {
}
