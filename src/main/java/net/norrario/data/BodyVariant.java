/*
 * Lists three body variants, each with a lowercase key. fromString accepts the key or the constant
 * name in any case and turns null or unknown text into ANDROGYNOUS, which keeps NBT loading from
 * failing on bad input.
 */
package net.norrario.data;

public enum BodyVariant {
    MASCULINE("masculine"),
    FEMININE("feminine"),
    ANDROGYNOUS("androgynous");

    private final String key;

    BodyVariant(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static BodyVariant fromString(String value) {
        if (value != null) {
            for (BodyVariant variant : values()) {
                if (variant.key.equalsIgnoreCase(value) || variant.name().equalsIgnoreCase(value)) {
                    return variant;
                }
            }
        }
        return ANDROGYNOUS;
    }
}
