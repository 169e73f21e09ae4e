/*
 * Turns a villager's cached appearance, gender and profession into texture locations under the
 * norrario namespace, for the skin, face, hair and clothing passes. Trait numbers are folded into
 * range with Math.floorMod, so negative or oversized values still name an existing file. Face and
 * clothing also mix in the hash of func_110124_au, so those picks stay fixed for that value.
 * Clothing looks up how many files each gender folder and profession has and falls back when a
 * pair has none.
 */
package net.norrario.client.render;

import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.norrario.data.GenderIdentity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;

public final class RebornSkinLibrary {
    private RebornSkinLibrary() {}

    public static ResourceLocation skin(ClientVillagerAppearanceCache.Entry entry) {
        String gender = modelGender(entry);
        // floorMod keeps the id in 0 to SKIN_VARIANTS-1 even for negatives; for example, -1 maps
        // to SKIN_VARIANTS-1.
        int id = Math.floorMod(entry.appearance.getSkinTone(), AppearanceTraits.SKIN_VARIANTS);
        return tex("skins/skin/" + gender + "/" + id + ".png");
    }

    public static ResourceLocation face(EntityVillager villager, ClientVillagerAppearanceCache.Entry entry) {
        String gender = modelGender(entry);
        int id = Math.floorMod(entry.appearance.getFaceVariant(), AppearanceTraits.FACE_VARIANTS);
        // For consecutive values of field_70173_aa, 3 out of every 92 pick the blink face. Adding
        // the hash shifts where each villager's window falls.
        boolean blink = Math.floorMod(villager.field_70173_aa + villager.func_110124_au().hashCode(), 92) < 3;
        boolean heterochromia = Math.floorMod(villager.func_110124_au().hashCode(), 20) == 0;
        // Blink wins over heterochromia, which applies only to hashes divisible by 20, one residue
        // in twenty.
        String suffix = blink ? "_blink" : heterochromia ? "_hetero" : "";
        return tex("skins/face/normal/" + gender + "/" + id + suffix + ".png");
    }

    public static ResourceLocation hair(ClientVillagerAppearanceCache.Entry entry) {
        String gender = hairGender(entry);
        int id = Math.floorMod(entry.appearance.getHairStyle(), AppearanceTraits.HAIR_VARIANTS);
        return tex("skins/hair/" + gender + "/" + id + ".png");
    }

    public static ResourceLocation clothing(EntityVillager villager, ClientVillagerAppearanceCache.Entry entry) {
        String gender = clothingGender(entry);
        String profession = profession(entry.professionId);
        int count = clothingCount(gender, profession);
        // A pair with no files, such as neutral with cleric, falls back to the none folder, which
        // has 13 neutral files.
        if (count <= 0) {
            profession = "none";
            count = clothingCount(gender, profession);
        }
        if (count <= 0) {
            gender = modelGender(entry);
            profession = "none";
            count = 10;
        }
        // Hash times 31 plus professionId times 17 may overflow, and floorMod still yields 0 to
        // count-1. With hash 2, professionId 1 and count 5, 62 + 17 = 79, which gives file 4. The
        // raw professionId stays in the mix even after a fallback to none.
        int id = Math.floorMod(villager.func_110124_au().hashCode() * 31 + entry.professionId * 17, count);
        return tex("skins/clothing/normal/" + gender + "/" + profession + "/" + id + ".png");
    }

    public static String profession(int professionId) {
        switch (professionId) {
            case 0: return "farmer";
            case 1: return "librarian";
            case 2: return "cleric";
            case 3: return "armorer";
            case 4: return "butcher";
            case 5: return "nitwit";
            default: return "none";
        }
    }

    /**
     * Gives the number of files per gender folder and profession. Any gender other than neutral or
     * female uses the last block, and an unlisted profession gives 0.
     */
    private static int clothingCount(String gender, String profession) {
        if ("neutral".equals(gender)) {
            if ("none".equals(profession)) return 13;
            if ("farmer".equals(profession)) return 3;
            if ("librarian".equals(profession)) return 6;
            if ("armorer".equals(profession)) return 3;
            if ("cleric".equals(profession)) return 0;
            if ("butcher".equals(profession)) return 0;
            if ("nitwit".equals(profession)) return 0;
            return 0;
        }
        if ("female".equals(gender)) {
            if ("none".equals(profession)) return 10;
            if ("farmer".equals(profession)) return 5;
            if ("librarian".equals(profession)) return 5;
            if ("cleric".equals(profession)) return 5;
            if ("armorer".equals(profession)) return 5;
            if ("butcher".equals(profession)) return 6;
            if ("nitwit".equals(profession)) return 1;
            return 0;
        }
        if ("none".equals(profession)) return 10;
        if ("farmer".equals(profession)) return 5;
        if ("librarian".equals(profession)) return 5;
        if ("cleric".equals(profession)) return 5;
        if ("armorer".equals(profession)) return 5;
        if ("butcher".equals(profession)) return 5;
        if ("nitwit".equals(profession)) return 1;
        return 0;
    }

    private static String modelGender(ClientVillagerAppearanceCache.Entry entry) {
        if (entry.gender == GenderIdentity.FEMALE) return "female";
        if (entry.gender == GenderIdentity.MALE) return "male";
        // FEMALE and MALE decide directly. Any other identity follows the body, with FEMININE
        // giving female and every other variant giving male.
        return entry.appearance.getBodyVariant() == BodyVariant.FEMININE ? "female" : "male";
    }

    private static String hairGender(ClientVillagerAppearanceCache.Entry entry) {
        return modelGender(entry);
    }

    private static String clothingGender(ClientVillagerAppearanceCache.Entry entry) {
        // Only non-binary villagers use the neutral folder, and only for clothing; skin, face and
        // hair paths have no neutral folder.
        if (entry.gender == GenderIdentity.NON_BINARY) return "neutral";
        return modelGender(entry);
    }

    private static ResourceLocation tex(String path) {
        return new ResourceLocation("norrario", path);
    }
}
