// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    private SoundEvents() {}
    /** ENTITY_SKELETON_SHOOT */
    public static final SoundEvent field_187866_fi = sound("entity.skeleton.shoot");
    /** ENTITY_VILLAGER_AMBIENT */
    public static final SoundEvent field_187910_gj = sound("entity.villager.ambient");
    /** ENTITY_VILLAGER_DEATH */
    public static final SoundEvent field_187911_gk = sound("entity.villager.death");
    /** ENTITY_VILLAGER_HURT */
    public static final SoundEvent field_187912_gl = sound("entity.villager.hurt");
    /** ENTITY_VILLAGER_NO */
    public static final SoundEvent field_187913_gm = sound("entity.villager.no");
    /** ENTITY_VILLAGER_TRADING */
    public static final SoundEvent field_187914_gn = sound("entity.villager.trading");
    /** ENTITY_VILLAGER_YES */
    public static final SoundEvent field_187915_go = sound("entity.villager.yes");

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
