// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

public interface IProjectile {
    /** shoot: sets the motion along (x, y, z) at the velocity, with some spread */
    void func_70186_c(double x, double y, double z, float velocity, float inaccuracy);
}
