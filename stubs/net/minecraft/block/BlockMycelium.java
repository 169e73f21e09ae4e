// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockMycelium extends Block {
    public BlockMycelium() {
        super(Material.field_151577_b);
    }
}
