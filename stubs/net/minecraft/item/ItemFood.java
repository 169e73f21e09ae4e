// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

public class ItemFood extends Item {
    /** The game's food values; nothing eats here, so they are not kept. */
    public ItemFood(int healAmount, float saturationModifier, boolean isWolfsFavoriteMeat) { }
}
