// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The properties of a block, and its states: immutable values (block + property values), equal by value.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockStateContainer {
    private final StateImplementation baseState;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<IProperty<?>, Comparable<?>>();
        for (IProperty<?> property : properties) {
            values.put(property, property.func_177700_c().iterator().next());
        }
        this.baseState = new StateImplementation(block, values);
    }

    /** getBaseState: every property at its first allowed value */
    public IBlockState func_177621_b() { return baseState; }

    public static class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values) {
            this.block = block;
            this.values = Collections.unmodifiableMap(values);
        }

        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            }
            if (!property.func_177700_c().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on block "
                        + block + ", it is not an allowed value");
            }
            if (value.equals(values.get(property))) return this;
            // This stub builds a new state object on each change and has equals and hashCode
            // compare states by block and values. The game's container instead makes every
            // combination of property values once, up front, and withProperty looks up that one
            // shared instance, so states there are also matched by identity.
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<IProperty<?>, Comparable<?>>(values);
            changed.put(property, value);
            return new StateImplementation(block, changed);
        }

        public Collection<IProperty<?>> func_177227_a() {
            return values.keySet();
        }

        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            }
            return property.func_177699_b().cast(value);
        }

        public Block func_177230_c() { return block; }

        public float func_185887_b(World world, BlockPos pos) { return block.func_176195_g(this, world, pos); }

        public Material func_185904_a() { return block.func_149688_o(this); }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof StateImplementation)) return false;
            StateImplementation that = (StateImplementation) other;
            return block == that.block && values.equals(that.values);
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(block) + values.hashCode();
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!values.isEmpty()) {
                sb.append('[');
                boolean first = true;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    IProperty property = e.getKey();
                    sb.append(property.func_177701_a()).append('=').append(property.func_177702_a(e.getValue()));
                }
                sb.append(']');
            }
            return sb.toString();
        }
    }
}
