// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A bed: two blocks, its HEAD part and its FOOT part (property "part").
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.util.IStringSerializable;

public class BlockBed extends BlockHorizontal {
    /** PART */
    public static final PropertyEnum<BlockBed.EnumPartType> field_176472_a =
            PropertyEnum.func_177709_a("part", BlockBed.EnumPartType.class);

    public BlockBed() {
        super(Material.field_151580_n);
        func_180632_j(func_176223_P().func_177226_a(field_176472_a, EnumPartType.FOOT));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty<?>[] { field_176472_a });
    }

    /** Only the head half drops the bed item. */
    @Override
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        if (state.func_177229_b(field_176472_a) == EnumPartType.FOOT) return new ArrayList<ItemStack>();
        return super.getDrops(world, pos, state, fortune);
    }

    public static enum EnumPartType implements IStringSerializable {
        HEAD("head"), FOOT("foot");

        private final String name;

        EnumPartType(String name) {
            this.name = name;
        }

        public String func_176610_l() { return name; }

        @Override
        public String toString() { return name; }
    }
}
