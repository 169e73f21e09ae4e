// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Draws a living entity in the steps and order of the game's living renderer: push the matrix; copy swing,
// riding and child state into the model; place and turn; prepare the scale (the renderer's pre-render callback);
// pose the model; draw the model (bind the entity texture, render); draw each layer in the order added; pop;
// then the name tag. The stand-in world does not animate walking (limb swing 0) and keeps the model upright (no
// mirror flip), so the GL scale after the pre-render callback is the entity's drawn scale.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    /** mainModel */
    protected ModelBase field_77045_g;
    /** layerRenderers */
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<LayerRenderer<T>>();
    private float[] lastScale = {1.0F, 1.0F, 1.0F};
    private float[] lastOuterScale = {1.0F, 1.0F, 1.0F};

    public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** addLayer */
    @SuppressWarnings("unchecked")
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
        return field_177097_h.add((LayerRenderer<T>) layer);
    }

    /** getMainModel */
    public ModelBase func_177087_b() { return field_77045_g; }

    /** The layers, in the order they are drawn. */
    public List<LayerRenderer<T>> layers() { return new ArrayList<LayerRenderer<T>>(field_177097_h); }

    /** The scale (x, y, z) the pre-render callback applied in the last drawing. */
    public float[] lastScale() { return lastScale.clone(); }

    /** The GL scale the last drawing started in (1 in the world; larger on a screen). */
    public float[] lastOuterScale() { return lastOuterScale.clone(); }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();
        field_77045_g.field_78095_p = func_77040_d(entity, partialTicks);
        field_77045_g.field_78093_q = false; // nothing rides in the stand-in world
        field_77045_g.field_78091_s = entity.func_70631_g_();
        float bodyYaw = entity.field_70177_z;
        float netHeadYaw = 0.0F;
        float headPitch = entity.field_70125_A;
        float ageInTicks = entity.field_70173_aa + partialTicks;
        func_77039_a(entity, x, y, z);
        GlStateManager.func_179114_b(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
        float scale = func_188322_c(entity, partialTicks);
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;
        field_77045_g.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        field_77045_g.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        func_77036_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        func_177093_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        GlStateManager.func_179121_F();
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    /** getSwingProgress */
    protected float func_77040_d(T entity, float partialTicks) {
        return entity.field_82175_bq ? (entity.field_110158_av + partialTicks) / 6.0F : 0.0F;
    }

    /** renderLivingAt */
    protected void func_77039_a(T entity, double x, double y, double z) {
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
    }

    /** prepareScale: the pre-render callback, then the model's unit (1/16 block) */
    public float func_188322_c(T entity, float partialTicks) {
        float[] before = GlStateManager.currentScale();
        lastOuterScale = before;
        func_77041_b(entity, partialTicks);
        float[] after = GlStateManager.currentScale();
        lastScale = new float[] {after[0] / before[0], after[1] / before[1], after[2] / before[2]};
        GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);
        return 0.0625F;
    }

    /** renderModel: a visible entity is drawn with its texture */
    protected void func_77036_a(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
        if (entity.func_82150_aj()) return;
        if (!func_180548_c(entity)) return;
        field_77045_g.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
    }

    /** renderLayers */
    protected void func_177093_a(T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        for (LayerRenderer<T> layer : field_177097_h) {
            layer.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        }
    }

    /** preRenderCallback: nothing by default */
    protected void func_77041_b(T entity, float partialTickTime) { }

    /** canRenderName: also not when invisible */
    @Override
    protected boolean func_177070_b(T entity) {
        return !entity.func_82150_aj();
    }
}
