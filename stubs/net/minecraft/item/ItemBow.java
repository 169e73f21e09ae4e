// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

import net.minecraft.entity.projectile.EntityArrow;

public class ItemBow extends Item {
    public ItemBow() {
        this.maxStackSize = 1;
        func_77656_e(384);
    }

    /** Forge hook for bows to change the arrow they shoot; a plain bow keeps it. */
    public EntityArrow customizeArrow(EntityArrow arrow) { return arrow; }
}
