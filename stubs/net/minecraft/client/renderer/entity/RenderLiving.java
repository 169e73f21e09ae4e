// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The renderer of mobs: a living renderer whose name tag shows when the mob always shows it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.EntityLiving;

public abstract class RenderLiving<T extends EntityLiving> extends RenderLivingBase<T> {
    public RenderLiving(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }

    /** canRenderName: a visible mob that always shows its name (the mob pointed at is not tracked here) */
    @Override
    protected boolean func_177070_b(T entity) {
        // The game shows the tag on the always-show flag alone, with or without a custom name.
        return super.func_177070_b(entity) && entity.func_174833_aM() && entity.func_145818_k_();
    }
}
