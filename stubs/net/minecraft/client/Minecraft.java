// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.util.IThreadListener;

public class Minecraft implements IThreadListener {
    public Minecraft() {}
    public EntityPlayerSP field_71439_g;
    public int field_71440_d;
    public WorldClient field_71441_e;
    public int field_71443_c;
    public GuiScreen field_71462_r;
    public void func_147108_a(GuiScreen p0) { }
    public static Minecraft func_71410_x() { return null; }
    public ListenableFuture<Object> func_152344_a(Runnable p0) { return null; }
}
