// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND, OFF_HAND;
}
