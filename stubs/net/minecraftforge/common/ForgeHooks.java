// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class ForgeHooks {
    private ForgeHooks() {}

    /**
     * Whether the stack is a tool of the block's harvest tool class whose harvest level reaches the
     * block's (a block with no harvest tool needs none).
     */
    public static boolean canToolHarvestBlock(IBlockAccess world, BlockPos pos, ItemStack stack) {
        IBlockState state = world.func_180495_p(pos);
        if (state == null || state.func_177230_c() == null) return false;
        Block block = state.func_177230_c();
        String tool = block.getHarvestTool(state);
        if (tool == null) return true;
        if (stack == null || stack.func_190926_b()) return false;
        return stack.func_77973_b().getHarvestLevel(stack, tool) >= block.getHarvestLevel(state);
    }
}
