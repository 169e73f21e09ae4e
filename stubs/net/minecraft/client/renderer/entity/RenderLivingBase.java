// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    public RenderLivingBase() {}
    public ModelBase func_177087_b() { return null; }
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U p0) { return false; }
    public void func_77036_a(T p0, float p1, float p2, float p3, float p4, float p5, float p6) { }
    public void func_77041_b(T p0, float p1) { }
}
