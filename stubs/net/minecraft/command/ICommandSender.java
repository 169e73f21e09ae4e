// Stand-in for Minecraft's ICommandSender, for this project's console host: who runs a command (an
// entity such as a player, or the server console) and receives its messages.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** sendMessage */
    void func_145747_a(ITextComponent component);

    /** canUseCommand(permissionLevel, commandName) */
    boolean func_70003_b(int permissionLevel, String commandName);

    /** getEntityWorld */
    World func_130014_f_();

    /** getCommandSenderEntity: null when the sender is not an entity (the console). */
    Entity func_174793_f();

    /** getPosition */
    BlockPos func_180425_c();
}
