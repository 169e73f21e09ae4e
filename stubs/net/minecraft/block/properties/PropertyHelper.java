// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block.properties;

import java.util.Collection;

public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    public PropertyHelper() {}
    public Collection<T> func_177700_c() { return null; }
    public String func_177701_a() { return null; }
}
