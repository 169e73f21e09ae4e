// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    public FurnaceRecipes() {}
    public ItemStack func_151395_a(ItemStack p0) { return null; }
    public static FurnaceRecipes func_77602_a() { return null; }
}
