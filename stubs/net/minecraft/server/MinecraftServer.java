// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The server of one world folder: the overworld, the players, the tick loop and saving.
// Saved: <folder>/data (world saved data), <folder>/entities.dat (entities but players),
// <folder>/level.dat (times, difficulty, game rules, changed blocks), <folder>/playerdata (see PlayerList).
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer implements IThreadListener {
    public static final String ENTITIES_FILE = "entities.dat";
    public static final String LEVEL_FILE = "level.dat";

    private final File worldFolder;
    private final WorldServer overworld;
    private final PlayerList playerList;
    private final Queue<ListenableFutureTask<Object>> scheduledTasks = new ArrayDeque<ListenableFutureTask<Object>>();

    public MinecraftServer(File worldFolder) {
        this.worldFolder = worldFolder;
        File dataFolder = new File(worldFolder, "data");
        if (!dataFolder.isDirectory() && !dataFolder.mkdirs()) {
            throw new IllegalStateException("Cannot create the world folder " + dataFolder);
        }
        FMLCommonHandler.instance().setServer(this);
        this.overworld = new WorldServer(this, 0, new MapStorage(dataFolder));
        this.playerList = new PlayerList(this, new File(worldFolder, "playerdata"));
        loadLevel();
        loadEntities();
    }

    public WorldServer getOverworld() { return overworld; }

    /** getWorld: the overworld (the only dimension of this host) */
    public WorldServer func_71218_a(int dimension) { return overworld; }

    /** The worlds, the overworld first. */
    public List<WorldServer> getWorlds() { return Collections.singletonList(overworld); }

    /** getPlayerList */
    public PlayerList func_184103_al() { return playerList; }

    /** One server tick: tick events around each world's tick, then the scheduled tasks. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : getWorlds()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
            world.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // The game runs queued tasks after the start tick event but before the worlds tick; this
        // stub runs them last, after the end event.
        runScheduledTasks();
    }

    /** addScheduledTask: queued, run after the current tick (see runScheduledTasks). */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        // The game runs the task at once when called on the server thread or once stopped,
        // returning a finished future; this stub always queues it.
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        synchronized (scheduledTasks) {
            scheduledTasks.add(future);
        }
        return future;
    }

    /** Runs the queued tasks now (tasks they queue run too). */
    public void runScheduledTasks() {
        while (true) {
            ListenableFutureTask<Object> task;
            synchronized (scheduledTasks) {
                task = scheduledTasks.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    public int getScheduledTaskCount() {
        synchronized (scheduledTasks) {
            return scheduledTasks.size();
        }
    }

    // ---- saving ----

    /** Saves the world data, the level, the entities and the players. */
    public void saveAll() {
        for (WorldServer world : getWorlds()) {
            world.getPerWorldStorage().func_75744_a();
        }
        saveLevel();
        saveEntities();
        playerList.func_72389_g();
    }

    private void saveEntities() {
        NBTTagList list = new NBTTagList();
        for (Entity entity : overworld.field_72996_f) {
            if (entity instanceof EntityPlayer || entity.field_70128_L) continue;
            String name = EntityList.getName(entity);
            if (name == null) continue;
            NBTTagCompound tag = entity.func_189511_e(new NBTTagCompound());
            tag.func_74778_a("id", name);
            list.func_74742_a(tag);
        }
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Entities", list);
        // The game keeps entities in the chunk region files; this stub writes all of them to this
        // one uncompressed file.
        write(root, new File(worldFolder, ENTITIES_FILE));
    }

    private void loadEntities() {
        NBTTagCompound root = read(new File(worldFolder, ENTITIES_FILE));
        if (root == null) return;
        NBTTagList list = root.func_150295_c("Entities", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            Entity entity = EntityList.create(tag.func_74779_i("id"), overworld);
            if (entity == null) continue;
            entity.func_70020_e(tag);
            overworld.func_72838_d(entity);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void saveLevel() {
        NBTTagCompound level = new NBTTagCompound();
        level.func_74772_a("Time", overworld.func_82737_E());
        level.func_74772_a("DayTime", overworld.func_72820_D());
        level.func_74774_a("Difficulty", (byte) overworld.func_175659_aa().func_151525_a());
        level.func_74782_a("GameRules", overworld.func_82736_K().func_82770_a());
        NBTTagList blocks = new NBTTagList();
        for (Map.Entry<BlockPos, IBlockState> e : overworld.getChangedBlocks().entrySet()) {
            IBlockState state = e.getValue();
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("x", e.getKey().func_177958_n());
            tag.func_74768_a("y", e.getKey().func_177956_o());
            tag.func_74768_a("z", e.getKey().func_177952_p());
            tag.func_74778_a("Name", String.valueOf(state.func_177230_c().getRegistryName()));
            NBTTagCompound properties = new NBTTagCompound();
            for (IProperty property : state.func_177227_a()) {
                properties.func_74778_a(property.func_177701_a(), property.func_177702_a(state.func_177229_b(property)));
            }
            tag.func_74782_a("Properties", properties);
            blocks.func_74742_a(tag);
        }
        level.func_74782_a("Blocks", blocks);
        // The game's level.dat is gzip-compressed with its values under a Data compound, and
        // blocks live in region files; this stub writes the values uncompressed at the root, with
        // the changed blocks listed here.
        write(level, new File(worldFolder, LEVEL_FILE));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void loadLevel() {
        NBTTagCompound level = read(new File(worldFolder, LEVEL_FILE));
        if (level == null) return;
        overworld.setTotalWorldTime(level.func_74763_f("Time"));
        overworld.func_72877_b(level.func_74763_f("DayTime"));
        overworld.setDifficulty(EnumDifficulty.func_151523_a(level.func_74771_c("Difficulty")));
        overworld.func_82736_K().func_82768_a(level.func_74775_l("GameRules"));
        NBTTagList blocks = level.func_150295_c("Blocks", 10);
        for (int i = 0; i < blocks.func_74745_c(); i++) {
            NBTTagCompound tag = blocks.func_150305_b(i);
            Block block = Block.getByName(tag.func_74779_i("Name"));
            if (block == null) continue;
            IBlockState state = block.func_176223_P();
            NBTTagCompound properties = tag.func_74775_l("Properties");
            for (IProperty property : state.func_177227_a()) {
                String wanted = properties.func_74779_i(property.func_177701_a());
                for (Object value : property.func_177700_c()) {
                    if (property.func_177702_a((Comparable) value).equals(wanted)) {
                        state = state.func_177226_a(property, (Comparable) value);
                    }
                }
            }
            overworld.func_180501_a(new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")), state, 2);
        }
    }

    public static void write(NBTTagCompound tag, File file) {
        try {
            CompressedStreamTools.write(tag, file);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + file, e);
        }
    }

    public static NBTTagCompound read(File file) {
        if (!file.isFile()) return null;
        try {
            return CompressedStreamTools.read(file);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    /** Saves and lets go of the server (FMLCommonHandler no longer returns it). */
    public void stopServer() {
        saveAll();
        if (FMLCommonHandler.instance().getMinecraftServerInstance() == this) {
            FMLCommonHandler.instance().setServer(null);
        }
    }
}
