// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A player on the server: its connection, permission level, and the chat messages it received.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    /** connection */
    public NetHandlerPlayServer field_71135_a;
    /** mcServer */
    public MinecraftServer field_71133_b;
    /** Every chat message it received (getUnformattedText), oldest first. */
    public final List<String> receivedMessages = new ArrayList<String>();
    /** 0 for a normal player, 4 for an operator. */
    public int permissionLevel;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID uuid) {
        super(world, name, uuid);
        this.field_71133_b = server;
        this.field_71135_a = new NetHandlerPlayServer(server, this);
    }

    /** getServerWorld */
    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    /** sendMessage: recorded */
    @Override
    public void func_145747_a(ITextComponent component) {
        receivedMessages.add(component.func_150260_c());
    }

    /** canUseCommand: by permission level */
    @Override
    public boolean func_70003_b(int level, String commandName) {
        return permissionLevel >= level;
    }
}
