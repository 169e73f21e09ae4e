// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Random walkable spots near a creature.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class RandomPositionGenerator {
    private RandomPositionGenerator() {}

    /**
     * findRandomTargetBlockAwayFrom: a standing spot within xz blocks horizontally and y vertically that is
     * farther from the given point than the creature is now; null when ten tries find none (as the game).
     */
    public static Vec3d func_75461_b(EntityCreature creature, int xz, int y, Vec3d awayFrom) {
        World world = creature.field_70170_p;
        if (world == null || xz <= 0) return null;
        Random rand = creature.func_70681_au();
        double currentSq = sq(creature.field_70165_t - awayFrom.field_72450_a) + sq(creature.field_70161_v - awayFrom.field_72449_c);
        Vec3d best = null;
        double bestSq = currentSq;
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = (int) Math.floor(creature.field_70165_t) + rand.nextInt(2 * xz + 1) - xz;
            int z = (int) Math.floor(creature.field_70161_v) + rand.nextInt(2 * xz + 1) - xz;
            BlockPos top = world.func_175645_m(new BlockPos(x, 0, z));
            if (Math.abs(top.func_177956_o() - creature.field_70163_u) > y) continue;
            double candidateSq = sq(x + 0.5D - awayFrom.field_72450_a) + sq(z + 0.5D - awayFrom.field_72449_c);
            if (candidateSq > bestSq) {
                best = new Vec3d(x + 0.5D, top.func_177956_o(), z + 0.5D);
                bestSq = candidateSq;
            }
        }
        return best;
    }

    private static double sq(double v) {
        return v * v;
    }
}
