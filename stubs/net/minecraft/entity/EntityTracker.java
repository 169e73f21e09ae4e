// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Sends packets about an entity to the players that see it; here each send is recorded.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class EntityTracker {
    /** Every packet sent, oldest first. */
    public final List<SentPacket> sentPackets = new ArrayList<SentPacket>();
    private final WorldServer world;
    private final Map<EntityPlayer, Set<Entity>> tracked = new IdentityHashMap<EntityPlayer, Set<Entity>>();

    public EntityTracker(WorldServer world) {
        this.world = world;
    }

    /** The players within tracking range of the entity (not the entity itself). */
    public List<EntityPlayerMP> getTrackingPlayers(Entity entity) {
        List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
        for (EntityPlayer player : world.field_73010_i) {
            if (player != entity && player instanceof EntityPlayerMP && withinRange(player, entity)) {
                players.add((EntityPlayerMP) player);
            }
        }
        return players;
    }

    /** Starts tracking an entity that is within range of the player (posting StartTracking), forgets one out of range. */
    public void updateTracking(EntityPlayer player, Entity entity) {
        Set<Entity> seen = tracked.get(player);
        if (seen == null) tracked.put(player, seen = Collections.newSetFromMap(new IdentityHashMap<Entity, Boolean>()));
        boolean inRange = player != entity && !entity.field_70128_L && entity.field_70170_p == world
                && withinRange(player, entity);
        if (!inRange) {
            seen.remove(entity);
        } else if (seen.add(entity)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
    }

    private static boolean withinRange(EntityPlayer player, Entity entity) {
        return player.func_70068_e(entity) <= World.TRACKING_RANGE * World.TRACKING_RANGE;
    }

    /** Each tick: every player starts tracking what came within range. */
    public void updateTracking() {
        for (EntityPlayer player : new ArrayList<EntityPlayer>(world.field_73010_i)) {
            if (!(player instanceof EntityPlayerMP)) continue;
            for (Entity entity : new ArrayList<Entity>(world.field_72996_f)) updateTracking(player, entity);
        }
    }

    /** sendToAllTrackingEntity */
    public void func_151247_a(Entity entity, Packet<?> packet) {
        sentPackets.add(new SentPacket(entity, packet, getTrackingPlayers(entity)));
    }

    /** A packet about an entity and the players it went to. */
    public static class SentPacket {
        public final Entity entity;
        public final Packet<?> packet;
        public final List<EntityPlayerMP> recipients;

        public SentPacket(Entity entity, Packet<?> packet, List<EntityPlayerMP> recipients) {
            this.entity = entity;
            this.packet = packet;
            this.recipients = recipients;
        }

        @Override
        public String toString() {
            return packet + " about " + entity.func_70005_c_() + " to " + recipients.size() + " player(s)";
        }
    }
}
