/*
 * Lists the commands a villager can be given, each with a lowercase key, and parses text back to a
 * mode.
 */
package net.norrario.data;

public enum VillagerCommandMode {
    ROAM("roam"),
    FOLLOW("follow"),
    STAY("stay"),
    GO_HOME("go_home"),
    GO_WORK("go_work");

    private final String key;

    VillagerCommandMode(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Matches either the constant name or the key, ignoring case, so "GO_HOME" and "go_home" both
     * give GO_HOME. Null or unmatched text falls back to ROAM.
     */
    public static VillagerCommandMode fromString(String value) {
        if (value == null) {
            return ROAM;
        }
        for (VillagerCommandMode mode : values()) {
            if (mode.name().equalsIgnoreCase(value) || mode.key.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return ROAM;
    }
}
