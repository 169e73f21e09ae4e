/*
 * Lists the job roles a villager can be given, each with a stored key and a display label; next
 * steps through them in declaration order, and fromString restores a role from saved text.
 */
package net.norrario.data;

public enum VillagerWorkRole {
    AUTO("auto", "Auto"),
    FARMER("farmer", "Farmer"),
    MINER("miner", "Miner"),
    LUMBERJACK("lumberjack", "Lumberjack"),
    FISHER("fisher", "Fisher"),
    COOK("cook", "Cook"),
    LIBRARIAN("librarian", "Librarian"),
    CLERIC("cleric", "Cleric"),
    SMITH("smith", "Smith"),
    GUARD("guard", "Guard"),
    NONE("none", "None");

    private final String key;
    private final String displayName;

    VillagerWorkRole(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Wraps after the last constant, so NONE.next() returns AUTO; reordering the constants changes
     * this cycle.
     */
    public VillagerWorkRole next() {
        VillagerWorkRole[] values = values();
        int next = ordinal() + 1;
        if (next >= values.length) next = 0;
        return values[next];
    }

    /**
     * Accepts the name or the key in any case; null or unknown text yields AUTO.
     */
    public static VillagerWorkRole fromString(String value) {
        if (value == null) return AUTO;
        for (VillagerWorkRole role : values()) {
            if (role.name().equalsIgnoreCase(value) || role.key.equalsIgnoreCase(value)) {
                return role;
            }
        }
        return AUTO;
    }
}
