/*
 * Names three family member kinds, each with a lowercase key, and parses text back into a kind.
 */
package net.norrario.data;

public enum FamilyMemberType {
    PLAYER("player"),
    VILLAGER("villager"),
    CHILD("child");

    private final String key;

    FamilyMemberType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static FamilyMemberType fromString(String value) {
        if (value != null) {
            for (FamilyMemberType type : values()) {
                // Either the key or the constant name matches, in any case, so "Child" gives
                // CHILD.
                if (type.key.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) return type;
            }
        }
        // Null or unmatched text yields PLAYER rather than an error.
        return PLAYER;
    }
}
