// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    public Render() {}
    public void func_110776_a(ResourceLocation p0) { }
    public boolean func_177070_b(T p0) { return false; }
    public boolean func_180548_c(T p0) { return false; }
    public void func_76986_a(T p0, double p1, double p2, double p3, float p4, float p5) { }
    public ResourceLocation func_110775_a(T p0) { return null; }
}
