// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The server's world: its entity tracker, the particles it sent, and tasks handed to the server.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.IThreadListener;
import net.minecraft.world.storage.MapStorage;

public class WorldServer extends World implements IThreadListener {
    /** Particles spawned (sent to clients), oldest first. */
    public final List<SpawnedParticle> particles = new ArrayList<SpawnedParticle>();
    private final EntityTracker entityTracker;

    public WorldServer(MinecraftServer server, int dimension, MapStorage perWorldStorage) {
        super(new WorldProvider(dimension), perWorldStorage, false);
        this.server = server;
        this.entityTracker = new EntityTracker(this);
    }

    /** One tick, then players start tracking what came within their range. */
    @Override
    public void tick() {
        super.tick();
        entityTracker.updateTracking();
    }

    /** spawnEntity; then each player starts tracking the new entity if it is within range. */
    @Override
    public boolean func_72838_d(Entity entity) {
        if (!super.func_72838_d(entity)) return false;
        for (EntityPlayer player : new ArrayList<EntityPlayer>(field_73010_i)) {
            if (player instanceof EntityPlayerMP) entityTracker.updateTracking(player, entity);
        }
        return true;
    }

    /** getEntityFromUuid */
    public Entity func_175733_a(UUID uuid) {
        return getEntityByUuid(uuid);
    }

    /** spawnParticle, recorded */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
                              double offsetX, double offsetY, double offsetZ, double speed, int... arguments) {
        // This only records the particle, and nothing reaches a client. The game's WorldServer
        // instead sends a particle packet to the players near the point.
        particles.add(new SpawnedParticle(type, x, y, z, count, offsetX, offsetY, offsetZ, speed, arguments));
    }

    /** getEntityTracker */
    public EntityTracker func_73039_n() {
        return entityTracker;
    }

    /** addScheduledTask: runs on the server after its current tick (at once without a server) */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        if (server != null) return server.func_152344_a(task);
        task.run();
        return Futures.<Object>immediateFuture(null);
    }

    /** A particle effect the server sent. */
    public static class SpawnedParticle {
        public final EnumParticleTypes type;
        public final double x, y, z;
        public final int count;
        public final double offsetX, offsetY, offsetZ, speed;
        public final int[] arguments;

        public SpawnedParticle(EnumParticleTypes type, double x, double y, double z, int count,
                               double offsetX, double offsetY, double offsetZ, double speed, int[] arguments) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
            this.count = count;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
            this.speed = speed;
            this.arguments = arguments == null ? new int[0] : arguments;
        }

        @Override
        public String toString() {
            return count + "x " + type.func_179346_b() + " at (" + x + ", " + y + ", " + z + ")"
                    + (arguments.length > 0 ? " " + Arrays.toString(arguments) : "");
        }
    }
}
