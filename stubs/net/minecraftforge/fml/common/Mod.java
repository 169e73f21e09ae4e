// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import net.minecraftforge.fml.relauncher.Side;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String acceptableRemoteVersions() default "";
    String acceptedMinecraftVersions() default "";
    String dependencies() default "";
    String modid() default "";
    String name() default "";
    String version() default "";

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface EventBusSubscriber {
        String modid() default "";
        Side[] value() default {};
    }

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface EventHandler {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface Instance {
        String value() default "";
    }
}
