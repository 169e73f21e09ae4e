// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;

public class PathNavigate {
    public PathNavigate() {}
    public boolean func_75492_a(double p0, double p1, double p2, double p3) { return false; }
    public boolean func_75497_a(Entity p0, double p1) { return false; }
    public void func_75499_g() { }
}
