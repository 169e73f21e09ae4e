// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Records which model each item (and metadata) is drawn with; the host reads the bindings back.
package net.minecraftforge.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> ITEM_MODELS =
            new LinkedHashMap<Item, Map<Integer, ModelResourceLocation>>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        Map<Integer, ModelResourceLocation> byMeta = ITEM_MODELS.get(item);
        if (byMeta == null) {
            byMeta = new LinkedHashMap<Integer, ModelResourceLocation>();
            ITEM_MODELS.put(item, byMeta);
        }
        byMeta.put(metadata, model);
    }

    /** The model bound to the item with that metadata, or null. */
    public static ModelResourceLocation getModel(Item item, int metadata) {
        Map<Integer, ModelResourceLocation> byMeta = ITEM_MODELS.get(item);
        return byMeta == null ? null : byMeta.get(metadata);
    }
}
