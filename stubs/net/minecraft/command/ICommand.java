// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
    void func_184881_a(MinecraftServer p0, ICommandSender p1, String[] p2) throws CommandException;
    boolean func_184882_a(MinecraftServer p0, ICommandSender p1);
    String func_71517_b();
    String func_71518_a(ICommandSender p0);
}
