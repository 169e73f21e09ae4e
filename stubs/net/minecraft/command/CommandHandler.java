// Stand-in for Minecraft's CommandHandler, for this project's console host: runs "/name args" through
// the registered command, and tells the sender about failures the way the game does.
package net.minecraft.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandHandler {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b().toLowerCase(Locale.ROOT), command);
    }

    public Map<String, ICommand> getCommands() {
        return commands;
    }

    /** Runs a command line (with or without the slash); returns 1 when it ran without error, else 0. */
    public int executeCommand(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" ");
        String name = words[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(words, 1, words.length);

        ICommand command = commands.get(name);
        if (command == null) {
            // This stub sends plain uncoloured text; the game sends a red translated message.
            tell(sender, "Unknown command. Try /help for a list of commands");
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            tell(sender, "You do not have permission to use this command.");
            return 0;
        }
        // No @ selector is expanded here, so it runs once; the game runs it per selected player
        // and returns the success count.
        try {
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException ex) {
            tell(sender, "Usage: " + ex.getFormattedMessage());
        } catch (CommandException ex) {
            tell(sender, ex.getFormattedMessage());
        } catch (Throwable ex) {
            System.err.println("Couldn't process command: " + rawCommand);
            ex.printStackTrace();
            tell(sender, "An unknown error occurred while attempting to perform this command");
        }
        return 0;
    }

    private static void tell(ICommandSender sender, String text) {
        sender.func_145747_a(new TextComponentString(text));
    }
}
