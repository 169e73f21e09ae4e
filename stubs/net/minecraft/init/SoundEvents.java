// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public SoundEvents() {}
    public static SoundEvent field_187866_fi;
    public static SoundEvent field_187910_gj;
    public static SoundEvent field_187911_gk;
    public static SoundEvent field_187912_gl;
    public static SoundEvent field_187913_gm;
    public static SoundEvent field_187914_gn;
    public static SoundEvent field_187915_go;
}
