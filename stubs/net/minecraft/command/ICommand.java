// Stand-in for Minecraft's ICommand, for this project's console host: a server command.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
    /** getName: the word after the slash. */
    String func_71517_b();

    /** getUsage */
    String func_71518_a(ICommandSender sender);

    /** execute */
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    /** checkPermission */
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);
}
