// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;

public class EntityLookHelper {
    public EntityLookHelper() {}
    public void func_75650_a(double p0, double p1, double p2, float p3, float p4) { }
    public void func_75651_a(Entity p0, float p1, float p2) { }
}
