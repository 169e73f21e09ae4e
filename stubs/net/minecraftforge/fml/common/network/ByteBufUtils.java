// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;

public class ByteBufUtils {
    public ByteBufUtils() {}
    public static String readUTF8String(ByteBuf p0) { return null; }
    public static void writeUTF8String(ByteBuf p0, String p1) { }
}
