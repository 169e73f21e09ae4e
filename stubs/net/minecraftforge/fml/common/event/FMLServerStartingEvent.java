// Stand-in for FML's FMLServerStartingEvent, for this project's console host: collects the commands
// the mod registers so the host can dispatch them.
package net.minecraftforge.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;

public class FMLServerStartingEvent extends FMLStateEvent {
    private final List<ICommand> commands = new ArrayList<ICommand>();

    public void registerServerCommand(ICommand command) {
        commands.add(command);
    }

    public List<ICommand> getCommands() {
        return commands;
    }
}
