// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A crop with an age 0..7; ripe at the maximum age.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockCrops extends BlockBush {
    /** AGE */
    public static final PropertyInteger field_176488_a = PropertyInteger.func_177719_a("age", 0, 7);

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty<?>[] { func_185524_e() });
    }

    /** getAgeProperty */
    protected PropertyInteger func_185524_e() { return field_176488_a; }

    /** getMaxAge */
    public int func_185526_g() { return 7; }

    /** getAge */
    protected int func_185527_x(IBlockState state) { return state.func_177229_b(func_185524_e()).intValue(); }

    /** isMaxAge */
    public boolean func_185525_y(IBlockState state) {
        return func_185527_x(state) >= func_185526_g();
    }

    /** getSeed */
    protected Item func_149866_i() {
        Item item = Item.getByName("wheat_seeds");
        return item == null ? Items.field_190931_a : item;
    }

    /** getCrop */
    protected Item func_149865_P() {
        Item item = Item.getByName("wheat");
        return item == null ? Items.field_190931_a : item;
    }

    /** A ripe crop gives its crop and 1-3 seeds, an unripe one a seed. */
    @Override
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        Item seed = func_149866_i();
        if (func_185525_y(state)) {
            Item crop = func_149865_P();
            if (crop != Items.field_190931_a) drops.add(new ItemStack(crop));
            if (seed != Items.field_190931_a) drops.add(new ItemStack(seed, 1 + RANDOM.nextInt(3)));
        } else if (seed != Items.field_190931_a) {
            drops.add(new ItemStack(seed));
        }
        return drops;
    }
}
