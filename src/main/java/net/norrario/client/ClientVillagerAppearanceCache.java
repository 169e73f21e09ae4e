/*
 * Keeps appearance entries keyed by villager UUID. put stores an entry and get returns it, or
 * builds one from the UUID when none is stored. A concurrent map lets puts and gets come from
 * different threads.
 */
package net.norrario.client;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.norrario.data.GenderIdentity;

/**
 * Client-side appearance cache for villagers.
 * Villagers without a cached entry get an appearance derived from their UUID.
 */
public final class ClientVillagerAppearanceCache {
    public static final class Entry {
        public final GenderIdentity gender;
        public final AppearanceTraits appearance;
        public final String displayName;
        public final int professionId;

        public Entry(GenderIdentity gender, AppearanceTraits appearance, String displayName, int professionId) {
            this.gender = gender;
            this.appearance = appearance;
            // A null name becomes "Villager", the same name the fallback in get uses.
            this.displayName = displayName == null ? "Villager" : displayName;
            this.professionId = professionId;
        }

        public BodyVariant bodyVariant() { return appearance.getBodyVariant(); }
    }

    private static final Map<UUID, Entry> CACHE = new ConcurrentHashMap<>();

    private ClientVillagerAppearanceCache() {}

    public static void put(UUID id, GenderIdentity gender, AppearanceTraits appearance, String displayName, int professionId) {
        // A later put for the same UUID replaces the earlier entry.
        CACHE.put(id, new Entry(gender, appearance, displayName, professionId));
    }

    public static Entry get(UUID id) {
        Entry e = CACHE.get(id);
        if (e != null) return e;
        GenderIdentity g = deterministicGender(id);
        // The fallback is not stored, so each miss builds a new Entry with profession 0, and a
        // later put takes precedence.
        return new Entry(g, AppearanceTraits.fromSeed(id, g), "Villager", 0);
    }

    private static GenderIdentity deterministicGender(UUID id) {
        // Seeding with both halves of the UUID XORed together gives the same roll for the same
        // UUID. Rolls 0–47 give female, 48–95 male and 96–99 non-binary, so 48, 48 and 4 percent.
        Random r = new Random(id.getMostSignificantBits() ^ id.getLeastSignificantBits());
        int roll = r.nextInt(100);
        if (roll < 48) return GenderIdentity.FEMALE;
        if (roll < 96) return GenderIdentity.MALE;
        return GenderIdentity.NON_BINARY;
    }
}
