// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block;

import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class Block {
    public Block() {}
    public int func_176201_c(IBlockState p0) { return 0; }
    public static int func_176210_f(IBlockState p0) { return 0; }
    public IBlockState func_176223_P() { return null; }
    public List<ItemStack> getDrops(IBlockAccess p0, BlockPos p1, IBlockState p2, int p3) { return null; }
    public String getHarvestTool(IBlockState p0) { return null; }
    public ResourceLocation getRegistryName() { return null; }
}
