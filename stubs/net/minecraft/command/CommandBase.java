// Stand-in for Minecraft's CommandBase, for this project's console host: a command needing permission
// level 4 unless it says otherwise, and the player lookup commands use.
package net.minecraft.command;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;

public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    /** checkPermission: the sender may use commands of this level. */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    /** getPlayer: an online player by name (any case) or by UUID string. */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target)
            throws PlayerNotFoundException, CommandException {
        PlayerList players = server.func_184103_al();
        EntityPlayerMP player = players.getPlayerByName(target);
        if (player == null) {
            try {
                player = players.func_177451_a(UUID.fromString(target));
            } catch (IllegalArgumentException ex) {
                player = null;
            }
        }
        if (player == null) {
            throw new PlayerNotFoundException("That player cannot be found", target);
        }
        return player;
    }
}
