// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A property whose values are the constants of an enum (named by IStringSerializable).
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    private final List<T> allowedValues;

    protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowed) {
        super(name, valueClass);
        this.allowedValues = Collections.unmodifiableList(new java.util.ArrayList<T>(allowed));
    }

    /** create */
    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> valueClass) {
        return new PropertyEnum<T>(name, valueClass, Arrays.asList(valueClass.getEnumConstants()));
    }

    public Collection<T> func_177700_c() { return allowedValues; }

    public String func_177702_a(T value) { return value.func_176610_l(); }
}
