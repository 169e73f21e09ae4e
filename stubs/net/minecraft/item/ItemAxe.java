// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

public class ItemAxe extends ItemTool {
    // by material: WOOD, STONE, IRON, DIAMOND, GOLD
    private static final float[] ATTACK_DAMAGES = {6.0F, 8.0F, 8.0F, 8.0F, 6.0F};
    private static final float[] ATTACK_SPEEDS = {-3.2F, -3.2F, -3.1F, -3.0F, -3.0F};

    public ItemAxe(Item.ToolMaterial material) {
        super("axe", material, ATTACK_DAMAGES[material.ordinal()] - material.func_78000_c(), ATTACK_SPEEDS[material.ordinal()]);
    }
}
