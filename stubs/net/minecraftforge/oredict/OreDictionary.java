// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class OreDictionary {
    public OreDictionary() {}
    public static int[] getOreIDs(ItemStack p0) { return null; }
    public static String getOreName(int p0) { return null; }
    public static String[] getOreNames() { return null; }
    public static NonNullList<ItemStack> getOres(String p0, boolean p1) { return null; }
}
