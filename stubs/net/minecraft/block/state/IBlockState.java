// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A block with values for its properties.
package net.minecraft.block.state;

import java.util.Collection;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState extends IBlockProperties {
    /** withProperty: the state with that value (IllegalArgumentException if the block has no such property or value) */
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
    /** getPropertyKeys */
    Collection<IProperty<?>> func_177227_a();
    /** getValue (IllegalArgumentException if the block has no such property) */
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    /** getBlock */
    Block func_177230_c();
}
