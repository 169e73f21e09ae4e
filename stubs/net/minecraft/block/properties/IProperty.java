// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A named block property with its allowed values.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    /** getAllowedValues */
    Collection<T> func_177700_c();
    /** getName */
    String func_177701_a();
    /** getValueClass */
    Class<T> func_177699_b();
    /** getName of a value */
    String func_177702_a(T value);
}
