// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A flat world (grass at y=63, dirt below, air above) with changed blocks, tile entities, entities, time,
// game rules and difficulty; sounds and world events are recorded so the host can show them.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World implements IBlockAccess {
    /** The flat world's ground: the top (grass) layer. */
    public static final int GROUND_Y = 63;
    /** How far a player sees (tracks) entities. */
    public static final double TRACKING_RANGE = 64.0D;

    /** isRemote */
    public boolean field_72995_K;
    /** loadedEntityList */
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    /** playerEntities */
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    /** provider */
    public WorldProvider field_73011_w;
    /** rand */
    public final Random field_73012_v = new Random();

    /** Sounds played at entities (not silenced by PlaySoundAtEntityEvent), oldest first. */
    public final List<PlayedSound> playedSounds = new ArrayList<PlayedSound>();
    /** Block events (playEvent, break progress) as text, oldest first. */
    public final List<String> worldEvents = new ArrayList<String>();

    protected MinecraftServer server;
    private final MapStorage perWorldStorage;
    private final GameRules gameRules = new GameRules();
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    private long totalWorldTime;
    private long worldTime;
    private final Map<BlockPos, IBlockState> changedBlocks = new LinkedHashMap<BlockPos, IBlockState>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<BlockPos, TileEntity>();
    private final VillageCollection villageCollection = new VillageCollection("villages");

    protected World(WorldProvider provider, MapStorage perWorldStorage, boolean isRemote) {
        this.field_73011_w = provider;
        this.perWorldStorage = perWorldStorage;
        this.field_72995_K = isRemote;
    }

    // ---- blocks ----

    /** What the flat generator puts at a height. */
    public IBlockState getGeneratedState(int y) {
        if (y == GROUND_Y) return Blocks.field_150349_c.func_176223_P();
        if (y >= 0 && y < GROUND_Y) return Blocks.field_150346_d.func_176223_P();
        return Blocks.field_150350_a.func_176223_P();
    }

    /** isValid: inside the build height */
    public boolean isValid(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    /** getBlockState */
    public IBlockState func_180495_p(BlockPos pos) {
        if (!isValid(pos)) return Blocks.field_150350_a.func_176223_P();
        IBlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : getGeneratedState(pos.func_177956_o());
    }

    /** setBlockState: false outside the world or when the state is already there */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (!isValid(pos) || state == null) return false;
        IBlockState old = func_180495_p(pos);
        if (old.equals(state)) return false;
        if (state.equals(getGeneratedState(pos.func_177956_o()))) {
            changedBlocks.remove(pos);
        } else {
            changedBlocks.put(pos, state);
        }
        if (old.func_177230_c() != state.func_177230_c()) tileEntities.remove(pos);
        return true;
    }

    /** setBlockState with flags 3 */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /** setBlockToAir */
    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** isAirBlock */
    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    /** The blocks that differ from the flat generator (for saving). */
    public Map<BlockPos, IBlockState> getChangedBlocks() {
        return changedBlocks;
    }

    /** getTileEntity: null where there is none, as the game */
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    /** setTileEntity */
    public void func_175690_a(BlockPos pos, TileEntity tileEntity) {
        if (tileEntity == null) {
            tileEntities.remove(pos);
            return;
        }
        tileEntity.func_145834_a(this);
        tileEntity.func_174878_a(pos);
        tileEntities.put(pos, tileEntity);
    }

    /** removeTileEntity */
    public void func_175713_t(BlockPos pos) {
        tileEntities.remove(pos);
    }

    /** getHeight: the position above the highest non-air block of the column */
    public BlockPos func_175645_m(BlockPos pos) {
        int top = GROUND_Y;
        for (BlockPos changed : changedBlocks.keySet()) {
            if (changed.func_177958_n() == pos.func_177958_n() && changed.func_177952_p() == pos.func_177952_p()
                    && changed.func_177956_o() > top) {
                top = changed.func_177956_o();
            }
        }
        for (int y = top; y >= 0; y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (!func_175623_d(at)) return at.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /** getActualHeight */
    public int func_72940_L() {
        return 256;
    }

    /** isBlockLoaded: the whole flat world is loaded */
    public boolean func_175667_e(BlockPos pos) {
        return isValid(pos);
    }

    /** getCollisionBoxes: the boxes of blocks that block movement and intersect the given box */
    public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();
        int minX = MathHelper.func_76128_c(box.field_72340_a) - 1;
        int maxX = MathHelper.func_76143_f(box.field_72336_d) + 1;
        int minY = Math.max(0, MathHelper.func_76128_c(box.field_72338_b) - 1);
        int maxY = Math.min(255, MathHelper.func_76143_f(box.field_72337_e) + 1);
        int minZ = MathHelper.func_76128_c(box.field_72339_c) - 1;
        int maxZ = MathHelper.func_76143_f(box.field_72334_f) + 1;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!func_180495_p(pos).func_185904_a().func_76230_c()) continue;
                    AxisAlignedBB blockBox = new AxisAlignedBB(pos);
                    if (blockBox.func_72326_a(box)) boxes.add(blockBox);
                }
            }
        }
        return boxes;
    }

    /** playEvent (2001 = block broken, with its state id), recorded */
    public void func_175718_b(int type, BlockPos pos, int data) {
        worldEvents.add("event " + type + " at " + pos + " data " + data);
    }

    /** sendBlockBreakProgress, recorded */
    public void func_175715_c(int breakerId, BlockPos pos, int progress) {
        worldEvents.add("break progress " + progress + " at " + pos + " by entity " + breakerId);
    }

    /** Records a sound played at an entity (Entity.playSound calls this once the Forge event let it through). */
    public void playSoundAt(Entity entity, SoundEvent sound, float volume, float pitch) {
        playedSounds.add(new PlayedSound(entity, sound, volume, pitch));
    }

    // ---- entities ----

    /** spawnEntity: posts EntityJoinWorldEvent (canceled: not added) and adds the entity; a villager with no room is refused. */
    public boolean func_72838_d(Entity entity) {
        if (entity == null || entity.field_70128_L || field_72996_f.contains(entity)) return false;
        Entity sameId = getEntityByUuid(entity.func_110124_au());
        if (sameId != null && !sameId.field_70128_L) return false;
        // a villager is not put where its box would be inside solid blocks (no room)
        if (entity instanceof EntityVillager && !func_184144_a(entity, entity.func_174813_aQ()).isEmpty()) return false;
        entity.field_70170_p = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    /** removeEntity: marks it dead; it leaves the entity list at the end of the tick */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
    }

    /** getEntityByID */
    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) return entity;
        }
        return null;
    }

    /** The loaded entity with that UUID, or null. */
    public Entity getEntityByUuid(UUID uuid) {
        if (uuid == null) return null;
        for (Entity entity : field_72996_f) {
            if (uuid.equals(entity.func_110124_au())) return entity;
        }
        return null;
    }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<T>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && entity.func_174813_aQ().func_72326_a(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // ---- time, rules, the rest ----

    /** One tick: time moves on, every loaded entity updates, dead entities leave. */
    public void tick() {
        totalWorldTime++;
        if (gameRules.func_82766_b("doDaylightCycle")) worldTime++;
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (!entity.field_70128_L && entity.field_70170_p == this) entity.func_70071_h_();
        }
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (entity.field_70128_L) {
                field_72996_f.remove(entity);
                field_73010_i.remove(entity);
            }
        }
    }

    /** getTotalWorldTime */
    public long func_82737_E() { return totalWorldTime; }

    public void setTotalWorldTime(long time) { this.totalWorldTime = time; }

    /** getWorldTime (time of day: worldTime % 24000) */
    public long func_72820_D() { return worldTime; }

    /** setWorldTime */
    public void func_72877_b(long time) { this.worldTime = time; }

    /** getGameRules */
    public GameRules func_82736_K() { return gameRules; }

    /** getDifficulty */
    public EnumDifficulty func_175659_aa() { return difficulty; }

    public void setDifficulty(EnumDifficulty difficulty) { this.difficulty = difficulty; }

    /** getMinecraftServer: null for a client world */
    public MinecraftServer func_73046_m() { return server; }

    public MapStorage getPerWorldStorage() { return perWorldStorage; }

    /** getVillageCollection */
    public VillageCollection func_175714_ae() { return villageCollection; }

    /** A sound played at an entity. */
    public static class PlayedSound {
        public final Entity entity;
        public final SoundEvent sound;
        public final float volume;
        public final float pitch;

        public PlayedSound(Entity entity, SoundEvent sound, float volume, float pitch) {
            this.entity = entity;
            this.sound = sound;
            this.volume = volume;
            this.pitch = pitch;
        }

        @Override
        public String toString() {
            return sound + " at " + entity.func_70005_c_();
        }
    }
}
