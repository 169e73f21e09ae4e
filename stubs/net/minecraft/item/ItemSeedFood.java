// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Food that is also planted (carrot, potato).
package net.minecraft.item;

import net.minecraftforge.common.IPlantable;

public class ItemSeedFood extends ItemFood implements IPlantable {
    public ItemSeedFood(int healAmount, float saturationModifier) {
        super(healAmount, saturationModifier, false);
    }
}
