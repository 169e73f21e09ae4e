/*
 * Holds one immutable appearance: skin, face, hair-colour and hair-style indices, a body variant
 * and a 0–1 breast size, all clamped into range when built. Values come from three sources.
 * fromSeed generates them from a UUID and gender. inherit mixes two parents with occasional random
 * mutation. readFromNBT reads back what writeToNBT stored, and regenerates from the seed when the
 * data is empty or too old. Each Random is seeded from the XOR of the UUID halves plus a fixed
 * salt, so the same id and gender always give the same traits.
 */
package net.norrario.data;

import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class AppearanceTraits {

    /**
     * Stored as appearanceSchema; readFromNBT treats a missing key as schema 1 and regenerates
     * anything below 2 instead of reading the stored fields.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Each index is kept in 0 to count minus 1, so skin tone runs 0..4.
     */
    public static final int SKIN_VARIANTS = 5;

    public static final int FACE_VARIANTS = 22;

    public static final int HAIR_VARIANTS = 22;

    public static final int HAIR_COLORS = 8;

    private final int skinTone;
    private final int faceVariant;
    private final int hairColor;
    private final int hairStyle;
    private final BodyVariant bodyVariant;
    /**
     * Always within 0..1 after construction.
     */
    private final float breastSize; 

    /**
     * Uses a breast size of 0.5.
     */
    public AppearanceTraits(int skinTone, int faceVariant, int hairColor, int hairStyle, BodyVariant bodyVariant) {
        this(skinTone, faceVariant, hairColor, hairStyle, bodyVariant, 0.5f);
    }

    /**
     * Out-of-range values are clamped rather than rejected: a face variant of 30 becomes 21, and
     * -1 becomes 0.
     */
    public AppearanceTraits(int skinTone, int faceVariant, int hairColor, int hairStyle, BodyVariant bodyVariant, float breastSize) {
        this.skinTone = clamp(skinTone, 0, SKIN_VARIANTS - 1);
        this.faceVariant = clamp(faceVariant, 0, FACE_VARIANTS - 1);
        this.hairColor = clamp(hairColor, 0, HAIR_COLORS - 1);
        this.hairStyle = clamp(hairStyle, 0, HAIR_VARIANTS - 1);
        this.bodyVariant = bodyVariant == null ? BodyVariant.ANDROGYNOUS : bodyVariant;
        this.breastSize = clamp(breastSize, 0f, 1f);
    }

    public int getSkinTone() {
        return skinTone;
    }

    /**
     * There is no separate eye-colour field; this returns the face variant, which writeToNBT also
     * stores under eyeColor.
     */
    public int getEyeColor() {
        return faceVariant;
    }

    public int getFaceVariant() {
        return faceVariant;
    }

    public int getHairColor() {
        return hairColor;
    }

    public int getHairStyle() {
        return hairStyle;
    }

    public BodyVariant getBodyVariant() {
        return bodyVariant;
    }

    public float getBreastSize() {
        return breastSize;
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("appearanceSchema", SCHEMA_VERSION);
        tag.func_74768_a("skinTone", skinTone);
        tag.func_74768_a("faceVariant", faceVariant);
        tag.func_74768_a("eyeColor", faceVariant);
        tag.func_74768_a("hairColor", hairColor);
        tag.func_74768_a("hairStyle", hairStyle);
        tag.func_74778_a("bodyVariant", bodyVariant.name());
        tag.func_74776_a("breastSize", breastSize);
        return tag;
    }

    /**
     * A null or key-less tag, or a schema below 2, discards any stored fields and seeds from
     * fallbackId and fallbackGender instead. Stored indices still pass through the clamping
     * constructor, and unknown body text falls back to ANDROGYNOUS.
     */
    public static AppearanceTraits readFromNBT(NBTTagCompound tag, UUID fallbackId, GenderIdentity fallbackGender) {
        if (tag == null || tag.func_150296_c().isEmpty()) {
            return fromSeed(fallbackId, fallbackGender);
        }
        int schema = tag.func_74764_b("appearanceSchema") ? tag.func_74762_e("appearanceSchema") : 1;
        if (schema < 2) {
            return fromSeed(fallbackId, fallbackGender);
        }
        // Reads faceVariant when present and otherwise the eyeColor key, so tags carrying only the
        // older key still load.
        int face = tag.func_74764_b("faceVariant")
            ? tag.func_74762_e("faceVariant")
            : tag.func_74762_e("eyeColor");
        float breastSize = tag.func_74764_b("breastSize")
            ? tag.func_74760_g("breastSize")
            : breastSizeFromSeed(fallbackId); // Fallback for old children
        return new AppearanceTraits(
            tag.func_74762_e("skinTone"),
            face,
            tag.func_74762_e("hairColor"),
            tag.func_74762_e("hairStyle"),
            BodyVariant.fromString(tag.func_74779_i("bodyVariant")),
            breastSize
        );
    }

    public static AppearanceTraits fromSeed(UUID id, GenderIdentity gender) {
        // A null id gives seed 0, so every null-id caller gets the same appearance.
        long seed = id == null ? 0L : id.getMostSignificantBits() ^ id.getLeastSignificantBits();
        // The salt separates this stream from inherit and breastSizeFromSeed, which reuse the same
        // UUID halves.
        Random random = new Random(seed ^ 0x4D4341525245424FL);
        BodyVariant body;
        if (gender == GenderIdentity.FEMALE) {
            body = BodyVariant.FEMININE;
        } else if (gender == GenderIdentity.MALE) {
            body = BodyVariant.MASCULINE;
        } else {
            // Reached only for genders other than FEMALE and MALE; rolls 0, 1 and 2 give
            // ANDROGYNOUS, FEMININE and MASCULINE. This draw comes before the skin draw, so the
            // later picks differ from a female or male with the same id.
            int roll = random.nextInt(3);
            body = roll == 0 ? BodyVariant.ANDROGYNOUS : (roll == 1 ? BodyVariant.FEMININE : BodyVariant.MASCULINE);
        }
        int skin = random.nextInt(SKIN_VARIANTS);
        int face = random.nextInt(FACE_VARIANTS);
        int hairColor = random.nextInt(HAIR_COLORS);
        int hairStyle = random.nextInt(HAIR_VARIANTS);
        // Breast size comes from its own stream seeded by the id, so it does not depend on gender
        // or on the draws above.
        return new AppearanceTraits(skin, face, hairColor, hairStyle, body, breastSizeFromSeed(id));
    }

    /**
     * childId must be non-null because it is dereferenced directly. A missing parent B is seeded
     * from the bitwise complement of childId, so two missing parents do not come out identical.
     */
    public static AppearanceTraits inherit(AppearanceTraits a, AppearanceTraits b, UUID childId, GenderIdentity childGender) {
        AppearanceTraits parentA = a == null ? fromSeed(childId, childGender) : a;
        AppearanceTraits parentB = b == null ? fromSeed(new UUID(~childId.getMostSignificantBits(), ~childId.getLeastSignificantBits()), childGender) : b;
        Random random = new Random(childId.getMostSignificantBits() ^ childId.getLeastSignificantBits() ^ 0x47454E4554494353L);

        // Each trait comes from parent A or B on a coin flip. The draw order is fixed, and
        // reordering it changes every child produced for a given id.
        int skin = random.nextBoolean() ? parentA.skinTone : parentB.skinTone;
        int face = random.nextBoolean() ? parentA.faceVariant : parentB.faceVariant;
        int hairColor = random.nextBoolean() ? parentA.hairColor : parentB.hairColor;
        int hairStyle = random.nextBoolean() ? parentA.hairStyle : parentB.hairStyle;

        // Skin mutates 1 time in 20 by one step, clamped, so tone 4 plus 1 stays 4. Face mutates 1
        // in 14, hair colour 1 in 12 and hair style 1 in 8, each rerolled uniformly, which can
        // land on the same value.
        if (random.nextInt(20) == 0) {
            skin = clamp(skin + (random.nextBoolean() ? 1 : -1), 0, SKIN_VARIANTS - 1);
        }
        if (random.nextInt(14) == 0) {
            face = random.nextInt(FACE_VARIANTS);
        }
        if (random.nextInt(12) == 0) {
            hairColor = random.nextInt(HAIR_COLORS);
        }
        if (random.nextInt(8) == 0) {
            hairStyle = random.nextInt(HAIR_VARIANTS);
        }

        BodyVariant body;
        if (childGender == GenderIdentity.FEMALE) {
            body = BodyVariant.FEMININE;
        } else if (childGender == GenderIdentity.MALE) {
            body = BodyVariant.MASCULINE;
        } else {
            // Children without a binary gender copy one parent's body variant.
            body = random.nextBoolean() ? parentA.bodyVariant : parentB.bodyVariant;
        }

        // Worked example: A=0.8, B=0.2 and weighting 0.25 give 0.2+0.15=0.35; a mutation of +0.04
        // makes 0.39, which is then clamped to 0..1.
        float weighting = random.nextFloat();
        float mutation = (random.nextFloat() - 0.5f) * 0.2f; // +/- 0.1
        float breast = clamp(parentA.breastSize * weighting + parentB.breastSize * (1f - weighting) + mutation, 0f, 1f);

        return new AppearanceTraits(skin, face, hairColor, hairStyle, body, breast);
    }

    /**
     * Used by fromSeed and by readFromNBT for schema-2 tags without breastSize; it returns a value
     * in [0,1).
     */
    private static float breastSizeFromSeed(UUID id) {
        long seed = id == null ? 0L : id.getMostSignificantBits() ^ id.getLeastSignificantBits();
        Random random = new Random(seed ^ 0x4252454153544745L); // "BREASTGE"
        return random.nextFloat();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
