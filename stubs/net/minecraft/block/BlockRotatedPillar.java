// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A pillar-like block (logs); the axis is not modelled.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockRotatedPillar extends Block {
    protected BlockRotatedPillar(Material material) {
        super(material);
    }
}
