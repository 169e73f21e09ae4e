// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

public enum EnumParticleTypes {
    HEART("heart"), VILLAGER_ANGRY("angryVillager"), VILLAGER_HAPPY("happyVillager");

    private final String particleName;

    EnumParticleTypes(String particleName) {
        this.particleName = particleName;
    }

    /** getParticleName */
    public String func_179346_b() { return particleName; }
}
