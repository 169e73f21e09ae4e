// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A property whose values are true and false.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PropertyBool extends PropertyHelper<Boolean> {
    /**
     * The game keeps these in an immutable set, in the same order.
     */
    private final List<Boolean> allowedValues = Collections.unmodifiableList(Arrays.asList(Boolean.TRUE, Boolean.FALSE));

    protected PropertyBool(String name) {
        super(name, Boolean.class);
    }

    /** create */
    public static PropertyBool func_177716_a(String name) {
        return new PropertyBool(name);
    }

    public Collection<Boolean> func_177700_c() { return allowedValues; }
}
