// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The players logged in to the server (offline-mode UUIDs from their names), each saved with the world
// as <folder>/playerdata/<uuid>.dat and given back at its next login.
package net.minecraft.server.management;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
    private final File playerDataFolder;

    public PlayerList(MinecraftServer server, File playerDataFolder) {
        this.server = server;
        this.playerDataFolder = playerDataFolder;
    }

    /** The UUID the game gives a player in offline mode. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Logs a player in at (0.5, 64, 0.5) in the overworld, or where it was saved, with its saved inventory
     * (an already logged-in name gives that player): spawns it, posts PlayerLoggedInEvent, then StartTracking
     * for each entity within 64 blocks.
     */
    public EntityPlayerMP login(String name, boolean op) {
        EntityPlayerMP existing = getPlayerByName(name);
        // Gives back the player already logged in; the game instead kicks the older connection
        // with the same UUID.
        if (existing != null) return existing;
        WorldServer world = server.getOverworld();
        EntityPlayerMP player = new EntityPlayerMP(server, world, name, offlineUuid(name));
        player.permissionLevel = op ? 4 : 0;
        player.func_70107_b(0.5D, World.GROUND_Y + 1, 0.5D);
        NBTTagCompound saved = MinecraftServer.read(playerFile(player));
        if (saved != null) player.func_70020_e(saved);
        players.add(player);
        world.func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(player));
        for (Entity entity : new ArrayList<Entity>(world.field_72996_f)) {
            world.func_73039_n().updateTracking(player, entity);
        }
        return player;
    }

    /** saveAllPlayerData */
    public void func_72389_g() {
        if (!playerDataFolder.isDirectory() && !playerDataFolder.mkdirs()) {
            throw new IllegalStateException("Cannot create " + playerDataFolder);
        }
        for (EntityPlayerMP player : players) {
            MinecraftServer.write(player.func_189511_e(new NBTTagCompound()), playerFile(player));
        }
    }

    private File playerFile(EntityPlayerMP player) {
        return new File(playerDataFolder, player.func_110124_au() + ".dat");
    }

    /** getPlayerByUUID */
    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(uuid)) return player;
        }
        return null;
    }

    /** getPlayerByUsername (any case) */
    public EntityPlayerMP getPlayerByName(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
