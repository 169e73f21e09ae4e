// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A "domain:path" name; the domain defaults to "minecraft". Both parts are lower-cased as in the game.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String resourceDomain;
    protected final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = (domain == null || domain.isEmpty() ? "minecraft" : domain).toLowerCase(Locale.ROOT);
        this.resourcePath = path.toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String name) {
        this(domainOf(name), pathOf(name));
    }

    private static String domainOf(String name) {
        int colon = name.indexOf(':');
        // A one-character domain such as "a:b" stays "a" here, while the game's own splitting
        // keeps "minecraft" unless the colon comes after index 1.
        return colon >= 0 ? name.substring(0, colon) : "minecraft";
    }

    private static String pathOf(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    /** getResourceDomain */
    public String func_110624_b() { return resourceDomain; }

    /** getResourcePath */
    public String func_110623_a() { return resourcePath; }

    @Override
    public String toString() { return resourceDomain + ":" + resourcePath; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResourceLocation)) return false;
        ResourceLocation that = (ResourceLocation) other;
        return resourceDomain.equals(that.resourceDomain) && resourcePath.equals(that.resourcePath);
    }

    @Override
    public int hashCode() { return 31 * resourceDomain.hashCode() + resourcePath.hashCode(); }

    public int compareTo(ResourceLocation other) {
        int byDomain = resourceDomain.compareTo(other.resourceDomain);
        return byDomain != 0 ? byDomain : resourcePath.compareTo(other.resourcePath);
    }
}
