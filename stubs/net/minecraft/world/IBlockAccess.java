// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    boolean func_175623_d(BlockPos p0);
    TileEntity func_175625_s(BlockPos p0);
    IBlockState func_180495_p(BlockPos p0);
}
