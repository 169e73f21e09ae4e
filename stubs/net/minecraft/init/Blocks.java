// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.BlockMycelium;

public class Blocks {
    public Blocks() {}
    public static Block field_150336_V;
    public static Block field_150346_d;
    public static Block field_150347_e;
    public static BlockGrass field_150349_c;
    public static Block field_150350_a;
    public static Block field_150352_o;
    public static Block field_150365_q;
    public static Block field_150366_p;
    public static Block field_150369_x;
    public static BlockMycelium field_150391_bh;
    public static Block field_150412_bA;
    public static Block field_150417_aV;
    public static Block field_150439_ay;
    public static Block field_150449_bY;
    public static Block field_150450_ax;
    public static Block field_150482_ag;
}
