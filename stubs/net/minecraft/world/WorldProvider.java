// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Which dimension a world is (0 = the overworld).
package net.minecraft.world;

public class WorldProvider {
    private final int dimension;

    public WorldProvider(int dimension) {
        this.dimension = dimension;
    }

    public int getDimension() { return dimension; }
}
