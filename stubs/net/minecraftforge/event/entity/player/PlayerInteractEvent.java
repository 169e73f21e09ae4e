// Stand-in for Forge's PlayerInteractEvent and EntityInteract (a right-click on an entity), for this
// project's console host. Cancel to stop the vanilla interaction.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(EntityPlayer player) {
        super(player);
    }

    public World getWorld() {
        return getEntityPlayer().field_70170_p;
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(EntityPlayer player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
