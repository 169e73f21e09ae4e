/*
 * Lists villager personalities, each with a lowercase key, and parses text back to one.
 */
package net.norrario.data;

public enum VillagerPersonality {

    FRIENDLY("friendly"),
    SHY("shy"),
    BOLD("bold"),
    SERIOUS("serious"),
    WITTY("witty"),
    KIND("kind");

    private final String key;

    VillagerPersonality(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Matches either the key or the constant name, ignoring case. Null or unknown text yields
     * FRIENDLY rather than failing.
     */
    public static VillagerPersonality fromString(String value) {
        if (value != null) {
            for (VillagerPersonality p : values()) {
                if (p.key.equalsIgnoreCase(value) || p.name().equalsIgnoreCase(value)) {
                    return p;
                }
            }
        }
        return FRIENDLY;
    }
}
