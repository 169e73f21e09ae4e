// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Named rules with string values and the game's defaults.
package net.minecraft.world;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.NBTTagCompound;

public class GameRules {
    private final Map<String, String> rules = new TreeMap<String, String>();

    public GameRules() {
        rules.put("doDaylightCycle", "true");
        rules.put("doEntityDrops", "true");
        rules.put("doMobLoot", "true");
        rules.put("doMobSpawning", "true");
        rules.put("doTileDrops", "true");
        rules.put("keepInventory", "false");
        rules.put("mobGriefing", "true");
        rules.put("naturalRegeneration", "true");
        rules.put("sendCommandFeedback", "true");
        rules.put("showDeathMessages", "true");
    }

    /** getBoolean: false for an unknown rule */
    public boolean func_82766_b(String name) {
        return "true".equals(rules.get(name));
    }

    /** getString: "" for an unknown rule */
    public String func_82767_a(String name) {
        String value = rules.get(name);
        return value == null ? "" : value;
    }

    /** setOrCreateGameRule */
    public void func_82764_b(String name, String value) {
        rules.put(name, value);
    }

    /** hasRule */
    public boolean func_82765_e(String name) {
        return rules.containsKey(name);
    }

    /** writeToNBT */
    public NBTTagCompound func_82770_a() {
        NBTTagCompound tag = new NBTTagCompound();
        for (Map.Entry<String, String> e : rules.entrySet()) tag.func_74778_a(e.getKey(), e.getValue());
        return tag;
    }

    /** readFromNBT */
    public void func_82768_a(NBTTagCompound tag) {
        for (String key : tag.func_150296_c()) rules.put(key, tag.func_74779_i(key));
    }
}
