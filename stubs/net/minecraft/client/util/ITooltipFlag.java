// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.util;

public interface ITooltipFlag {
    public static enum TooltipFlags implements ITooltipFlag {
        NORMAL;
    }
}
