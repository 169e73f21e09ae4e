// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A small plant that does not block movement.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBush extends Block {
    public BlockBush() {
        // Unlike the game's BlockBush, no random ticking or creative tab is set.
        this(Material.field_151585_k);
    }

    protected BlockBush(Material material) {
        super(material);
    }
}
