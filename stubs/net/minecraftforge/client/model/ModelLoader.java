// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraftforge.client.model;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public ModelLoader() {}
    public static void setCustomModelResourceLocation(Item p0, int p1, ModelResourceLocation p2) { }
}
