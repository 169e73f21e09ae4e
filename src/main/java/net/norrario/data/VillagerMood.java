/*
 * Lists villager moods, each with a key and an integer valence that ranks it from GRIEVING at -4
 * up to HAPPY at 2.
 */
package net.norrario.data;

public enum VillagerMood {
    NEUTRAL("neutral", 0),
    CONTENT("content", 1),
    HAPPY("happy", 2),
    TIRED("tired", -1),
    SAD("sad", -2),
    ANXIOUS("anxious", -2),
    ANGRY("angry", -3),
    GRIEVING("grieving", -4);

    private final String key;
    private final int valence;

    VillagerMood(String key, int valence) {
        this.key = key;
        this.valence = valence;
    }

    public String getKey() {
        return key;
    }

    public int getValence() {
        return valence;
    }

    /**
     * NEUTRAL's valence of 0 makes both this and isNegative false.
     */
    public boolean isPositive() {
        return valence > 0;
    }

    public boolean isNegative() {
        return valence < 0;
    }

    /**
     * Parses by key or constant name, ignoring case. Null or unknown text yields NEUTRAL rather
     * than throwing.
     */
    public static VillagerMood fromString(String value) {
        if (value != null) {
            for (VillagerMood m : values()) {
                if (m.key.equalsIgnoreCase(value) || m.name().equalsIgnoreCase(value)) {
                    return m;
                }
            }
        }
        return NEUTRAL;
    }
}
