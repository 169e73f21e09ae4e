// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;

public class EnchantmentHelper {
    public EnchantmentHelper() {}
    public static int func_77506_a(Enchantment p0, ItemStack p1) { return 0; }
}
