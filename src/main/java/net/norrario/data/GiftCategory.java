/*
 * Names the gift categories and, from a villager's UUID and personality, picks a favourite and a
 * disliked category that come out the same on every call. Each pick seeds its own Random from the
 * UUID with its own salt. The personality gives a one-in-two chance of its preferred categories
 * before an even draw over the nine choices.
 */
package net.norrario.data;

import java.util.Random;
import java.util.UUID;

public enum GiftCategory {
    FLOWERS("flowers", "Flowers"),
    SWEETS("sweets", "Sweets"),
    GEMS("gems", "Gems"),
    PRECIOUS("precious", "Precious Metals"),
    BOOKS("books", "Books"),
    MUSIC("music", "Music"),
    FOOD("food", "Food"),
    PRACTICAL("practical", "Practical Items"),
    ODDITIES("oddities", "Oddities"),
    MISC("misc", "Miscellaneous");

    /**
     * MISC is left out, so seeded picks never give it; it is only fromString's fallback.
     */
    private static final GiftCategory[] CHOICES = {
            FLOWERS, SWEETS, GEMS, PRECIOUS, BOOKS, MUSIC, FOOD, PRACTICAL, ODDITIES
    };

    private final String key;
    private final String displayName;

    GiftCategory(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static GiftCategory fromString(String value) {
        if (value == null) return MISC;
        for (GiftCategory category : values()) {
            if (category.name().equalsIgnoreCase(value) || category.key.equalsIgnoreCase(value)) {
                return category;
            }
        }
        return MISC;
    }

    public static GiftCategory seededFavorite(UUID villagerId, VillagerPersonality personality) {
        Random random = seeded(villagerId, 0x5EEDF00DL);
        GiftCategory[] liked = liked(personality);
        // Example: for WITTY, a nextInt(2) of 0 picks one of three liked categories; otherwise the
        // draw over all nine can still land on a liked one.
        if (liked.length > 0 && random.nextInt(2) == 0) {
            return liked[random.nextInt(liked.length)];
        }
        return CHOICES[random.nextInt(CHOICES.length)];
    }

    public static GiftCategory seededDisliked(UUID villagerId, VillagerPersonality personality, GiftCategory favorite) {
        Random random = seeded(villagerId, 0xD15711CEL);
        GiftCategory disliked = disliked(personality);
        // A personality with no dislike, or whose dislike is the favourite, goes straight to the
        // draw below.
        if (disliked != null && disliked != favorite && random.nextInt(2) == 0) {
            return disliked;
        }
        GiftCategory pick = CHOICES[random.nextInt(CHOICES.length)];
        // Redraws until the pick differs from the favourite, so a villager never dislikes its
        // favourite. When the favourite is among the nine, each draw repeats with a chance of one
        // in nine.
        while (pick == favorite) {
            pick = CHOICES[random.nextInt(CHOICES.length)];
        }
        return pick;
    }

    private static Random seeded(UUID id, long salt) {
        // The seed is the XOR of the UUID's halves. A null UUID seeds 0, so every villager without
        // an id gets the same picks.
        long seed = id == null ? 0L : id.getMostSignificantBits() ^ id.getLeastSignificantBits();
        return new Random(seed ^ salt);
    }

    private static GiftCategory[] liked(VillagerPersonality personality) {
        if (personality == null) return new GiftCategory[0];
        switch (personality) {
            case SHY: return new GiftCategory[] {FLOWERS, BOOKS};
            case BOLD: return new GiftCategory[] {GEMS, PRACTICAL};
            case FRIENDLY: return new GiftCategory[] {FLOWERS, SWEETS};
            case SERIOUS: return new GiftCategory[] {BOOKS, PRACTICAL};
            case WITTY: return new GiftCategory[] {MUSIC, BOOKS, SWEETS};
            case KIND: return new GiftCategory[] {FLOWERS, FOOD};
            default: return new GiftCategory[0];
        }
    }

    private static GiftCategory disliked(VillagerPersonality personality) {
        if (personality == null) return null;
        switch (personality) {
            case SHY: return PRACTICAL;
            case BOLD: return FLOWERS;
            case FRIENDLY: return ODDITIES;
            case SERIOUS: return SWEETS;
            case KIND: return GEMS;
            default: return null;
        }
    }
}
