// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A property with its name and value class; equal by name and allowed values.
package net.minecraft.block.properties;

import java.util.Collection;

public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final Class<T> valueClass;

    protected PropertyHelper(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public abstract Collection<T> func_177700_c();

    public String func_177701_a() { return name; }

    public Class<T> func_177699_b() { return valueClass; }

    public String func_177702_a(T value) { return String.valueOf(value); }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PropertyHelper)) return false;
        PropertyHelper<?> that = (PropertyHelper<?>) other;
        return valueClass.equals(that.valueClass) && name.equals(that.name) && func_177700_c().equals(that.func_177700_c());
    }

    @Override
    public int hashCode() { return 31 * valueClass.hashCode() + name.hashCode(); }

    @Override
    public String toString() { return name + "=" + func_177700_c(); }
}
