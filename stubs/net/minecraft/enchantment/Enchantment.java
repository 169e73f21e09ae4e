// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An enchantment with its numeric id (stored in a stack's "ench" list) and name.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

    private final String name;

    public Enchantment(int id, String name) {
        this.name = name;
        BY_ID.put(id, this);
    }

    /** getEnchantmentByID, or null */
    public static Enchantment func_185262_c(int id) { return BY_ID.get(id); }

    @Override
    public String toString() { return name; }
}
