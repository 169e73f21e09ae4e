// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A hostile creature.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityMob extends EntityCreature implements IMob {
    public EntityMob() {}

    public EntityMob(World world) {
        super(world);
    }
}
