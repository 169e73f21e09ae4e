// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Marks hostile mobs.
package net.minecraft.entity.monster;

public interface IMob {
}
