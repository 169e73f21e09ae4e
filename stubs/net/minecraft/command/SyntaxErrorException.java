// Stand-in for Minecraft's SyntaxErrorException, for this project's console host: the command's
// arguments are malformed.
package net.minecraft.command;

public class SyntaxErrorException extends CommandException {
    public SyntaxErrorException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
