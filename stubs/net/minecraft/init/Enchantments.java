// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;

public class Enchantments {
    private Enchantments() {}
    /** POWER */
    public static final Enchantment field_185309_u = new Enchantment(48, "arrowDamage");
    /** PUNCH */
    public static final Enchantment field_185310_v = new Enchantment(49, "arrowKnockback");
    /** FLAME */
    public static final Enchantment field_185311_w = new Enchantment(50, "arrowFire");
    /** INFINITY */
    public static final Enchantment field_185312_x = new Enchantment(51, "arrowInfinite");
}
