// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    World func_130014_f_();
    void func_145747_a(ITextComponent p0);
    Entity func_174793_f();
    BlockPos func_180425_c();
    boolean func_70003_b(int p0, String p1);
    String func_70005_c_();
}
