// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.common;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class ForgeHooks {
    public ForgeHooks() {}
    public static boolean canToolHarvestBlock(IBlockAccess p0, BlockPos p1, ItemStack p2) { return false; }
}
