/*
 * Decides whether two villagers have room for another child by comparing beds against demand in a
 * housing area around them. resolveHousingArea picks the area: either a village found near the
 * pair, with its radius plus padding, or a fixed-radius disc around their averaged position.
 * getBedCount returns a per-world cached count from countBeds. getCurrentHousingDemand counts
 * living villagers in the same disc, plus extra demand from pregnant or baby-raising pairs in the
 * supplied data. hasCapacityForNewChild returns only the verdict, while getHousingStatus also
 * returns the numbers behind it.
 */
package net.norrario.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.norrario.config.LegacyConfig;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerPairRelationshipRecord;
import net.minecraft.block.BlockBed;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.World;

public final class VillagerHousingService {
    /**
     * Vertical scan bounds: columns are scanned from 16 below to 3 above their surface, widened to
     * at least 24 either side of the center height, which is also the demand box's half-height.
     */
    private static final int VERTICAL_SCAN_BELOW_SURFACE = 16;
    private static final int VERTICAL_SCAN_ABOVE_SURFACE = 3;
    private static final int VILLAGER_VERTICAL_RANGE = 24;

    private VillagerHousingService() {}

    /**
     * Bed counts per world, keyed by area; weak keys let a world's entry be released once nothing
     * else references that world.
     */
    private static final Map<World, Map<HousingKey, BedCacheEntry>> BED_CACHE =
        new WeakHashMap<World, Map<HousingKey, BedCacheEntry>>();

    /**
     * Returns true at once when the config does not require beds, even for null arguments.
     * Otherwise it refuses null input, a world failing the flag check, or parents in different
     * worlds. Example: 6 beds, demand 5 and a configured requirement of 0 give spare 1, which
     * meets the floor of 1, so the result is true.
     */
    public static boolean hasCapacityForNewChild(EntityVillager parentA, EntityVillager parentB, VillagerData data) {
        if (!LegacyConfig.villagerRequireBedsForNaturalChildren) {
            return true;
        }
        if (parentA == null || parentB == null || data == null) {
            return false;
        }
        World world = parentA.field_70170_p;
        if (world == null || world.field_72995_K || parentB.field_70170_p != world) {
            return false;
        }

        HousingArea area = resolveHousingArea(parentA, parentB);
        if (area == null) {
            return false;
        }
        int beds = getBedCount(world, area);
        int demand = getCurrentHousingDemand(world, area, data);
        int spareBeds = beds - demand;
        // The requirement never drops below one, so a full area (spare 0) or an overcrowded one
        // (negative spare) always fails.
        return spareBeds >= Math.max(1, LegacyConfig.villagerRequiredSpareBedsForPregnancy);
    }

    /**
     * Same test as hasCapacityForNewChild, but it also reports the figures. Null checks run before
     * the config check here, and the disabled case reports unlimited spare with zero beds and
     * demand. It does not check the world flag or that both parents share a world.
     */
    public static HousingStatus getHousingStatus(EntityVillager parentA, EntityVillager parentB, VillagerData data) {
        if (parentA == null || parentB == null || data == null || parentA.field_70170_p == null) {
            return new HousingStatus(false, 0, 0, 0, false);
        }
        if (!LegacyConfig.villagerRequireBedsForNaturalChildren) {
            return new HousingStatus(true, 0, 0, Integer.MAX_VALUE, false);
        }
        HousingArea area = resolveHousingArea(parentA, parentB);
        if (area == null) {
            return new HousingStatus(false, 0, 0, 0, false);
        }
        int beds = getBedCount(parentA.field_70170_p, area);
        int demand = getCurrentHousingDemand(parentA.field_70170_p, area, data);
        int spare = beds - demand;
        boolean allowed = spare >= Math.max(1, LegacyConfig.villagerRequiredSpareBedsForPregnancy);
        return new HousingStatus(allowed, beds, demand, spare, area.recognizedVillage);
    }

    /**
     * Averages the two positions component by component with truncating integer division. It then
     * tries the village lookup at that point and at each parent in turn, stopping at the first
     * village found.
     */
    private static HousingArea resolveHousingArea(EntityVillager a, EntityVillager b) {
        World world = a.field_70170_p;
        BlockPos aPos = a.func_180425_c();
        BlockPos bPos = b.func_180425_c();
        BlockPos midpoint = new BlockPos(
            (aPos.func_177958_n() + bPos.func_177958_n()) / 2,
            (aPos.func_177956_o() + bPos.func_177956_o()) / 2,
            (aPos.func_177952_p() + bPos.func_177952_p()) / 2
        );

        VillageCollection collection = world.func_175714_ae();
        Village village = null;
        if (collection != null) {
            village = collection.func_176056_a(midpoint, Math.max(0, LegacyConfig.villagerBedVillageSearchPadding));
            if (village == null) {
                village = collection.func_176056_a(aPos, Math.max(0, LegacyConfig.villagerBedVillageSearchPadding));
            }
            if (village == null) {
                village = collection.func_176056_a(bPos, Math.max(0, LegacyConfig.villagerBedVillageSearchPadding));
            }
        }
        if (village != null) {
            // Example: a village value of 20 with padding 5 gives radius 25; a value of 3 is
            // raised to 8, giving 13.
            int radius = Math.max(8, village.func_75568_b()) + Math.max(0, LegacyConfig.villagerBedVillageSearchPadding);
            return new HousingArea(village.func_180608_a(), radius, true);
        }

        // No known village nearby: search around the parents' midpoint instead
        int radius = Math.max(4, LegacyConfig.villagerBedFallbackSearchRadius);
        return new HousingArea(midpoint, radius, false);
    }

    /**
     * Reuses a count while fewer than cacheTicks (at least 1) world ticks have passed since it was
     * taken. Example: with cacheTicks 100, a count taken at tick 1000 is reused through tick 1099
     * and rescanned at 1100. Areas that differ in center, radius or village flag get separate
     * entries.
     */
    private static int getBedCount(World world, HousingArea area) {
        long now = world.func_82737_E();
        Map<HousingKey, BedCacheEntry> worldCache = BED_CACHE.get(world);
        if (worldCache == null) {
            worldCache = new HashMap<HousingKey, BedCacheEntry>();
            BED_CACHE.put(world, worldCache);
        }

        HousingKey key = new HousingKey(area.center, area.radius, area.recognizedVillage);
        BedCacheEntry cached = worldCache.get(key);
        long cacheTicks = Math.max(1, LegacyConfig.villagerBedCountCacheTicks);
        if (cached != null && now - cached.checkedAt < cacheTicks) {
            return cached.beds;
        }

        int beds = countBeds(world, area);
        worldCache.put(key, new BedCacheEntry(now, beds));
        return beds;
    }

    /**
     * Walks the square around the center but keeps only columns inside the disc dx²+dz² ≤ radius².
     * Example: radius 4 keeps offset (4,0) but drops (3,3), since 18 > 16.
     */
    private static int countBeds(World world, HousingArea area) {
        int count = 0;
        int radius = area.radius;
        int radiusSq = radius * radius;
        int centerY = area.center.func_177956_o();

        for (int x = area.center.func_177958_n() - radius; x <= area.center.func_177958_n() + radius; x++) {
            for (int z = area.center.func_177952_p() - radius; z <= area.center.func_177952_p() + radius; z++) {
                int dx = x - area.center.func_177958_n();
                int dz = z - area.center.func_177952_p();
                if (dx * dx + dz * dz > radiusSq) {
                    continue;
                }
                BlockPos column = new BlockPos(x, 0, z);
                if (!world.func_175667_e(column)) {
                    continue;
                }
                int surfaceY = world.func_175645_m(column).func_177956_o();
                // Example: center height 64 and surface 70 give minY min(40, 54) = 40 and maxY
                // max(88, 73) = 88, then clamped to 0 and to the world height limit minus one.
                int minY = Math.max(0, Math.min(centerY - VILLAGER_VERTICAL_RANGE, surfaceY - VERTICAL_SCAN_BELOW_SURFACE));
                int maxY = Math.min(world.func_72940_L() - 1, Math.max(centerY + VILLAGER_VERTICAL_RANGE, surfaceY + VERTICAL_SCAN_ABOVE_SURFACE));
                for (int y = minY; y <= maxY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!world.func_175667_e(pos)) {
                        continue;
                    }
                    IBlockState state = world.func_180495_p(pos);
                    if (state.func_177230_c() instanceof BlockBed) {
                        // Only the head half is counted so each bed counts once
                        try {
                            // A bed state without the part property throws
                            // IllegalArgumentException; it is swallowed, so that block is simply
                            // not counted.
                            if (state.func_177229_b(BlockBed.field_176472_a) == BlockBed.EnumPartType.HEAD) {
                                count++;
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Demand is the number of distinct living villagers in the area, plus one for each tracked
     * pair involving a resident that is pregnant, and one more if that pair has a dependent baby.
     */
    private static int getCurrentHousingDemand(World world, HousingArea area, VillagerData data) {
        int radius = area.radius;
        // The box is only a coarse prefilter. The disc test below, measured from the center
        // block's middle (+0.5), decides membership with the same radius as countBeds.
        AxisAlignedBB box = new AxisAlignedBB(area.center).func_72314_b(radius, VILLAGER_VERTICAL_RANGE, radius);
        Set<UUID> residents = new HashSet<UUID>();
        for (EntityVillager villager : world.func_72872_a(EntityVillager.class, box)) {
            if (villager == null || !villager.func_70089_S()) {
                continue;
            }
            double dx = villager.field_70165_t - (area.center.func_177958_n() + 0.5D);
            double dz = villager.field_70161_v - (area.center.func_177952_p() + 0.5D);
            if (dx * dx + dz * dz > (double) radius * radius) {
                continue;
            }
            // Keying by UUID counts a villager once even if returned twice, and lets pairs be
            // matched by id below.
            residents.add(villager.func_110124_au());
        }

        int demand = residents.size();
        for (VillagerPairRelationshipRecord pair : data.getVillagerPairs()) {
            // A pair counts if either partner lives in the area, so its extra demand can be added
            // in two different areas.
            if (!residents.contains(pair.getVillagerA()) && !residents.contains(pair.getVillagerB())) {
                continue;
            }
            if (pair.isPregnant()) {
                demand++;
            }
            if (pair.hasDependentBaby()) {
                demand++;
            }
        }
        return demand;
    }

    /**
     * Immutable result of getHousingStatus; spareBeds is negative when demand exceeds beds.
     */
    public static final class HousingStatus {
        public final boolean canReproduce;
        public final int beds;
        public final int demand;
        public final int spareBeds;
        public final boolean recognizedVillage;

        HousingStatus(boolean canReproduce, int beds, int demand, int spareBeds, boolean recognizedVillage) {
            this.canReproduce = canReproduce;
            this.beds = beds;
            this.demand = demand;
            this.spareBeds = spareBeds;
            this.recognizedVillage = recognizedVillage;
        }
    }

    /**
     * Area searched for beds and residents; recognizedVillage is true only when a village lookup
     * succeeded.
     */
    private static final class HousingArea {
        final BlockPos center;
        final int radius;
        final boolean recognizedVillage;

        HousingArea(BlockPos center, int radius, boolean recognizedVillage) {
            this.center = center;
            this.radius = radius;
            this.recognizedVillage = recognizedVillage;
        }
    }

    /**
     * Cache key holding the center as the long its position method returns, so equality compares
     * values rather than BlockPos instances.
     */
    private static final class HousingKey {
        final long center;
        final int radius;
        final boolean village;

        HousingKey(BlockPos center, int radius, boolean village) {
            this.center = center.func_177986_g();
            this.radius = radius;
            this.village = village;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HousingKey)) {
                return false;
            }
            HousingKey other = (HousingKey) obj;
            return this.center == other.center && this.radius == other.radius && this.village == other.village;
        }

        @Override
        public int hashCode() {
            // Folds the long's high and low halves together as Long.hashCode does, then mixes in
            // radius and the flag, consistent with equals.
            int result = (int) (center ^ (center >>> 32));
            result = 31 * result + radius;
            result = 31 * result + (village ? 1 : 0);
            return result;
        }
    }

    /**
     * World tick at which beds was counted, compared against the current tick in getBedCount.
     */
    private static final class BedCacheEntry {
        final long checkedAt;
        final int beds;

        BedCacheEntry(long checkedAt, int beds) {
            this.checkedAt = checkedAt;
            this.beds = beds;
        }
    }
}
