// Stand-in for Minecraft's CommandException, for this project's console host: a command failed; the
// message (with %s / %d placeholders filled from the error objects) is shown to the sender.
package net.minecraft.command;

import java.util.IllegalFormatException;

public class CommandException extends Exception {
    private final Object[] errorObjects;

    public CommandException(String message, Object... errorObjects) {
        super(message);
        this.errorObjects = errorObjects == null ? new Object[0] : errorObjects;
    }

    /** The message with its placeholders filled, as the sender sees it. */
    public String getFormattedMessage() {
        String message = getMessage() == null ? "" : getMessage();
        if (errorObjects.length == 0) return message;
        try {
            return String.format(message, errorObjects);
        } catch (IllegalFormatException ex) {
            return message;
        }
    }
}
