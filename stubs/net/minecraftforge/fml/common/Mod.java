// Stand-in for FML's @Mod and its nested annotations, for this project's console host (host.Host reads
// them when it loads the mod).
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
        Side[] value() default { Side.CLIENT, Side.SERVER };
    }

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface EventHandler {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface Instance {
        String value() default "";
    }
}
