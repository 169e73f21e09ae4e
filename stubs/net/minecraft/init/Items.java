// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The vanilla items, registered under their real names with their kinds and English names; the fields
// are the ones the mod names. Also block items ("log", "iron_ore", ...) so blocks map to items by name.
package net.minecraft.init;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishFood;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemSeedFood;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.translation.I18n;

/**
 * Creates, names and registers each item itself, where the game's Items only looks items up in the
 * registry; several items that have their own classes in the game (cake, bed, egg, ender pearl,
 * coal, the books) are plain Item here.
 */
public class Items {
    private Items() {}

    /** AIR */
    public static final Item field_190931_a = reg("air", "air", "Air", new Item());
    /** ARROW */
    public static final Item field_151032_g = reg("arrow", "arrow", "Arrow", new ItemArrow());
    /** GOLD_INGOT */
    public static final Item field_151043_k = plain("gold_ingot", "ingotGold", "Gold Ingot");
    /** DIAMOND */
    public static final Item field_151045_i = plain("diamond", "diamond", "Diamond");
    /** SPIDER_EYE */
    public static final Item field_151070_bp = reg("spider_eye", "spiderEye", "Spider Eye", new ItemFood(2, 0.8F, false));
    /** FERMENTED_SPIDER_EYE */
    public static final Item field_151071_bq = plain("fermented_spider_eye", "fermentedSpiderEye", "Fermented Spider Eye");
    /** GOLD_NUGGET */
    public static final Item field_151074_bl = plain("gold_nugget", "goldNugget", "Gold Nugget");
    /** ROTTEN_FLESH */
    public static final Item field_151078_bh = reg("rotten_flesh", "rottenFlesh", "Rotten Flesh", new ItemFood(4, 0.1F, true));
    /** WRITABLE_BOOK */
    public static final Item field_151099_bA = plain("writable_book", "writingBook", "Book and Quill").func_77625_d(1);
    /** SUGAR */
    public static final Item field_151102_aT = plain("sugar", "sugar", "Sugar");
    /** CAKE */
    public static final Item field_151105_aU = plain("cake", "cake", "Cake").func_77625_d(1);
    /** COOKIE */
    public static final Item field_151106_aX = reg("cookie", "cookie", "Cookie", new ItemFood(2, 0.1F, false));
    /** FISH (metadata: 0 cod, 1 salmon, 2 clownfish, 3 pufferfish) */
    public static final Item field_151115_aP = reg("fish", "fish", "Raw Fish", new ItemFishFood(false));
    /** LEATHER */
    public static final Item field_151116_aA = plain("leather", "leather", "Leather");
    /** PAPER */
    public static final Item field_151121_aF = plain("paper", "paper", "Paper");
    /** BOOK */
    public static final Item field_151122_aG = plain("book", "book", "Book");
    /** ENCHANTED_BOOK */
    public static final Item field_151134_bR = plain("enchanted_book", "enchantedBook", "Enchanted Book").func_77625_d(1);
    /** NETHER_STAR */
    public static final Item field_151156_bN = plain("nether_star", "netherStar", "Nether Star");
    /** PUMPKIN_PIE */
    public static final Item field_151158_bO = reg("pumpkin_pie", "pumpkinPie", "Pumpkin Pie", new ItemFood(8, 0.3F, false));
    /** WRITTEN_BOOK */
    public static final Item field_151164_bB = plain("written_book", "writtenBook", "Written Book").func_77625_d(16);
    /** EMERALD */
    public static final Item field_151166_bC = plain("emerald", "emerald", "Emerald");
    /** POISONOUS_POTATO */
    public static final Item field_151170_bI = reg("poisonous_potato", "potatoPoisonous", "Poisonous Potato", new ItemFood(2, 0.3F, false));

    static {
        // materials and crops
        for (String[] entry : new String[][] {
                {"stick", "stick", "Stick"}, {"iron_ingot", "ingotIron", "Iron Ingot"},
                {"iron_nugget", "iron_nugget", "Iron Nugget"}, {"wheat", "wheat", "Wheat"},
                {"string", "string", "String"}, {"feather", "feather", "Feather"}, {"bone", "bone", "Bone"},
                {"gunpowder", "sulphur", "Gunpowder"}, {"redstone", "redstone", "Redstone"},
                {"quartz", "netherquartz", "Nether Quartz"}, {"slime_ball", "slimeball", "Slimeball"},
                {"reeds", "reeds", "Sugar Canes"}}) {
            plain(entry[0], entry[1], entry[2]);
        }
        plain("egg", "egg", "Egg").func_77625_d(16);
        plain("ender_pearl", "enderPearl", "Ender Pearl").func_77625_d(16);
        plain("coal", "coal", "Coal").func_77627_a(true);
        plain("bed", "bed", "Bed").func_77625_d(1);
        reg("wheat_seeds", "seeds", "Seeds", new ItemSeeds());
        reg("beetroot_seeds", "beetroot_seeds", "Beetroot Seeds", new ItemSeeds());
        reg("pumpkin_seeds", "seeds_pumpkin", "Pumpkin Seeds", new ItemSeeds());
        reg("melon_seeds", "seeds_melon", "Melon Seeds", new ItemSeeds());

        // food
        reg("apple", "apple", "Apple", new ItemFood(4, 0.3F, false));
        reg("bread", "bread", "Bread", new ItemFood(5, 0.6F, false));
        reg("porkchop", "porkchopRaw", "Raw Porkchop", new ItemFood(3, 0.3F, true));
        reg("cooked_porkchop", "porkchopCooked", "Cooked Porkchop", new ItemFood(8, 0.8F, true));
        reg("beef", "beefRaw", "Raw Beef", new ItemFood(3, 0.3F, true));
        reg("cooked_beef", "beefCooked", "Steak", new ItemFood(8, 0.8F, true));
        // Raw chicken, like the spider eye, rotten flesh and poisonous potato above, gets no
        // potion effect here, where the game gives it a chance of hunger (of poison for the spider
        // eye and potato).
        reg("chicken", "chickenRaw", "Raw Chicken", new ItemFood(2, 0.3F, true));
        reg("cooked_chicken", "chickenCooked", "Cooked Chicken", new ItemFood(6, 0.6F, true));
        reg("mutton", "muttonRaw", "Raw Mutton", new ItemFood(2, 0.3F, true));
        reg("cooked_mutton", "muttonCooked", "Cooked Mutton", new ItemFood(6, 0.8F, true));
        reg("rabbit", "rabbitRaw", "Raw Rabbit", new ItemFood(3, 0.3F, true));
        reg("cooked_rabbit", "rabbitCooked", "Cooked Rabbit", new ItemFood(5, 0.6F, true));
        reg("potato", "potato", "Potato", new ItemSeedFood(1, 0.3F));
        reg("baked_potato", "potatoBaked", "Baked Potato", new ItemFood(5, 0.6F, false));
        reg("carrot", "carrots", "Carrot", new ItemSeedFood(3, 0.6F));
        reg("beetroot", "beetroot", "Beetroot", new ItemFood(1, 0.6F, false));
        reg("melon", "melon", "Melon", new ItemFood(2, 0.3F, false));
        // A plain ItemFood, where the game uses ItemAppleGold with its potion effects and an
        // enchanted variant for metadata 1.
        reg("golden_apple", "appleGold", "Golden Apple", new ItemFood(4, 1.2F, false)).func_77627_a(true);
        reg("mushroom_stew", "mushroomStew", "Mushroom Stew", new ItemFood(6, 0.6F, false)).func_77625_d(1);
        reg("cooked_fish", "fish", "Cooked Fish", new ItemFishFood(true));
        String[][] fishNames = {{"cod", "Raw Fish", "Cooked Fish"}, {"salmon", "Raw Salmon", "Cooked Salmon"},
            {"clownfish", "Clownfish", null}, {"pufferfish", "Pufferfish", null}};
        for (String[] fish : fishNames) {
            I18n.add("item.fish." + fish[0] + ".raw.name", fish[1]);
            if (fish[2] != null) I18n.add("item.fish." + fish[0] + ".cooked.name", fish[2]);
        }

        // blocks as items
        for (String[] entry : new String[][] {
                {"stone", "stone", "Stone"}, {"grass", "grass", "Grass Block"}, {"dirt", "dirt", "Dirt"},
                {"cobblestone", "stonebrick", "Cobblestone"}, {"sand", "sand", "Sand"}, {"gravel", "gravel", "Gravel"},
                {"gold_ore", "oreGold", "Gold Ore"}, {"iron_ore", "oreIron", "Iron Ore"}, {"coal_ore", "oreCoal", "Coal Ore"},
                {"lapis_ore", "oreLapis", "Lapis Lazuli Ore"}, {"diamond_ore", "oreDiamond", "Diamond Ore"},
                {"redstone_ore", "oreRedstone", "Redstone Ore"}, {"emerald_ore", "oreEmerald", "Emerald Ore"},
                {"quartz_ore", "oreQuartz", "Nether Quartz Ore"}, {"yellow_flower", "flower1", "Dandelion"},
                {"brown_mushroom", "mushroom", "Mushroom"}, {"red_mushroom", "mushroom", "Mushroom"},
                {"pumpkin", "pumpkin", "Pumpkin"}, {"melon_block", "melonBlock", "Melon"}, {"torch", "torch", "Torch"},
                {"chest", "chest", "Chest"}, {"crafting_table", "workbench", "Crafting Table"},
                {"furnace", "furnace", "Furnace"}, {"glass", "glass", "Glass"}, {"brick_block", "brick", "Bricks"},
                {"stonebrick", "stonebricksmooth", "Stone Bricks"}, {"mycelium", "mycel", "Mycelium"},
                {"cactus", "cactus", "Cactus"}, {"vine", "vine", "Vines"}, {"farmland", "farmland", "Farmland"}}) {
            // Registered as plain Item rather than the game's ItemBlock.
            plain(entry[0], entry[1], entry[2]);
        }
        for (String[] entry : new String[][] {
                {"log", "log", "Wood"}, {"log2", "log", "Wood"}, {"planks", "wood", "Wooden Planks"},
                {"sapling", "sapling", "Sapling"}, {"leaves", "leaves", "Leaves"}, {"leaves2", "leaves", "Leaves"},
                {"wool", "cloth", "Wool"}, {"red_flower", "flower2", "Flower"}}) {
            plain(entry[0], entry[1], entry[2]).func_77627_a(true);
        }

        // tools, weapons and armour
        Item.ToolMaterial.WOOD.setRepairItem(new ItemStack(Item.getByName("planks"), 1, 32767));
        Item.ToolMaterial.STONE.setRepairItem(new ItemStack(Item.getByName("cobblestone")));
        Item.ToolMaterial.IRON.setRepairItem(new ItemStack(Item.getByName("iron_ingot")));
        Item.ToolMaterial.GOLD.setRepairItem(new ItemStack(field_151043_k));
        Item.ToolMaterial.DIAMOND.setRepairItem(new ItemStack(field_151045_i));
        String[][] tiers = {{"wooden", "Wood", "Wooden"}, {"stone", "Stone", "Stone"}, {"iron", "Iron", "Iron"},
            {"golden", "Gold", "Golden"}, {"diamond", "Diamond", "Diamond"}};
        Item.ToolMaterial[] materials = {Item.ToolMaterial.WOOD, Item.ToolMaterial.STONE, Item.ToolMaterial.IRON,
            Item.ToolMaterial.GOLD, Item.ToolMaterial.DIAMOND};
        // Makes swords, pickaxes, axes and hoes for each tier; shovels, which the game has, are
        // not registered.
        for (int i = 0; i < tiers.length; i++) {
            String[] tier = tiers[i];
            reg(tier[0] + "_sword", "sword" + tier[1], tier[2] + " Sword", new ItemSword(materials[i]));
            reg(tier[0] + "_pickaxe", "pickaxe" + tier[1], tier[2] + " Pickaxe", new ItemPickaxe(materials[i]));
            reg(tier[0] + "_axe", "hatchet" + tier[1], tier[2] + " Axe", new ItemAxe(materials[i]));
            reg(tier[0] + "_hoe", "hoe" + tier[1], tier[2] + " Hoe", new ItemHoe(materials[i]));
        }
        ItemArmor.ArmorMaterial.LEATHER.setRepairItem(new ItemStack(field_151116_aA));
        ItemArmor.ArmorMaterial.CHAIN.setRepairItem(new ItemStack(Item.getByName("iron_ingot")));
        ItemArmor.ArmorMaterial.IRON.setRepairItem(new ItemStack(Item.getByName("iron_ingot")));
        ItemArmor.ArmorMaterial.GOLD.setRepairItem(new ItemStack(field_151043_k));
        ItemArmor.ArmorMaterial.DIAMOND.setRepairItem(new ItemStack(field_151045_i));
        String[][] armors = {{"leather", "Cloth", "Leather Cap", "Leather Tunic", "Leather Pants", "Leather Boots"},
            {"chainmail", "Chain", "Chain Helmet", "Chain Chestplate", "Chain Leggings", "Chain Boots"},
            {"iron", "Iron", "Iron Helmet", "Iron Chestplate", "Iron Leggings", "Iron Boots"},
            {"golden", "Gold", "Golden Helmet", "Golden Chestplate", "Golden Leggings", "Golden Boots"},
            {"diamond", "Diamond", "Diamond Helmet", "Diamond Chestplate", "Diamond Leggings", "Diamond Boots"}};
        ItemArmor.ArmorMaterial[] armorMaterials = ItemArmor.ArmorMaterial.values();
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        EntityEquipmentSlot[] slots = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS,
            EntityEquipmentSlot.FEET};
        for (int i = 0; i < armors.length; i++) {
            for (int p = 0; p < pieces.length; p++) {
                // Passes the tier index as render index, so golden armour gets 3 and diamond 4,
                // the reverse of the game (diamond 3, golden 4).
                reg(armors[i][0] + "_" + pieces[p], pieces[p] + armors[i][1], armors[i][2 + p],
                    new ItemArmor(armorMaterials[i], i, slots[p]));
            }
        }
        reg("bow", "bow", "Bow", new ItemBow());
        reg("fishing_rod", "fishingRod", "Fishing Rod", new ItemFishingRod());
        reg("shield", "shield", "Shield", new ItemShield());
        for (String record : new String[] {"13", "cat", "blocks", "chirp", "far", "mall", "mellohi", "stal", "strad",
                "ward", "11", "wait"}) {
            reg("record_" + record, "record", "Music Disc",
                new ItemRecord(record, new SoundEvent(new ResourceLocation("record." + record))));
        }
    }

    private static Item plain(String name, String unlocalizedName, String englishName) {
        return reg(name, unlocalizedName, englishName, new Item());
    }

    private static Item reg(String name, String unlocalizedName, String englishName, Item item) {
        item.func_77655_b(unlocalizedName);
        I18n.add(item.func_77658_a() + ".name", englishName);
        Item.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
