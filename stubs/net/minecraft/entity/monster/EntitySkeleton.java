// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A skeleton (for the host's spawn verb); drops bones and arrows.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends EntityMob {
    public EntitySkeleton(World world) {
        super(world, "bone", "arrow");
        func_70105_a(0.6F, 1.99F);
    }
}
