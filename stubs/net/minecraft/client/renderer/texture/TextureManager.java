// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Binds a texture by its ResourceLocation. As in the game, a location is the file assets/<domain>/<path> on the
// class path (the resource packs: the mods' jars); a texture is loaded once and given a GL number. When there is no
// such file the game draws its missing texture; here the location is recorded as missing (it keeps its own
// number, so a frame still tells which location was asked for). The game's own textures
// (domain "minecraft") ship in the game's jar, which this stand-in does not have: they count as present.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Integer> loaded = new LinkedHashMap<ResourceLocation, Integer>();
    private final Map<Integer, ResourceLocation> byNumber = new LinkedHashMap<Integer, ResourceLocation>();
    private final Set<ResourceLocation> missing = new LinkedHashSet<ResourceLocation>();
    private final List<ResourceLocation> bound = new ArrayList<ResourceLocation>();
    private int nextNumber = 1;

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        Integer number = loaded.get(location);
        if (number == null) {
            number = load(location);
            loaded.put(location, number);
        }
        bound.add(location);
        GlStateManager.func_179144_i(number);
    }

    private int load(ResourceLocation location) {
        if (!exists(location)) missing.add(location);
        int number = nextNumber++;
        byNumber.put(number, location);
        return number;
    }

    /** Whether the game finds a file for this location (see the header). */
    public static boolean exists(ResourceLocation location) {
        if ("minecraft".equals(location.func_110624_b())) return true;
        String file = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader loader = TextureManager.class.getClassLoader();
        return loader.getResource(file) != null;
    }

    // ---------------------------------------------------------------- what the host reads

    /** The locations bound since the last {@link #clearBound()}, in order. */
    public List<ResourceLocation> boundTextures() { return Collections.unmodifiableList(new ArrayList<ResourceLocation>(bound)); }

    public void clearBound() { bound.clear(); }

    public boolean isMissing(ResourceLocation location) { return missing.contains(location); }

    /** The location behind a GL texture number (bound while missing: see isMissing), or null. */
    public ResourceLocation locationOf(int number) { return byNumber.get(number); }
}
