// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A property whose values are the integers min..max.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PropertyInteger extends PropertyHelper<Integer> {
    private final List<Integer> allowedValues;

    protected PropertyInteger(String name, int min, int max) {
        super(name, Integer.class);
        // The game rejects the same ranges, but with a separate message for each check.
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
        List<Integer> values = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) values.add(Integer.valueOf(i));
        this.allowedValues = Collections.unmodifiableList(values);
    }

    /** create */
    public static PropertyInteger func_177719_a(String name, int min, int max) {
        return new PropertyInteger(name, min, max);
    }

    public Collection<Integer> func_177700_c() { return allowedValues; }
}
