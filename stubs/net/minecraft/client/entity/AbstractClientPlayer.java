// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A player as a game client knows it.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class AbstractClientPlayer extends EntityPlayer {
    /**
     * The game's constructor takes a GameProfile rather than a name and UUID.
     */
    public AbstractClientPlayer(World world, String name, UUID uuid) {
        super(world, name, uuid);
    }
}
