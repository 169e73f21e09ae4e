// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public ResourceLocation() {}
    public ResourceLocation(String p0, String p1) {}
    public int compareTo(ResourceLocation p0) { return 0; }
}
