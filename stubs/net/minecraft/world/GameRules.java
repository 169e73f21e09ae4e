// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

public class GameRules {
    public GameRules() {}
    public boolean func_82766_b(String p0) { return false; }
}
