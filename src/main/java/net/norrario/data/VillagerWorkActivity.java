/*
 * Lists what a villager is currently doing, each state with a lowercase key for storage and a
 * readable label; fromString turns stored text back into a constant, and isWorking groups the
 * on-the-job states.
 */
package net.norrario.data;

public enum VillagerWorkActivity {
    OFF_DUTY("off_duty", "Off Duty"),
    COMMUTING_TO_WORK("commuting_to_work", "Going to Work"),
    WORKING("working", "Working"),
    GUARDING("guarding", "Guarding"),
    RETREATING("retreating", "Retreating"),
    NEEDS_TOOL("needs_tool", "Needs Tool"),
    NEEDS_AMMO("needs_ammo", "Needs Ammo"),
    INVENTORY_FULL("inventory_full", "Inventory Full"),
    COMMUTING_HOME("commuting_home", "Going Home");

    private final String key;
    private final String displayName;

    VillagerWorkActivity(String key, String displayName) {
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
     * True for the active and problem states such as NEEDS_TOOL; false only for OFF_DUTY,
     * COMMUTING_TO_WORK and COMMUTING_HOME.
     */
    public boolean isWorking() {
        return this == WORKING || this == GUARDING || this == RETREATING
                || this == NEEDS_TOOL || this == NEEDS_AMMO || this == INVENTORY_FULL;
    }

    /**
     * Matches either the constant name or the key, ignoring case, so "WORKING" and "working" both
     * resolve; null or unmatched text falls back to OFF_DUTY instead of throwing.
     */
    public static VillagerWorkActivity fromString(String value) {
        if (value == null) return OFF_DUTY;
        for (VillagerWorkActivity activity : values()) {
            if (activity.name().equalsIgnoreCase(value) || activity.key.equalsIgnoreCase(value)) {
                return activity;
            }
        }
        return OFF_DUTY;
    }
}
