// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// What a player may do (creative mode and its privileges).
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** disableDamage */
    public boolean field_75102_a;
    /** isCreativeMode */
    public boolean field_75098_d;
}
