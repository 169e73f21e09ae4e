// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An enchantment with its numeric id (stored in a stack's "ench" list) and name.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

    private final int id;
    private final String name;
    private final int maxLevel;

    public Enchantment(int id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
        BY_ID.put(id, this);
    }

    /** getEnchantmentID */
    public static int func_185258_b(Enchantment enchantment) { return enchantment == null ? -1 : enchantment.id; }

    /** getEnchantmentByID, or null */
    public static Enchantment func_185262_c(int id) { return BY_ID.get(id); }

    /** getName */
    public String func_77320_a() { return "enchantment." + name; }

    /** getMaxLevel */
    public int func_77325_b() { return maxLevel; }

    @Override
    public String toString() { return name; }
}
