/*
 * Scores an item offered to a villager. evaluate sorts the stack into a GiftCategory with
 * categoryOf, takes a fixed base score for that category and adds a personality adjustment. It
 * then applies the favorite and disliked rules and clamps the total to -6..12. The result comes
 * back in an Evaluation with final fields, along with a key built from the item's registry name.
 * Every member is static and keeps no state, so calls need no particular order.
 */
package net.norrario.interaction;

import net.norrario.data.GiftCategory;
import net.norrario.data.VillagerPersonality;
import net.norrario.data.VillagerProfile;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.OreDictionary;

public final class GiftEvaluator
{
    private GiftEvaluator()
    {
    }

    /**
     * Builds the score in a fixed order: base plus personality, then the +4 favorite bonus, then
     * the dislike cap, then the clamp. For example, a GEMS gift (7) to a BOLD villager (+2) whose
     * favorite is GEMS gives 7 + 2 + 4 = 13, which the clamp lowers to 12, while baseScore in the
     * result stays 7.
     */
    public static Evaluation evaluate(VillagerProfile villager, ItemStack stack)
    {
        // A null villager or stack, or a stack whose func_190926_b() is true, yields a MISC result
        // with both scores 0, no flags, key "empty" and name "Nothing", so callers never receive
        // null.
        if (villager == null || stack == null || stack.func_190926_b())
        {
            return new Evaluation(GiftCategory.MISC, 0, 0, false, false, "empty", "Nothing");
        }

        GiftCategory category = categoryOf(stack);

        int baseScore = baseScore(category, stack);
        int personalityAdjustment = personalityAdjustment(villager.getPersonality(), category);

        boolean favorite = category == villager.getFavoriteGiftCategory();
        boolean disliked = category == villager.getDislikedGiftCategory();

        int score = baseScore + personalityAdjustment;

        if (favorite)
        {
            score += 4;
        }

        if (disliked)
        {
            // The dislike caps the score at -1 however high the rest is: SWEETS (5) to a SERIOUS
            // villager (-1) gives 4, and min(-1, 0) is -1. A category that is both favorite and
            // disliked still ends here, since 5 - 1 + 4 = 8 becomes min(-1, 4) = -1.
            score = Math.min(-1, score - 4);
        }

        // ODDITIES (-3) to a FRIENDLY villager (-1) that dislikes them reaches min(-1, -8) = -8,
        // which is raised here to -6.
        int finalScore = clamp(score, -6, 12);

        return new Evaluation(
                category,
                baseScore,
                finalScore,
                favorite,
                disliked,
                giftKey(stack),
                stack.func_82833_r()
        );
    }

    /**
     * The first match returns, checked in this order: exact Items fields, item class, keywords in
     * the registry path, ore dictionary names, ItemFood, and finally MISC. Because of this order,
     * an ItemSword whose path contains "rose" is PRACTICAL, and a food whose path contains "candy"
     * is SWEETS rather than FOOD.
     */
    public static GiftCategory categoryOf(ItemStack stack)
    {
        if (stack == null || stack.func_190926_b())
        {
            return GiftCategory.MISC;
        }

        Item item = stack.func_77973_b();

        // Identity checks against these Items constants come first, so these items keep their
        // category whatever their class, path or ore names say.
        if (item == Items.field_151078_bh
                || item == Items.field_151070_bp
                || item == Items.field_151071_bq
                || item == Items.field_151170_bI)
        {
            return GiftCategory.ODDITIES;
        }

        if (item == Items.field_151045_i
                || item == Items.field_151166_bC)
        {
            return GiftCategory.GEMS;
        }

        if (item == Items.field_151043_k
                || item == Items.field_151074_bl
                || item == Items.field_151156_bN)
        {
            return GiftCategory.PRECIOUS;
        }

        if (item == Items.field_151106_aX
                || item == Items.field_151105_aU
                || item == Items.field_151102_aT
                || item == Items.field_151158_bO)
        {
            return GiftCategory.SWEETS;
        }

        if (item == Items.field_151122_aG
                || item == Items.field_151099_bA
                || item == Items.field_151164_bB
                || item == Items.field_151134_bR)
        {
            return GiftCategory.BOOKS;
        }

        if (item instanceof ItemRecord)
        {
            return GiftCategory.MUSIC;
        }

        if (item instanceof ItemSword
                || item instanceof ItemTool
                || item instanceof ItemHoe
                || item instanceof ItemArmor
                || item instanceof ItemBow)
        {
            return GiftCategory.PRACTICAL;
        }

        // Keywords are tested against the lowercased path without its namespace, so a name such as
        // "mymod:Blue_Orchid" is tested as "blue_orchid" and matches "orchid" by plain substring.
        String path = registryPath(item);

        if (containsAny(path, "flower", "rose", "tulip", "orchid", "dandelion", "daisy", "poppy"))
        {
            return GiftCategory.FLOWERS;
        }

        if (containsAny(path, "chocolate", "candy", "sweet", "cupcake", "donut", "doughnut"))
        {
            return GiftCategory.SWEETS;
        }

        if (containsAny(path, "book", "journal", "tome"))
        {
            return GiftCategory.BOOKS;
        }

        if (containsAny(path, "record", "music_disc", "vinyl"))
        {
            return GiftCategory.MUSIC;
        }

        // Each ore name is lowercased before testing, so "ingotGold" matches "ingotgold". The
        // first ore ID, in the order getOreIDs returns them, whose name meets any rule decides the
        // category.
        for (int oreId : OreDictionary.getOreIDs(stack))
        {
            String oreName = OreDictionary.getOreName(oreId).toLowerCase();

            if (oreName.startsWith("gem"))
            {
                return GiftCategory.GEMS;
            }

            if (oreName.startsWith("ingotgold")
                    || oreName.startsWith("nuggetgold")
                    || oreName.contains("silver")
                    || oreName.contains("platinum"))
            {
                return GiftCategory.PRECIOUS;
            }

            if (oreName.startsWith("flower") || oreName.contains("flower"))
            {
                return GiftCategory.FLOWERS;
            }

            if (oreName.contains("chocolate") || oreName.contains("candy"))
            {
                return GiftCategory.SWEETS;
            }
        }

        // Food comes last, so food items that matched a sweet keyword or ore name above keep
        // SWEETS.
        if (item instanceof ItemFood)
        {
            return GiftCategory.FOOD;
        }

        return GiftCategory.MISC;
    }

    /**
     * Gives a fixed value per category, from -3 for ODDITIES up to 7 for GEMS; MISC and any
     * category not listed give 0.
     */
    private static int baseScore(GiftCategory category, ItemStack stack)
    {
        switch (category)
        {
            case PRECIOUS:
                return 5;

            case GEMS:
                return 7;

            case SWEETS:
                return 5;

            case FLOWERS:
                return 4;

            case BOOKS:
                return 3;

            case FOOD:
                return 2;

            case MUSIC:
                return 5;

            case PRACTICAL:
                return 1;

            case ODDITIES:
                return -3;

            case MISC:
            default:
                return 0;
        }
    }

    /**
     * Adds between -1 and 2 for certain personality and category pairs, for example +2 for KIND
     * with FLOWERS and -1 for KIND with GEMS. A null personality, or a pair not listed, falls
     * through to 0.
     */
    private static int personalityAdjustment(
            VillagerPersonality personality,
            GiftCategory category
    )
    {
        if (personality == null)
        {
            return 0;
        }

        switch (personality)
        {
            case SHY:
                if (category == GiftCategory.FLOWERS)
                {
                    return 1;
                }

                if (category == GiftCategory.BOOKS)
                {
                    return 2;
                }

                if (category == GiftCategory.PRACTICAL)
                {
                    return -1;
                }
                break;

            case BOLD:
                if (category == GiftCategory.GEMS
                        || category == GiftCategory.PRACTICAL)
                {
                    return 2;
                }

                if (category == GiftCategory.FLOWERS)
                {
                    return -1;
                }
                break;

            case FRIENDLY:
                if (category == GiftCategory.FLOWERS
                        || category == GiftCategory.SWEETS)
                {
                    return 1;
                }

                if (category == GiftCategory.ODDITIES)
                {
                    return -1;
                }
                break;

            case SERIOUS:
                if (category == GiftCategory.BOOKS
                        || category == GiftCategory.PRACTICAL)
                {
                    return 2;
                }

                if (category == GiftCategory.SWEETS)
                {
                    return -1;
                }
                break;

            case WITTY:
                if (category == GiftCategory.BOOKS
                        || category == GiftCategory.SWEETS)
                {
                    return 1;
                }

                if (category == GiftCategory.MUSIC)
                {
                    return 2;
                }
                break;

            case KIND:
                if (category == GiftCategory.FLOWERS
                        || category == GiftCategory.FOOD)
                {
                    return 2;
                }

                if (category == GiftCategory.GEMS)
                {
                    return -1;
                }
                break;

            default:
                return 0;
        }

        return 0;
    }

    /**
     * Uses the registry name, or the item's class name when there is none. When func_77614_k() is
     * true, the value of func_77960_j() is appended, so "mymod:thing" with value 3 becomes
     * "mymod:thing:3".
     */
    private static String giftKey(ItemStack stack)
    {
        ResourceLocation registryName = stack.func_77973_b().getRegistryName();

        String key = registryName == null ?
                stack.func_77973_b().getClass().getName() :
                registryName.toString();

        if (stack.func_77973_b().func_77614_k())
        {
            key += ":" + stack.func_77960_j();
        }

        return key;
    }

    /**
     * Returns the lowercased text after the first colon, so "mymod:Red_Tulip" gives "red_tulip". A
     * name without a colon is only lowercased. A null item or missing registry name gives an empty
     * path, which matches none of the keyword lists in categoryOf.
     */
    private static String registryPath(Item item)
    {
        ResourceLocation registryName = item == null ? null : item.getRegistryName();

        if (registryName == null)
        {
            return "";
        }

        String full = registryName.toString();
        int colon = full.indexOf(':');

        return (colon >= 0 ? full.substring(colon + 1) : full).toLowerCase();
    }

    private static boolean containsAny(String source, String... values)
    {
        if (source == null)
        {
            return false;
        }

        for (String value : values)
        {
            if (source.contains(value))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Math.min applies the upper bound, then Math.max the lower, so clamp(13, -6, 12) is 12 and
     * clamp(-8, -6, 12) is -6.
     */
    private static int clamp(int value, int min, int max)
    {
        return Math.max(min, Math.min(max, value));
    }

    public static final class Evaluation
    {
        public final GiftCategory category;
        public final int baseScore;
        public final int score;
        public final boolean favorite;
        public final boolean disliked;
        public final String giftKey;
        public final String itemName;

        public Evaluation(
                GiftCategory category,
                int baseScore,
                int score,
                boolean favorite,
                boolean disliked,
                String giftKey,
                String itemName
        )
        {
            this.category = category;
            this.baseScore = baseScore;
            this.score = score;
            this.favorite = favorite;
            this.disliked = disliked;
            // Null strings are replaced here, the key with an empty string and the name with
            // "item", so readers of these fields need no null check.
            this.giftKey = giftKey == null ? "" : giftKey;
            this.itemName = itemName == null ? "item" : itemName;
        }
    }
}
