// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A kind of block: registry name, material, hardness, harvest tool, properties and states, drops.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    private static final Map<ResourceLocation, Block> REGISTRY = new LinkedHashMap<ResourceLocation, Block>();
    private static final List<Block> BY_ID = new ArrayList<Block>();
    protected static final Random RANDOM = new Random();

    static {
        // the vanilla blocks register themselves when Blocks is first loaded
        try {
            Class.forName("net.minecraft.init.Blocks", true, Block.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final Material field_149764_J;
    private IBlockState defaultState;
    private ResourceLocation registryName;
    private String unlocalizedName = "";
    protected float field_149782_v;
    private String harvestTool;
    private int harvestLevel = -1;
    // What breaking the block gives: an item by name (null: the block's own item), its metadata and a count range
    private String dropItem;
    private int dropMeta;
    private int dropMin = 1;
    private int dropMax = 1;

    public Block(Material material) {
        this.field_149764_J = material;
        this.defaultState = func_180661_e().func_177621_b();
    }

    /** createBlockState: subclasses with properties return a container listing them */
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty<?>[0]);
    }

    // ---- registry ----

    /** Registers a block under its name (also giving it that registry name if it has none). */
    public static <B extends Block> B register(ResourceLocation name, B block) {
        Block plain = block;
        if (plain.registryName == null) plain.registryName = name;
        if (!REGISTRY.containsKey(name)) BY_ID.add(block);
        REGISTRY.put(name, block);
        return block;
    }

    /** Both "minecraft:stone" and "stone" forms; null when unknown. */
    public static Block getByName(String name) {
        return name == null ? null : REGISTRY.get(new ResourceLocation(name));
    }

    public static Collection<ResourceLocation> getRegisteredNames() {
        return Collections.unmodifiableSet(REGISTRY.keySet());
    }

    /** getIdFromBlock: its place in the registry (air is 0) */
    public static int func_149682_b(Block block) {
        return BY_ID.indexOf(block);
    }

    public ResourceLocation getRegistryName() { return registryName; }

    public Block setRegistryName(String name) {
        this.registryName = new ResourceLocation(name);
        return this;
    }

    /** setUnlocalizedName */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_149739_a() { return "tile." + unlocalizedName; }

    // ---- states ----

    /** getDefaultState */
    public IBlockState func_176223_P() { return defaultState; }

    /** setDefaultState */
    protected final void func_180632_j(IBlockState state) { this.defaultState = state; }

    /** getMetaFromState: the values' indexes packed in order (0 for a block without properties) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int func_176201_c(IBlockState state) {
        int meta = 0;
        int factor = 1;
        for (IProperty property : state.func_177227_a()) {
            List<Object> allowed = new ArrayList<Object>(property.func_177700_c());
            meta += allowed.indexOf(state.func_177229_b(property)) * factor;
            factor *= allowed.size();
        }
        return meta;
    }

    /** getStateId: block id and metadata in one number */
    public static int func_176210_f(IBlockState state) {
        Block block = state.func_177230_c();
        return func_149682_b(block) + (block.func_176201_c(state) << 12);
    }

    // ---- material, hardness, tools ----

    /** getMaterial */
    public Material func_149688_o(IBlockState state) { return field_149764_J; }

    /** setHardness */
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        return this;
    }

    /** getBlockHardness */
    public float func_176195_g(IBlockState state, World world, BlockPos pos) { return field_149782_v; }

    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    /** "pickaxe", "axe", "shovel"... or null when any tool (or none) works */
    public String getHarvestTool(IBlockState state) { return harvestTool; }

    public int getHarvestLevel(IBlockState state) { return harvestLevel; }

    // ---- drops ----

    /** What breaking gives: the named item (null = this block's own item) with metadata, count min..max. */
    public Block setDrops(String itemName, int meta, int min, int max) {
        this.dropItem = itemName;
        this.dropMeta = meta;
        this.dropMin = min;
        this.dropMax = max;
        return this;
    }

    /** getItemDropped: the item a broken block gives (air for none) */
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        Item item = dropItem == null ? Item.func_150898_a(this) : Item.getByName(dropItem);
        return item == null ? Items.field_190931_a : item;
    }

    /** quantityDropped */
    public int func_149745_a(Random rand) {
        return dropMax <= dropMin ? dropMin : dropMin + rand.nextInt(dropMax - dropMin + 1);
    }

    /** damageDropped */
    public int func_180651_a(IBlockState state) {
        return dropItem == null ? func_176201_c(state) : dropMeta;
    }

    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = func_180660_a(state, RANDOM, fortune);
        int count = func_149745_a(RANDOM);
        if (item != null && item != Items.field_190931_a && count > 0) {
            drops.add(new ItemStack(item, count, func_180651_a(state)));
        }
        return drops;
    }

    @Override
    public String toString() {
        return "Block{" + registryName + "}";
    }
}
