/*
 * Lists the gender options; fromString matches the key or the constant name ignoring case, and
 * gives UNSPECIFIED for null or anything unmatched.
 */
package net.norrario.data;

public enum GenderIdentity {
    FEMALE("female"),
    MALE("male"),
    NON_BINARY("non_binary"),
    UNSPECIFIED("unspecified");

    private final String key;

    GenderIdentity(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static GenderIdentity fromString(String value) {
        if (value != null) {
            for (GenderIdentity g : values()) {
                if (g.key.equalsIgnoreCase(value) || g.name().equalsIgnoreCase(value)) {
                    return g;
                }
            }
        }
        return UNSPECIFIED;
    }
}
