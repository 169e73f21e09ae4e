/*
 * Names the four player interactions, each paired with a lowercase text key that fromString looks
 * up.
 */
package net.norrario.interaction;

public enum InteractionAction
{
    CHAT("chat"),
    JOKE("joke"),
    COMPLIMENT("compliment"),
    FLIRT("flirt");

    private final String key;

    InteractionAction(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }

    /**
     * Matches either the key or the constant name, ignoring case, so "Flirt" and "FLIRT" both give
     * FLIRT; null or unknown text gives null.
     */
    public static InteractionAction fromString(String value)
    {
        if (value == null)
        {
            return null;
        }

        for (InteractionAction action : values())
        {
            if (action.key.equalsIgnoreCase(value) || action.name().equalsIgnoreCase(value))
            {
                return action;
            }
        }

        return null;
    }
}
