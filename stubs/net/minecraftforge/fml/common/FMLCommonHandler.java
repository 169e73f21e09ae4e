// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common;

import net.minecraft.network.INetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;

public class FMLCommonHandler {
    public FMLCommonHandler() {}
    public MinecraftServer getMinecraftServerInstance() { return null; }
    public IThreadListener getWorldThread(INetHandler p0) { return null; }
    public static FMLCommonHandler instance() { return null; }
}
