// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Sends packets about an entity to the players that see it; here each send is recorded.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class EntityTracker {
    /** Every packet sent, oldest first. */
    public final List<SentPacket> sentPackets = new ArrayList<SentPacket>();
    private final WorldServer world;

    public EntityTracker(WorldServer world) {
        this.world = world;
    }

    /** The players within tracking range of the entity (not the entity itself). */
    public List<EntityPlayerMP> getTrackingPlayers(Entity entity) {
        List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
        for (EntityPlayer player : world.field_73010_i) {
            if (player != entity && player instanceof EntityPlayerMP
                    && player.func_70068_e(entity) <= World.TRACKING_RANGE * World.TRACKING_RANGE) {
                players.add((EntityPlayerMP) player);
            }
        }
        return players;
    }

    /** sendToAllTrackingEntity */
    public void func_151247_a(Entity entity, Packet<?> packet) {
        sentPackets.add(new SentPacket(entity, packet, getTrackingPlayers(entity)));
    }

    /** sendToTrackingAndSelf */
    public void func_151248_b(Entity entity, Packet<?> packet) {
        List<EntityPlayerMP> to = getTrackingPlayers(entity);
        if (entity instanceof EntityPlayerMP) to.add(0, (EntityPlayerMP) entity);
        sentPackets.add(new SentPacket(entity, packet, to));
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
