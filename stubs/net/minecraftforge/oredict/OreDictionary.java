// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Ore names ("logWood", "ingotGold", ...) with the stacks registered under each; ids in registration order.
// The vanilla entries are registered as Forge does at start-up.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;

    private static final List<String> ID_TO_NAME = new ArrayList<String>();
    private static final Map<String, Integer> NAME_TO_ID = new HashMap<String, Integer>();
    private static final List<NonNullList<ItemStack>> ID_TO_STACK = new ArrayList<NonNullList<ItemStack>>();

    static {
        initVanillaEntries();
    }

    private OreDictionary() {}

    private static void initVanillaEntries() {
        // The table holds only part of what Forge registers at start-up, so names such as
        // "blockIron" or the dye names have no vanilla stacks here.
        String[][] entries = {
            {"logWood", "log*", "log2*"}, {"plankWood", "planks*"}, {"stickWood", "stick"},
            {"treeSapling", "sapling*"}, {"treeLeaves", "leaves*", "leaves2*"}, {"vine", "vine"},
            {"oreGold", "gold_ore"}, {"oreIron", "iron_ore"}, {"oreLapis", "lapis_ore"}, {"oreDiamond", "diamond_ore"},
            {"oreRedstone", "redstone_ore"}, {"oreEmerald", "emerald_ore"}, {"oreQuartz", "quartz_ore"},
            {"oreCoal", "coal_ore"}, {"ingotIron", "iron_ingot"}, {"ingotGold", "gold_ingot"},
            {"nuggetGold", "gold_nugget"}, {"nuggetIron", "iron_nugget"}, {"gemDiamond", "diamond"},
            {"gemEmerald", "emerald"}, {"gemQuartz", "quartz"}, {"dustRedstone", "redstone"},
            {"cropWheat", "wheat"}, {"cropPotato", "potato"}, {"cropCarrot", "carrot"}, {"sugarcane", "reeds"},
            {"blockCactus", "cactus"}, {"string", "string"}, {"feather", "feather"}, {"bone", "bone"},
            {"egg", "egg"}, {"gunpowder", "gunpowder"}, {"leather", "leather"}, {"paper", "paper"}, {"book", "book"},
            {"slimeball", "slime_ball"}, {"enderpearl", "ender_pearl"}, {"chest", "chest"}, {"chestWood", "chest"},
            {"workbench", "crafting_table"}, {"stone", "stone"}, {"cobblestone", "cobblestone"}, {"sand", "sand"},
            {"gravel", "gravel"}, {"dirt", "dirt"}, {"grass", "grass"}, {"blockGlass", "glass"}, {"wool", "wool*"},
            {"record", "record_13", "record_cat", "record_blocks", "record_chirp", "record_far", "record_mall",
                "record_mellohi", "record_stal", "record_strad", "record_ward", "record_11", "record_wait"}};
        for (String[] entry : entries) {
            for (int i = 1; i < entry.length; i++) {
                boolean anyMeta = entry[i].endsWith("*");
                Item item = Item.getByName(anyMeta ? entry[i].substring(0, entry[i].length() - 1) : entry[i]);
                if (item != null) registerOre(entry[0], new ItemStack(item, 1, anyMeta ? WILDCARD_VALUE : 0));
            }
        }
    }

    /** The id of the name, created if new. */
    public static int getOreID(String name) {
        Integer id = NAME_TO_ID.get(name);
        if (id == null) {
            id = ID_TO_NAME.size();
            ID_TO_NAME.add(name);
            NAME_TO_ID.put(name, id);
            ID_TO_STACK.add(NonNullList.<ItemStack>func_191196_a());
        }
        return id;
    }

    public static String getOreName(int id) {
        return id >= 0 && id < ID_TO_NAME.size() ? ID_TO_NAME.get(id) : "Unknown";
    }

    public static String[] getOreNames() {
        return ID_TO_NAME.toArray(new String[0]);
    }

    public static void registerOre(String name, ItemStack stack) {
        if (name == null || name.isEmpty() || stack == null || stack.func_190926_b()) return;
        ItemStack entry = stack.func_77946_l();
        entry.func_190920_e(1);
        // A stack that is already registered under the name is added again here, whereas Forge
        // silently ignores such a duplicate. No registration event is posted either.
        ID_TO_STACK.get(getOreID(name)).add(entry);
    }

    /** The ids of every name the stack is registered under (same item, same or wildcard metadata). */
    public static int[] getOreIDs(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) throw new IllegalArgumentException("Stack can not be invalid!");
        List<Integer> ids = new ArrayList<Integer>();
        for (int id = 0; id < ID_TO_STACK.size(); id++) {
            for (ItemStack entry : ID_TO_STACK.get(id)) {
                if (itemMatches(entry, stack, false)) {
                    ids.add(id);
                    break;
                }
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) result[i] = ids.get(i);
        return result;
    }

    /** The stacks under the name; an unknown name gives an empty list (registered as a name if asked to). */
    public static NonNullList<ItemStack> getOres(String name, boolean alwaysCreateEntry) {
        // Both branches hand back the live internal list, which callers can change, whereas Forge
        // returns a read-only view. An unknown name gives a fresh list on each call.
        if (alwaysCreateEntry) return ID_TO_STACK.get(getOreID(name));
        Integer id = NAME_TO_ID.get(name);
        return id == null ? NonNullList.<ItemStack>func_191196_a() : ID_TO_STACK.get(id);
    }

    /** Same item and metadata, a wildcard target matching any; strict also compares the other way round. */
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input.func_190926_b() || target.func_190926_b()) return input.func_190926_b() && target.func_190926_b();
        if (target.func_77973_b() != input.func_77973_b()) return false;
        return (target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j();
    }
}
