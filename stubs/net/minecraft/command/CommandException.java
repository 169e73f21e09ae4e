// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException() {}
    public CommandException(String p0, Object... p1) {}
}
