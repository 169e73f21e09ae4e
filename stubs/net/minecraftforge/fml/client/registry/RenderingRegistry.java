// Stand-in for FML's RenderingRegistry, for this project's console host: keeps the render factory a mod
// registers for each entity class.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, IRenderFactory<?>> FACTORIES =
            new LinkedHashMap<Class<? extends Entity>, IRenderFactory<?>>();

    private RenderingRegistry() {}

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass, IRenderFactory<? super T> factory) {
        FACTORIES.put(entityClass, factory);
    }

    /** The factory registered for exactly this entity class, or null. */
    public static IRenderFactory<?> getRenderFactory(Class<? extends Entity> entityClass) {
        return FACTORIES.get(entityClass);
    }
}
