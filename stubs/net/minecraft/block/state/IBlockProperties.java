// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block.state;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IBlockProperties {
    /** getBlockHardness */
    float func_185887_b(World world, BlockPos pos);
    /** getMaterial */
    Material func_185904_a();
}
