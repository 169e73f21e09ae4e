// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLog extends BlockRotatedPillar {
    public BlockLog() {
        super(Material.field_151575_d);
    }
}
