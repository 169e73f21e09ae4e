// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Holds one renderer per entity class. As with Forge, the renderers mods registered (RenderingRegistry factories)
// are created when the render manager is made; an entity is drawn by the renderer of its class or the nearest
// superclass that has one.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
    /** entityRenderMap */
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o =
            new LinkedHashMap<Class<? extends Entity>, Render<? extends Entity>>();
    /** renderEngine */
    public final TextureManager field_78724_e;
    /** playerViewY */
    public float field_78735_i;

    public RenderManager(TextureManager textureManager) {
        this.field_78724_e = textureManager;
        RenderingRegistry.loadEntityRenderers(this, field_78729_o);
    }

    /** getEntityClassRenderObject: the renderer of the class or its nearest superclass, or null */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78715_a(Class<? extends Entity> entityClass) {
        Class<?> type = entityClass;
        while (type != null && Entity.class.isAssignableFrom(type)) {
            Render<? extends Entity> render = field_78729_o.get(type);
            if (render != null) return (Render<T>) render;
            type = type.getSuperclass();
        }
        return null;
    }

    /** getEntityRenderObject */
    public <T extends Entity> Render<T> func_78713_a(Entity entity) {
        return func_78715_a(entity.getClass());
    }

    /** setPlayerViewY */
    public void func_178631_a(float viewY) { this.field_78735_i = viewY; }

    /** setRenderShadow: no shadows are drawn here */
    public void func_178633_a(boolean shadow) { }

    /** renderEntity: draws the entity with its renderer (nothing when no renderer draws its class) */
    public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debug) {
        Render<Entity> render = func_78713_a(entity);
        if (render != null) render.func_76986_a(entity, x, y, z, yaw, partialTicks);
    }
}
