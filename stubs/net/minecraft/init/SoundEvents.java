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

    /** ENTITY_ZOMBIE_AMBIENT, _HURT, _DEATH (the host's zombies) */
    public static final SoundEvent ENTITY_ZOMBIE_AMBIENT = sound("entity.zombie.ambient");
    public static final SoundEvent ENTITY_ZOMBIE_HURT = sound("entity.zombie.hurt");
    public static final SoundEvent ENTITY_ZOMBIE_DEATH = sound("entity.zombie.death");
    /** ENTITY_ZOMBIE_VILLAGER_AMBIENT, _HURT, _DEATH */
    public static final SoundEvent ENTITY_ZOMBIE_VILLAGER_AMBIENT = sound("entity.zombie_villager.ambient");
    public static final SoundEvent ENTITY_ZOMBIE_VILLAGER_HURT = sound("entity.zombie_villager.hurt");
    public static final SoundEvent ENTITY_ZOMBIE_VILLAGER_DEATH = sound("entity.zombie_villager.death");

    /**
     * Builds a new SoundEvent for the name, where the game's SoundEvents looks each one up in the
     * sound registry and throws IllegalStateException if it is missing.
     */
    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
