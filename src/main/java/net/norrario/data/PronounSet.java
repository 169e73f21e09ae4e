/*
 * Fixed pronoun choices, each with a lowercase key for storage and display.
 */
package net.norrario.data;

public enum PronounSet {
    SHE_HER("she_her"),
    HE_HIM("he_him"),
    THEY_THEM("they_them"),
    UNSPECIFIED("unspecified");

    private final String key;

    PronounSet(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Matches the key or the constant name, ignoring case but not trimming; null or unmatched text
     * gives UNSPECIFIED.
     */
    public static PronounSet fromString(String value) {
        if (value != null) {
            for (PronounSet p : values()) {
                if (p.key.equalsIgnoreCase(value) || p.name().equalsIgnoreCase(value)) {
                    return p;
                }
            }
        }
        return UNSPECIFIED;
    }
}
