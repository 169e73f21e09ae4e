// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The vanilla blocks the mod and the host use, registered under their real names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockMycelium;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

public class Blocks {
    private Blocks() {}

    /** AIR */
    public static final Block field_150350_a = reg("air", new Block(Material.field_151579_a), 0.0F, null, -1).setDrops("air", 0, 0, 0);
    /** STONE */
    public static final Block field_150348_b = reg("stone", new Block(Material.field_151576_e), 1.5F, "pickaxe", 0).setDrops("cobblestone", 0, 1, 1);
    /** GRASS */
    public static final BlockGrass field_150349_c = reg("grass", new BlockGrass(), 0.6F, "shovel", 0);
    /** DIRT */
    public static final Block field_150346_d = reg("dirt", new Block(Material.field_151578_c), 0.5F, "shovel", 0);
    /** COBBLESTONE */
    public static final Block field_150347_e = reg("cobblestone", new Block(Material.field_151576_e), 2.0F, "pickaxe", 0);
    /** PLANKS */
    public static final Block field_150344_f = reg("planks", new Block(Material.field_151575_d), 2.0F, "axe", 0);
    /** WATER */
    public static final Block field_150355_j = reg("water", new Block(Material.field_151586_h), 100.0F, null, -1).setDrops("air", 0, 0, 0);
    /** GOLD_ORE */
    public static final Block field_150352_o = reg("gold_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 2);
    /** IRON_ORE */
    public static final Block field_150366_p = reg("iron_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 1);
    /** COAL_ORE */
    public static final Block field_150365_q = reg("coal_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 0).setDrops("coal", 0, 1, 1);
    /** LOG */
    public static final BlockLog field_150364_r = reg("log", new BlockLog(), 2.0F, "axe", 0);
    /** LEAVES (decayable by default, as grown on a tree): drop nothing here (saplings and apples come by chance in the game) */
    public static final Block field_150362_t = reg("leaves", new BlockLeaves(), 0.2F, null, -1).setDrops("sapling", 0, 0, 0);
    /** GLASS */
    public static final Block field_150359_w = reg("glass", new Block(Material.field_151592_s), 0.3F, null, -1).setDrops("air", 0, 0, 0);
    /** LAPIS_ORE */
    public static final Block field_150369_x = reg("lapis_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 1).setDrops("dye", 4, 4, 8);
    /** BED */
    public static final BlockBed field_150324_C = reg("bed", new BlockBed(), 0.2F, null, -1);
    /** DIAMOND_ORE */
    public static final Block field_150482_ag = reg("diamond_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 2).setDrops("diamond", 0, 1, 1);
    /** WHEAT */
    public static final BlockCrops field_150464_aj = reg("wheat", new BlockCrops(), 0.0F, null, -1);
    /** FARMLAND */
    public static final Block field_150458_ak = reg("farmland", new Block(Material.field_151578_c), 0.6F, "shovel", 0).setDrops("dirt", 0, 1, 1);
    /** REDSTONE_ORE */
    public static final Block field_150450_ax = reg("redstone_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 2).setDrops("redstone", 0, 4, 5);
    /** LIT_REDSTONE_ORE */
    public static final Block field_150439_ay = reg("lit_redstone_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 2).setDrops("redstone", 0, 4, 5);
    /** STONEBRICK */
    public static final Block field_150417_aV = reg("stonebrick", new Block(Material.field_151576_e), 1.5F, "pickaxe", 0);
    /** BRICK_BLOCK */
    public static final Block field_150336_V = reg("brick_block", new Block(Material.field_151576_e), 2.0F, "pickaxe", 0);
    /** MYCELIUM */
    public static final BlockMycelium field_150391_bh = reg("mycelium", new BlockMycelium(), 0.6F, "shovel", 0);
    /** EMERALD_ORE */
    public static final Block field_150412_bA = reg("emerald_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 2).setDrops("emerald", 0, 1, 1);
    /** QUARTZ_ORE */
    public static final Block field_150449_bY = reg("quartz_ore", new Block(Material.field_151576_e), 3.0F, "pickaxe", 0).setDrops("quartz", 0, 1, 1);

    static {
        field_150349_c.setDrops("dirt", 0, 1, 1);
        field_150391_bh.setDrops("dirt", 0, 1, 1);
    }

    /**
     * Creates, names and registers each block as its field is initialised, and sets its hardness
     * and harvest tool, where the game's Blocks only looks up blocks already in the registry by
     * name.
     */
    private static <B extends Block> B reg(String name, B block, float hardness, String tool, int level) {
        block.func_149711_c(hardness);
        if (tool != null) block.setHarvestLevel(tool, level);
        block.func_149663_c(name);
        return Block.register(new ResourceLocation("minecraft", name), block);
    }
}
