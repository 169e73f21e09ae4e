// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// What a block is made of: whether it is solid, blocks movement, or is a liquid.
package net.minecraft.block.material;

public class Material {
    /** AIR */
    public static final Material field_151579_a = new Material("air", false, false);
    /** GRASS */
    public static final Material field_151577_b = new Material("grass", true, true);
    /** GROUND */
    public static final Material field_151578_c = new Material("ground", true, true);
    /** WOOD */
    public static final Material field_151575_d = new Material("wood", true, true);
    /** ROCK */
    public static final Material field_151576_e = new Material("rock", true, true);
    /** WATER */
    public static final Material field_151586_h = new Material("water", false, false, true);
    /** LEAVES */
    public static final Material field_151584_j = new Material("leaves", true, true);
    /** PLANTS */
    public static final Material field_151585_k = new Material("plants", false, false);
    /** CLOTH */
    public static final Material field_151580_n = new Material("cloth", true, true);
    /** GLASS */
    public static final Material field_151592_s = new Material("glass", true, true);

    private final String name;
    private final boolean solid;
    private final boolean blocksMovement;
    private final boolean liquid;

    public Material(String name, boolean solid, boolean blocksMovement) {
        this(name, solid, blocksMovement, false);
    }

    public Material(String name, boolean solid, boolean blocksMovement, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.blocksMovement = blocksMovement;
        this.liquid = liquid;
    }

    /** blocksMovement */
    public boolean func_76230_c() { return blocksMovement; }
    /** isSolid */
    public boolean func_76220_a() { return solid; }
    /** isLiquid */
    public boolean func_76224_d() { return liquid; }

    @Override
    public String toString() { return name; }
}
