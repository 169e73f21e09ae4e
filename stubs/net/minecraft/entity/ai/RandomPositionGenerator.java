// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class RandomPositionGenerator {
    public RandomPositionGenerator() {}
    public static Vec3d func_75461_b(EntityCreature p0, int p1, int p2, Vec3d p3) { return null; }
}
