// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A model name: a resource location plus a variant ("inventory"), written "domain:path#variant".
package net.minecraft.client.renderer.block.model;

import java.util.Locale;
import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String location, String variant) {
        super(location);
        // A null variant throws here; the game uses "normal" for it.
        this.variant = variant.toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() { return super.toString() + "#" + variant; }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelResourceLocation && super.equals(other)
            && variant.equals(((ModelResourceLocation) other).variant);
    }

    @Override
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
