// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A mob that walks about on its own.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityCreature extends EntityLiving {
    public EntityCreature(World world) {
        super(world);
    }
}
