// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;

public class Enchantments {
    public Enchantments() {}
    public static Enchantment field_185309_u;
    public static Enchantment field_185310_v;
    public static Enchantment field_185311_w;
    public static Enchantment field_185312_x;
}
