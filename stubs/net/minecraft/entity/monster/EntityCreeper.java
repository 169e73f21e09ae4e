// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A creeper; drops gunpowder.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCreeper extends EntityMob {
    public EntityCreeper(World world) {
        super(world, "gunpowder");
        func_70105_a(0.6F, 1.7F);
    }
}
