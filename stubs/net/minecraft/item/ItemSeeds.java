// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Seeds: planted, not eaten.
package net.minecraft.item;

import net.minecraftforge.common.IPlantable;

public class ItemSeeds extends Item implements IPlantable {
    public ItemSeeds() {}
}
