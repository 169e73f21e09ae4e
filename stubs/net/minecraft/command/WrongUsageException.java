// Stand-in for Minecraft's WrongUsageException, for this project's console host: the sender sees
// "Usage: " followed by the message.
package net.minecraft.command;

public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
