// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public Items() {}
    public static Item field_151032_g;
    public static Item field_151043_k;
    public static Item field_151045_i;
    public static Item field_151070_bp;
    public static Item field_151071_bq;
    public static Item field_151074_bl;
    public static Item field_151078_bh;
    public static Item field_151099_bA;
    public static Item field_151102_aT;
    public static Item field_151105_aU;
    public static Item field_151106_aX;
    public static Item field_151115_aP;
    public static Item field_151116_aA;
    public static Item field_151121_aF;
    public static Item field_151122_aG;
    public static Item field_151134_bR;
    public static Item field_151156_bN;
    public static Item field_151158_bO;
    public static Item field_151164_bB;
    public static Item field_151166_bC;
    public static Item field_151170_bI;
    public static Item field_190931_a;
}
