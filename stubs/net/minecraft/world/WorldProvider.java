// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Which dimension a world is (0 = the overworld).
package net.minecraft.world;

public class WorldProvider {
    private int dimension;

    public WorldProvider() {
        this(0);
    }

    public WorldProvider(int dimension) {
        this.dimension = dimension;
    }

    public int getDimension() { return dimension; }

    public void setDimension(int dimension) { this.dimension = dimension; }
}
