// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {
    public CommandBase() {}
    public static EntityPlayerMP func_184888_a(MinecraftServer p0, ICommandSender p1, String p2) throws PlayerNotFoundException,CommandException { return null; }
    public int func_82362_a() { return 0; }
    public void func_184881_a(MinecraftServer p0, ICommandSender p1, String[] p2) throws CommandException { }
    public boolean func_184882_a(MinecraftServer p0, ICommandSender p1) { return false; }
    public String func_71517_b() { return null; }
    public String func_71518_a(ICommandSender p0) { return null; }
}
