// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block.material;

public class Material {
    public Material() {}
    public static Material field_151575_d;
    public static Material field_151577_b;
    public static Material field_151578_c;
    public static Material field_151584_j;
    public static Material field_151586_h;
    public static Material field_151592_s;
    public boolean func_76230_c() { return false; }
}
