// Stand-in for Minecraft's PlayerNotFoundException, for this project's console host.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
