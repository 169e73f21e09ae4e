// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Smelting results by input item and metadata (32767 = any metadata).
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes SMELTING_BASE = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<ItemStack, ItemStack>();

    private FurnaceRecipes() {
        // The game registers many more smelting recipes, each with an experience value; this stub
        // registers only these, the two fish and charcoal.
        String[][] vanilla = {
            {"porkchop", "cooked_porkchop"}, {"beef", "cooked_beef"}, {"chicken", "cooked_chicken"},
            {"mutton", "cooked_mutton"}, {"rabbit", "cooked_rabbit"}, {"potato", "baked_potato"},
            {"iron_ore", "iron_ingot"}, {"gold_ore", "gold_ingot"}, {"cobblestone", "stone"}};
        for (String[] recipe : vanilla) {
            Item input = Item.getByName(recipe[0]);
            Item output = Item.getByName(recipe[1]);
            if (input != null && output != null) func_151396_a(input, new ItemStack(output));
        }
        Item cookedFish = Item.getByName("cooked_fish");
        func_151394_a(new ItemStack(Items.field_151115_aP, 1, 0), new ItemStack(cookedFish, 1, 0));
        func_151394_a(new ItemStack(Items.field_151115_aP, 1, 1), new ItemStack(cookedFish, 1, 1));
        Item log = Item.getByName("log");
        Item coal = Item.getByName("coal");
        if (log != null && coal != null) func_151394_a(new ItemStack(log, 1, 32767), new ItemStack(coal, 1, 1));
    }

    /** instance */
    public static FurnaceRecipes func_77602_a() { return SMELTING_BASE; }

    /** addSmelting for any metadata of the input */
    public void func_151396_a(Item input, ItemStack output) {
        func_151394_a(new ItemStack(input, 1, 32767), output);
    }

    /** addSmeltingRecipe */
    public void func_151394_a(ItemStack input, ItemStack output) {
        // Forge's version also takes an experience value, and logs and skips a recipe whose input
        // already smelts; this stub stores it regardless.
        smeltingList.put(input, output);
    }

    /** getSmeltingResult: a copy of the result, or EMPTY when the stack does not smelt */
    public ItemStack func_151395_a(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return ItemStack.field_190927_a;
        for (Map.Entry<ItemStack, ItemStack> recipe : smeltingList.entrySet()) {
            ItemStack input = recipe.getKey();
            if (input.func_77973_b() == stack.func_77973_b()
                    && (input.func_77960_j() == 32767 || input.func_77960_j() == stack.func_77960_j())) {
                // The game returns the stored stack itself; this stub returns a copy.
                return recipe.getValue().func_77946_l();
            }
        }
        return ItemStack.field_190927_a;
    }
}
