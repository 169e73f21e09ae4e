// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Draws one kind of entity: binds its texture through the render manager's TextureManager and, when the entity
// shows its name, draws the name tag (recorded as a drawn part "name tag: ...").
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    /** renderManager */
    protected final RenderManager field_76990_c;
    /** shadowSize */
    protected float field_76989_e;

    protected Render(RenderManager renderManager) {
        this.field_76990_c = renderManager;
    }

    /** getEntityTexture */
    @Nullable
    protected abstract ResourceLocation func_110775_a(T entity);

    /** bindEntityTexture: false when the entity has no texture */
    protected boolean func_180548_c(T entity) {
        ResourceLocation texture = func_110775_a(entity);
        if (texture == null) return false;
        func_110776_a(texture);
        return true;
    }

    /** bindTexture */
    public void func_110776_a(ResourceLocation location) {
        field_76990_c.field_78724_e.func_110577_a(location);
    }

    /** doRender: here only the name tag, which every renderer draws last */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        func_177067_a(entity, x, y, z);
    }

    /** renderName */
    protected void func_177067_a(T entity, double x, double y, double z) {
        if (func_177070_b(entity)) {
            func_147906_a(entity, entity.func_70005_c_(), x, y, z, 64);
        }
    }

    /** canRenderName: a named entity that always shows its name */
    protected boolean func_177070_b(T entity) {
        return entity.func_174833_aM() && entity.func_145818_k_();
    }

    /** renderLivingLabel */
    protected void func_147906_a(T entity, String text, double x, double y, double z, int maxDistance) {
        GlStateManager.drawPart("name tag: " + text);
    }
}
