// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

public class BlockCrops extends BlockBush {
    public BlockCrops() {}
    public boolean func_185525_y(IBlockState p0) { return false; }
}
