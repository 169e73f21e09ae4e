// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Marks items that are planted (seeds, carrots, potatoes).
package net.minecraftforge.common;

public interface IPlantable {
}
