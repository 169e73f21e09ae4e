// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A block that faces one of the four horizontal directions.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockHorizontal extends Block {
    protected BlockHorizontal(Material material) {
        super(material);
    }
}
