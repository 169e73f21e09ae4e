/*
 * Decides which tools, crop blocks, ore blocks, tree logs, weapons, materials and fishing catches
 * the villager work roles may use, using static predicates only. Each predicate first tries fixed
 * class or block checks and the glob allow and deny lists in LegacyConfig; most add fallbacks that
 * run only when enableModdedWorkCompatibility is set, such as ore dictionary names, tool classes
 * and substrings of registry paths. The crop, mine and log checks share one order: deny list, a
 * non-null func_175625_s result, then the type test. The log check also runs a flood-fill scan of
 * the connected tree. The only state kept between calls is the modded fish pool, which is built
 * lazily.
 */
package net.norrario.service;

import com.google.common.collect.Multimap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.norrario.config.LegacyConfig;
import net.norrario.data.VillagerWorkRole;
import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Centralized heuristics for Villager Work behavior.
 * 村人労働システムの挙動を決める互換性・安全判定を集約します。
 */
public final class WorkCompatibility {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private WorkCompatibility() {
    }

    /**
     * A null role or an empty stack gives false. Vanilla tool classes pass whatever the config
     * says; the tool class and registry path fallbacks count only while
     * enableModdedWorkCompatibility is set. GUARD ignores that flag here and leaves it to
     * isGuardWeapon.
     */
    public static boolean isToolForRole(ItemStack stack, VillagerWorkRole role) {
        if (stack == null || stack.func_190926_b() || role == null) {
            return false;
        }
        Item item = stack.func_77973_b();
        switch (role) {
            case FARMER:
                return item instanceof ItemHoe || (LegacyConfig.enableModdedWorkCompatibility && hasToolClass(stack, "hoe"));
            case MINER:
                return item instanceof ItemPickaxe || (LegacyConfig.enableModdedWorkCompatibility && hasToolClass(stack, "pickaxe"));
            case LUMBERJACK:
                return item instanceof ItemAxe || (LegacyConfig.enableModdedWorkCompatibility && hasToolClass(stack, "axe"));
            case FISHER:
                // registryPath drops the namespace, so "modid:gold_fishing_rod" becomes
                // "gold_fishing_rod" and passes on "fishing_rod". "fishingrod" has to come at the
                // very end of the path.
                return item instanceof ItemFishingRod
                    || (LegacyConfig.enableModdedWorkCompatibility
                    && (registryPath(item).contains("fishing_rod") || registryPath(item).endsWith("fishingrod")));
            case GUARD:
                return isGuardWeapon(stack);
            default:
                return false;
        }
    }

    /**
     * The deny list is checked first, so config can veto even BlockCrops. A BlockCrops answers
     * through its own func_185525_y and never reaches the allowlist or the modded fallbacks. Any
     * other block needs an integer growth property at its top value. After that the allowlist
     * accepts it, and then, only with modded compatibility on, three cheaper-to-costlier signs are
     * tried: ore names, path keywords, then drops.
     */
    public static boolean isMatureCrop(World world, BlockPos pos, IBlockState state) {
        if (world == null || pos == null || state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        if (isDenied(block, LegacyConfig.villagerCropBlockDenylist)) {
            return false;
        }
        // Any block whose position has a non-null func_175625_s result is rejected. The mine and
        // log checks reject such blocks in the same way.
        if (world.func_175625_s(pos) != null) {
            return false;
        }
        if (block instanceof BlockCrops) {
            return ((BlockCrops) block).func_185525_y(state);
        }
        // For example, a block with "age" values 0 to 3 passes at age 3 and fails at age 2. A
        // block with no such property can only be a crop through BlockCrops, which was handled
        // above.
        IProperty<?> growth = findGrowthProperty(state);
        if (growth == null || !isAtMaximum(state, growth)) {
            return false;
        }
        boolean explicitlyAllowed = matchesConfigured(block, LegacyConfig.villagerCropBlockAllowlist);
        if (explicitlyAllowed) {
            return true;
        }
        if (!LegacyConfig.enableModdedWorkCompatibility) {
            return false;
        }
        ItemStack cropBlockStack = blockStack(state);
        if (!cropBlockStack.func_190926_b()) {
            for (String ore : oreNames(cropBlockStack)) {
                // Ore names are lowercased first, so "cropRice" and "CROPRICE" both match the
                // "crop" prefix.
                if (ore.toLowerCase(Locale.ROOT).startsWith("crop")) {
                    return true;
                }
            }
        }
        String path = registryPath(block);
        // This is a plain substring test on the lowercased path without its namespace. A path only
        // has to contain a keyword anywhere, so "wild_rice_plant" matches on "rice".
        if (containsAny(path,
            "crop", "wheat", "carrot", "potato", "beet", "wart", "cocoa",
            "rice", "corn", "barley", "oat", "rye", "flax", "canola", "cotton",
            "soy", "tomato", "lettuce", "cabbage", "onion", "garlic", "pepper",
            "grape", "berry", "strawberry", "coffee", "tea", "hemp")) {
            return true;
        }
        // Drops are computed with fortune 0 and only as the last resort. A drop counts if
        // isCropLikeItem accepts it.
        List<ItemStack> drops = block.getDrops(world, pos, state, 0);
        for (ItemStack drop : drops) {
            if (isCropLikeItem(drop)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the state a crop should have after replanting. For a growth property with values 0
     * to 7 that is the same state with the value 0. A BlockCrops without an integer growth
     * property gets its func_176223_P state. Anything else, including a growth property with no
     * integer values, comes back unchanged, and null gives null.
     */
    public static IBlockState getReplantState(IBlockState state) {
        if (state == null) {
            return null;
        }
        IProperty<?> growth = findGrowthProperty(state);
        if (growth != null) {
            Comparable<?> minimum = minimumAllowedValue(growth);
            if (minimum != null) {
                return withProperty(state, growth, minimum);
            }
        }
        if (state.func_177230_c() instanceof BlockCrops) {
            return state.func_177230_c().func_176223_P();
        }
        return state;
    }

    /**
     * The checks run in order: deny list, func_175625_s, a negative func_185887_b, and a tool that
     * must pass the MINER check. Then the block must be a target, and finally
     * ForgeHooks.canToolHarvestBlock must agree. That last gate applies even to allowlisted
     * blocks.
     */
    public static boolean isMineTarget(World world, BlockPos pos, IBlockState state, ItemStack tool) {
        if (world == null || pos == null || state == null || tool == null || tool.func_190926_b()) {
            return false;
        }
        Block block = state.func_177230_c();
        if (isDenied(block, LegacyConfig.villagerMineBlockDenylist)) {
            return false;
        }
        if (world.func_175625_s(pos) != null) {
            return false;
        }
        if (state.func_185887_b(world, pos) < 0.0F) {
            return false;
        }
        if (!isToolForRole(tool, VillagerWorkRole.MINER)) {
            return false;
        }
        // The allowlist and the fixed block set in isVanillaOre count whatever the modded flag
        // says.
        boolean target = matchesConfigured(block, LegacyConfig.villagerMineBlockAllowlist) || isVanillaOre(block);
        if (!target && LegacyConfig.enableModdedWorkCompatibility) {
            ItemStack blockStack = blockStack(state);
            if (!blockStack.func_190926_b()) {
                for (String ore : oreNames(blockStack)) {
                    String lower = ore.toLowerCase(Locale.ROOT);
                    // Ore dictionary names are matched by lowercased prefix, so "oreCopper" marks
                    // the block as a target.
                    if (lower.startsWith("ore")) {
                        target = true;
                        break;
                    }
                }
            }
            if (!target) {
                String path = registryPath(block);
                String harvestTool = block.getHarvestTool(state);
                // The block must name "pickaxe" as its harvest tool, ignoring case. A null harvest
                // tool fails here.
                boolean pickaxeBlock = harvestTool != null && "pickaxe".equalsIgnoreCase(harvestTool);
                // These are substring tests, and the "ore" needle alone is enough. For example, a
                // pickaxe block whose path is "tin_ore_deep" or "core_block" becomes a target.
                if (pickaxeBlock && containsAny(path, "_ore", "ore_", "ore")) {
                    target = true;
                }
            }
        }
        if (!target) {
            return false;
        }
        return ForgeHooks.canToolHarvestBlock(world, pos, tool);
    }

    /**
     * Checks the deny list, func_175625_s, the raw-log test and village protection, cheapest
     * first. Only then does the costly flood-fill in isLikelyGrownTree run, so a rejected block
     * never triggers a scan.
     */
    public static boolean isLogTarget(World world, BlockPos pos, IBlockState state) {
        if (world == null || pos == null || state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        if (isDenied(block, LegacyConfig.villagerLogBlockDenylist)) {
            return false;
        }
        if (world.func_175625_s(pos) != null) {
            return false;
        }
        if (!isRawLogBlock(state)) {
            return false;
        }
        // The protection radius comes from config and is clamped at 0. The test applies only when
        // villagerLumberjackProtectVillages is set.
        if (LegacyConfig.villagerLumberjackProtectVillages && isInsideProtectedVillage(world, pos)) {
            return false;
        }
        return isLikelyGrownTree(world, pos);
    }

    public static boolean isGuardWeapon(ItemStack stack) {
        return isGuardMeleeWeapon(stack) || isGuardRangedWeapon(stack);
    }

    /**
     * Swords and axes always count. Other items count only with modded compatibility on, and only
     * when their summed main-hand attack modifiers are at least 3.0.
     */
    public static boolean isGuardMeleeWeapon(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        Item item = stack.func_77973_b();
        if (item instanceof ItemSword || item instanceof ItemAxe) {
            return true;
        }
        return LegacyConfig.enableModdedWorkCompatibility && attackDamageModifier(stack) >= 3.0D;
    }

    /**
     * Only ItemBow subclasses count as ranged. No modded fallback exists for ranged weapons.
     */
    public static boolean isGuardRangedWeapon(ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() instanceof ItemBow;
    }

    /**
     * Non-melee stacks, bows included, get 2.0. Otherwise the result is 1 plus the modifier sum,
     * clamped to the range 2 to 30. A sum of 6 gives 7.0, 0.5 gives 2.0 and 40 gives 30.0.
     */
    public static double guardAttackDamage(ItemStack stack) {
        if (!isGuardMeleeWeapon(stack)) {
            return 2.0D;
        }
        return Math.max(2.0D, Math.min(30.0D, 1.0D + attackDamageModifier(stack)));
    }

    /**
     * Compares the block by identity against nine fixed Blocks fields, so subclasses and other
     * registrations never match.
     */
    private static boolean isVanillaOre(Block block) {
        return block == Blocks.field_150365_q
            || block == Blocks.field_150366_p
            || block == Blocks.field_150352_o
            || block == Blocks.field_150450_ax
            || block == Blocks.field_150439_ay
            || block == Blocks.field_150369_x
            || block == Blocks.field_150482_ag
            || block == Blocks.field_150412_bA
            || block == Blocks.field_150449_bY;
    }

    /**
     * A block is a raw log if it is a BlockLog or matches the log allowlist. With modded
     * compatibility on, an ore name starting with "log" also counts, and so does the final
     * heuristic. That heuristic needs material field_151575_d, an axe harvest tool or a log-like
     * path, and a path containing "log", "trunk" or "stem". For example, "oak_trunk" passes, while
     * "wood_planks" fails the last test even with an axe harvest tool.
     */
    private static boolean isRawLogBlock(IBlockState state) {
        if (state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        if (block instanceof BlockLog) {
            return true;
        }
        if (matchesConfigured(block, LegacyConfig.villagerLogBlockAllowlist)) {
            return true;
        }
        if (!LegacyConfig.enableModdedWorkCompatibility) {
            return false;
        }
        ItemStack stack = blockStack(state);
        if (!stack.func_190926_b()) {
            for (String ore : oreNames(stack)) {
                String lower = ore.toLowerCase(Locale.ROOT);
                if ("logwood".equals(lower) || lower.startsWith("log")) {
                    return true;
                }
            }
        }
        String path = registryPath(block);
        String harvestTool = block.getHarvestTool(state);
        return state.func_185904_a() == Material.field_151575_d
            && (("axe".equalsIgnoreCase(harvestTool) || containsAny(path, "log", "trunk", "wood_stem", "woodstem"))
            && containsAny(path, "log", "trunk", "stem"));
    }

    /**
     * Walks face-connected logs breadth-first from origin, widening a bounding box and gathering
     * leaves within two blocks of each log. Any construction block touching a log is noted. The
     * group counts as a grown tree only if the scan finished under the limit, has at least 2 logs,
     * touches no construction and has enough leaves. It must also be at least 3 tall, not too
     * wide, contain a 3-tall vertical column and, if configured, stand on natural soil.
     */
    private static boolean isLikelyGrownTree(World world, BlockPos origin) {
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visitedLogs = new HashSet<>();
        Set<BlockPos> nearbyLeaves = new HashSet<>();
        queue.add(origin);
        boolean structuralContact = false;
        // The log limit is at least 16, even when the configured value is lower.
        int limit = Math.max(16, LegacyConfig.villagerTreeScanLogLimit);
        int minX = origin.func_177958_n();
        int maxX = origin.func_177958_n();
        int minY = origin.func_177956_o();
        int maxY = origin.func_177956_o();
        int minZ = origin.func_177952_p();
        int maxZ = origin.func_177952_p();

        // The loop also stops once the limit is reached. Logs still queued at that point are
        // checked after the loop.
        while (!queue.isEmpty() && visitedLogs.size() < limit) {
            BlockPos current = queue.removeFirst();
            // A log can be queued twice before it is visited, because enqueueing only checks
            // visitedLogs. The duplicate is skipped here.
            if (visitedLogs.contains(current)) {
                continue;
            }
            IBlockState state = world.func_180495_p(current);
            // This re-checks origin and every dequeued position, so a non-log origin leaves
            // visitedLogs empty and fails the 2-log minimum later.
            if (!isRawLogBlock(state)) {
                continue;
            }
            visitedLogs.add(current);
            minX = Math.min(minX, current.func_177958_n());
            maxX = Math.max(maxX, current.func_177958_n());
            minY = Math.min(minY, current.func_177956_o());
            maxY = Math.max(maxY, current.func_177956_o());
            minZ = Math.min(minZ, current.func_177952_p());
            maxZ = Math.max(maxZ, current.func_177952_p());

            // Only the six face neighbours are followed. Logs that touch only at an edge or corner
            // are not joined into the same group.
            BlockPos[] neighbors = {
                current.func_177984_a(),
                current.func_177977_b(),
                current.func_177978_c(),
                current.func_177968_d(),
                current.func_177974_f(),
                current.func_177976_e()
            };
            for (BlockPos neighbor : neighbors) {
                IBlockState neighborState = world.func_180495_p(neighbor);
                if (isRawLogBlock(neighborState)) {
                    if (!visitedLogs.contains(neighbor)) {
                        queue.addLast(neighbor);
                    }
                } else if (isObviousConstructionNeighbor(neighborState)) {
                    // Construction is only noted here, not followed. One such neighbour anywhere
                    // in the group rejects the whole tree.
                    structuralContact = true;
                }
            }
            // This checks a 5x5x5 cube of 125 positions around each log. The set removes
            // duplicates where the cubes of neighbouring logs overlap, so each leaf is counted
            // once.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        BlockPos leafPos = current.func_177982_a(dx, dy, dz);
                        if (isLeafBlock(world.func_180495_p(leafPos))) {
                            nearbyLeaves.add(leafPos);
                        }
                    }
                }
            }
        }
        // Any queued log left after visited ones are removed was never reached, which means the
        // tree is larger than the limit. Such trees are rejected rather than judged on a partial
        // scan.
        queue.removeAll(visitedLogs);
        if (!queue.isEmpty()) {
            return false;
        }
        if (visitedLogs.size() < 2) {
            return false;
        }
        if (structuralContact) {
            return false;
        }
        // At least one leaf is always required, even when villagerTreeMinimumLeaves is 0 or
        // negative.
        if (nearbyLeaves.size() < Math.max(1, LegacyConfig.villagerTreeMinimumLeaves)) {
            return false;
        }

        // For example, logs from y=64 to y=68 in one column give a height of 5 and a span of 1,
        // and 1 is not above max(6, 7) = 7. A flat run of 8 logs 3 high gives 8 > max(6, 5) = 6
        // and is rejected.
        int height = maxY - minY + 1;
        int spanX = maxX - minX + 1;
        int spanZ = maxZ - minZ + 1;
        int horizontalSpan = Math.max(spanX, spanZ);
        if (height < 3) {
            return false;
        }
        if (horizontalSpan > Math.max(6, height + 2)) {
            return false;
        }
        if (!hasVerticalTrunk(visitedLogs, 3)) {
            return false;
        }
        if (LegacyConfig.villagerLumberjackRequireNaturalBase && !hasNaturalTreeBase(world, visitedLogs)) {
            return false;
        }
        return true;
    }

    private static boolean isInsideProtectedVillage(World world, BlockPos pos) {
        // Returns false whenever world.field_72995_K is set, so protection is checked only when
        // that flag is false.
        if (world == null || pos == null || world.field_72995_K) {
            return false;
        }
        VillageCollection villages = world.func_175714_ae();
        return villages != null && villages.func_176056_a(pos, Math.max(0, LegacyConfig.villagerLumberjackVillageProtectionRadius)) != null;
    }

    /**
     * For each log, counts the consecutive logs directly above it and stops as soon as the count
     * reaches the minimum. With a minimum of 3, logs at y=64, 65 and 66 in one column succeed when
     * counting from 64. The count is only compared after it grows, so the last line covers
     * minimums of 1 or less.
     */
    private static boolean hasVerticalTrunk(Set<BlockPos> logs, int minimumColumnHeight) {
        if (logs == null || logs.isEmpty()) {
            return false;
        }
        for (BlockPos pos : logs) {
            int count = 1;
            BlockPos cursor = pos.func_177984_a();
            while (logs.contains(cursor)) {
                count++;
                if (count >= minimumColumnHeight) {
                    return true;
                }
                cursor = cursor.func_177984_a();
            }
        }
        return minimumColumnHeight <= 1;
    }

    /**
     * From each log, walks down at most 8 blocks, passing over logs and field_150350_a. The first
     * other block must be natural soil for that log to succeed, and one such log is enough. If a
     * log only finds some other block, or 8 passable blocks, the next log is tried.
     */
    private static boolean hasNaturalTreeBase(World world, Set<BlockPos> logs) {
        if (world == null || logs == null || logs.isEmpty()) {
            return false;
        }
        for (BlockPos log : logs) {
            BlockPos cursor = log.func_177977_b();
            for (int depth = 0; depth < 8; depth++) {
                IBlockState below = world.func_180495_p(cursor);
                if (isRawLogBlock(below) || below.func_177230_c() == Blocks.field_150350_a) {
                    cursor = cursor.func_177977_b();
                    continue;
                }
                if (isNaturalTreeSoil(below)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Three fixed blocks and two materials count in any config. Registry path keywords are added
     * only with modded compatibility on, so "modid:rich_loam" would pass on "loam".
     */
    private static boolean isNaturalTreeSoil(IBlockState state) {
        if (state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        if (block == Blocks.field_150349_c || block == Blocks.field_150346_d || block == Blocks.field_150391_bh) {
            return true;
        }
        Material material = state.func_185904_a();
        if (material == Material.field_151578_c || material == Material.field_151577_b) {
            return true;
        }
        if (!LegacyConfig.enableModdedWorkCompatibility) {
            return false;
        }
        String path = registryPath(block);
        return containsAny(path, "dirt", "soil", "podzol", "grass", "loam", "earth");
    }

    /**
     * A block first has to look leaf-like: material field_151584_j, or with modded compatibility
     * on, a leaf ore name or path. It is then excluded if a property named "decayable" is false or
     * one named "persistent" or "persistent_leaves" is true. Those leaves add nothing to the leaf
     * count.
     */
    private static boolean isLeafBlock(IBlockState state) {
        if (state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        boolean leafLike = state.func_185904_a() == Material.field_151584_j;
        if (!leafLike && LegacyConfig.enableModdedWorkCompatibility) {
            ItemStack stack = blockStack(state);
            if (!stack.func_190926_b()) {
                for (String ore : oreNames(stack)) {
                    String lower = ore.toLowerCase(Locale.ROOT);
                    if ("treeleaves".equals(lower) || lower.startsWith("leaves")) {
                        leafLike = true;
                        break;
                    }
                }
            }
            if (!leafLike) {
                String path = registryPath(block);
                leafLike = containsAny(path, "leaves", "leaf");
            }
        }
        if (!leafLike) {
            return false;
        }
        for (IProperty<?> property : state.func_177227_a()) {
            String name = property.func_177701_a().toLowerCase(Locale.ROOT);
            Comparable<?> value = getPropertyValue(state, property);
            if ("decayable".equals(name) && value instanceof Boolean && !((Boolean) value).booleanValue()) {
                return false;
            }
            if (("persistent".equals(name) || "persistent_leaves".equals(name)) && value instanceof Boolean && ((Boolean) value).booleanValue()) {
                return false;
            }
        }
        return true;
    }

    private static boolean isObviousConstructionNeighbor(IBlockState state) {
        if (state == null) {
            return false;
        }
        Block block = state.func_177230_c();
        // Logs and leaves are excluded before the material test. That is needed because logs
        // usually share material field_151575_d and would otherwise count as construction.
        if (block == Blocks.field_150350_a || isRawLogBlock(state) || isLeafBlock(state)) {
            return false;
        }
        if (state.func_185904_a() == Material.field_151575_d) {
            return true;
        }
        if (state.func_185904_a() == Material.field_151592_s) {
            return true;
        }
        // After the two materials, only three fixed blocks count as construction, by identity.
        return block == Blocks.field_150347_e
            || block == Blocks.field_150417_aV
            || block == Blocks.field_150336_V;
    }

    /**
     * Sums the func_111164_d values of main-hand modifiers under the field_111264_e attribute name
     * whose func_111169_c is 0; other modifiers are ignored. For example, modifiers of 3.0 and 2.0
     * with 0 and a 0.5 with 1 give 5.0. An empty stack gives 0.
     */
    private static double attackDamageModifier(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return 0.0D;
        }
        Multimap<String, AttributeModifier> attributes = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
        Collection<AttributeModifier> modifiers = attributes.get(SharedMonsterAttributes.field_111264_e.func_111108_a());
        double damage = 0.0D;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.func_111169_c() == 0) {
                damage += modifier.func_111164_d();
            }
        }
        return damage;
    }

    /**
     * Three passes are tried in order of confidence: an IPlantable item, then an ore name starting
     * with "seed", then an item class whose simple name contains "seed". The first matching stack
     * of the first pass that finds one gets func_190918_g(1), and the method returns. If nothing
     * matches, the list is left as it was. The stacks are changed in place, so the caller's list
     * sees the change.
     */
    public static void consumeOnePlantingDrop(List<ItemStack> drops) {
        if (drops == null || drops.isEmpty()) {
            return;
        }
        for (ItemStack stack : drops) {
            if (stack == null || stack.func_190926_b()) {
                continue;
            }
            if (stack.func_77973_b() instanceof IPlantable) {
                stack.func_190918_g(1);
                return;
            }
        }
        for (ItemStack stack : drops) {
            if (stack == null || stack.func_190926_b()) {
                continue;
            }
            for (String ore : oreNames(stack)) {
                if (ore.toLowerCase(Locale.ROOT).startsWith("seed")) {
                    stack.func_190918_g(1);
                    return;
                }
            }
        }
        for (ItemStack stack : drops) {
            if (stack == null || stack.func_190926_b()) {
                continue;
            }
            String className = stack.func_77973_b().getClass().getSimpleName().toLowerCase(Locale.ROOT);
            if (className.contains("seed")) {
                stack.func_190918_g(1);
                return;
            }
        }
    }

    /**
     * ItemFood passes in any config. Ore name prefixes and fragments count only with modded
     * compatibility on, and they are compared lowercased.
     */
    public static boolean isFoodLike(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        if (stack.func_77973_b() instanceof ItemFood) {
            return true;
        }
        if (!LegacyConfig.enableModdedWorkCompatibility) {
            return false;
        }
        for (String ore : oreNames(stack)) {
            String lower = ore.toLowerCase(Locale.ROOT);
            if (lower.startsWith("crop")
                || lower.startsWith("food")
                || lower.startsWith("listallfruit")
                || lower.startsWith("listallveggie")
                || lower.startsWith("listallvegetable")
                || lower.startsWith("listallmeat")
                || lower.startsWith("listallfish")
                || lower.contains("rawmeat")
                || lower.contains("meatraw")
                || lower.contains("fishraw")
                || lower.contains("rawfish")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ore name must equal "paper" ignoring case; a prefix such as "paperThick" does not match.
     */
    public static boolean isPaperMaterial(ItemStack stack) {
        return stack != null
            && !stack.func_190926_b()
            && (stack.func_77973_b() == Items.field_151121_aF
            || (LegacyConfig.enableModdedWorkCompatibility && hasOreName(stack, "paper")));
    }

    /**
     * The ore name must equal "leather" ignoring case, the same rule as for paper.
     */
    public static boolean isLeatherMaterial(ItemStack stack) {
        return stack != null
            && !stack.func_190926_b()
            && (stack.func_77973_b() == Items.field_151116_aA
            || (LegacyConfig.enableModdedWorkCompatibility && hasOreName(stack, "leather")));
    }

    /**
     * Null until the first modded catch roll, then it holds the pool for good. It is never cleared
     * or rebuilt, even when the pool comes out empty.
     */
    private static List<ItemStack> moddedFishCache;

    /**
     * A null random always gives one Items.field_151115_aP with meta 0. With modded compatibility
     * on and a percent of 25, nextInt(100) < 25 gives the modded pool a 25% share. An empty pool
     * falls through to the vanilla roll, which draws a new number.
     */
    public static ItemStack createFishingCatch(Random random) {
        if (random == null) {
            return new ItemStack(Items.field_151115_aP, 1, 0);
        }
        if (LegacyConfig.enableModdedWorkCompatibility
            && LegacyConfig.villagerModdedFishChancePercent > 0
            && random.nextInt(100) < LegacyConfig.villagerModdedFishChancePercent) {
            List<ItemStack> modded = getModdedFishPool();
            if (!modded.isEmpty()) {
                // The result of func_77946_l is the stack that gets count 1 and is returned, not
                // the pooled entry itself.
                ItemStack caught = modded.get(random.nextInt(modded.size())).func_77946_l();
                caught.func_190920_e(1);
                return caught;
            }
        }
        int roll = random.nextInt(100);
        // Rolls 0 to 69 give meta 0, 70 to 89 give 1, 90 to 95 give 2 and 96 to 99 give 3, which
        // is 70, 20, 6 and 4 percent.
        int meta = roll < 70 ? 0 : roll < 90 ? 1 : roll < 96 ? 2 : 3;
        return new ItemStack(Items.field_151115_aP, 1, meta);
    }

    /**
     * Gives the full lowercased id with its namespace, or "" for a null block or a block with no
     * registry name. The glob lists match against this value.
     */
    public static String registryId(Block block) {
        ResourceLocation id = block == null ? null : block.getRegistryName();
        return id == null ? "" : id.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Unlike isFoodLike, this ignores the modded flag. Its only caller, isMatureCrop, reaches it
     * after that flag has already been checked.
     */
    private static boolean isCropLikeItem(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        if (stack.func_77973_b() instanceof ItemFood) {
            return true;
        }
        for (String ore : oreNames(stack)) {
            String lower = ore.toLowerCase(Locale.ROOT);
            if (lower.startsWith("crop")
                    || lower.startsWith("listallfruit")
                    || lower.startsWith("listallveggie")
                    || lower.startsWith("listallvegetable")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every ore dictionary name and keeps those that contain both "fish" and "raw", ignoring
     * case. That test also covers the three exact names. Items.field_151115_aP is left out because
     * the vanilla roll already supplies it. Entries are reduced to count 1 and deduplicated by
     * itemKey, so one item and meta listed under several names appears once.
     */
    private static List<ItemStack> getModdedFishPool() {
        if (moddedFishCache != null) {
            return moddedFishCache;
        }
        List<ItemStack> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        String[] names = OreDictionary.getOreNames();
        for (String name : names) {
            if (name == null) {
                continue;
            }
            String lower = name.toLowerCase(Locale.ROOT);
            boolean fishName = lower.equals("listallfishraw")
                    || lower.equals("fishraw")
                    || lower.equals("rawfish")
                    || (lower.contains("fish") && lower.contains("raw"));
            if (!fishName) {
                continue;
            }
            List<ItemStack> ores = OreDictionary.getOres(name, false);
            for (ItemStack stack : ores) {
                if (stack == null || stack.func_190926_b() || stack.func_77973_b() == Items.field_151115_aP) {
                    continue;
                }
                ItemStack copy = stack.func_77946_l();
                copy.func_190920_e(1);
                // Wildcard metadata becomes the base variant
                if (copy.func_77960_j() == 32767) {
                    copy.func_77964_b(0);
                }
                String key = itemKey(copy);
                if (seen.add(key)) {
                    result.add(copy);
                }
            }
        }
        moddedFishCache = result;
        return moddedFishCache;
    }

    /**
     * Compares against each tool class ignoring case, so "Pickaxe" matches "pickaxe". A null set
     * of tool classes gives false.
     */
    private static boolean hasToolClass(ItemStack stack, String expected) {
        if (stack == null || stack.func_190926_b() || expected == null) {
            return false;
        }
        Set<String> toolClasses = stack.func_77973_b().getToolClasses(stack);
        if (toolClasses == null) {
            return false;
        }
        for (String toolClass : toolClasses) {
            if (expected.equalsIgnoreCase(toolClass)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasOreName(ItemStack stack, String expected) {
        if (stack == null || stack.func_190926_b() || expected == null) {
            return false;
        }
        for (String ore : oreNames(stack)) {
            if (expected.equalsIgnoreCase(ore)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a new list, which is empty for a null or empty stack. Callers can loop over
     * it without checking.
     */
    private static List<String> oreNames(ItemStack stack) {
        List<String> result = new ArrayList<>();
        if (stack == null || stack.func_190926_b()) {
            return result;
        }
        int[] ids = OreDictionary.getOreIDs(stack);
        for (int id : ids) {
            result.add(OreDictionary.getOreName(id));
        }
        return result;
    }

    /**
     * Returns ItemStack.field_190927_a when the block has no item form; callers check
     * func_190926_b before using the result. If func_176201_c throws a RuntimeException, meta
     * falls back to 0, so ore lookups still see the base variant.
     */
    private static ItemStack blockStack(IBlockState state) {
        if (state == null) {
            return ItemStack.field_190927_a;
        }
        Block block = state.func_177230_c();
        Item item = Item.func_150898_a(block);
        if (item == null || item == Items.field_190931_a) {
            return ItemStack.field_190927_a;
        }
        int meta;
        try {
            meta = block.func_176201_c(state);
        } catch (RuntimeException ignored) {
            meta = 0;
        }
        return new ItemStack(item, 1, meta);
    }

    /**
     * Patterns are trimmed and lowercased, and null or blank entries are skipped. Since the id is
     * lowercased too, " Minecraft:Wheat " matches "minecraft:wheat". A block without a registry
     * name matches no pattern.
     */
    private static boolean matchesConfigured(Block block, String[] patterns) {
        if (block == null || patterns == null || patterns.length == 0) {
            return false;
        }
        String id = registryId(block);
        if (id.isEmpty()) {
            return false;
        }
        for (String raw : patterns) {
            if (raw == null) {
                continue;
            }
            String pattern = raw.trim().toLowerCase(Locale.ROOT);
            if (!pattern.isEmpty() && globMatches(id, pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deny lists follow exactly the same glob rules as allow lists.
     */
    private static boolean isDenied(Block block, String[] patterns) {
        return matchesConfigured(block, patterns);
    }

    // Supports a single '*' wildcard; "*" alone matches everything
    private static boolean globMatches(String value, String pattern) {
        // Only the first '*' is a wildcard; any later '*' is compared as text. For example,
        // "minecraft:*_ore" splits into "minecraft:" and "_ore", so "minecraft:iron_ore" matches.
        if ("*".equals(pattern)) {
            return true;
        }
        int star = pattern.indexOf('*');
        if (star < 0) {
            return value.equals(pattern);
        }
        String before = pattern.substring(0, star);
        String after = pattern.substring(star + 1);
        return value.startsWith(before) && value.endsWith(after);
    }

    /**
     * Drops everything up to the first ':', so "modid:rice_crop" gives "rice_crop". An id with no
     * ':' is returned whole, and an unnamed block gives "".
     */
    private static String registryPath(Block block) {
        String id = registryId(block);
        int separator = id.indexOf(':');
        return separator >= 0 ? id.substring(separator + 1) : id;
    }

    /**
     * Same as the Block version but reads the item's registry name. It also lowercases the result,
     * so the substring tests stay case-insensitive.
     */
    private static String registryPath(Item item) {
        ResourceLocation id = item == null ? null : item.getRegistryName();
        if (id == null) {
            return "";
        }
        String value = id.toString().toLowerCase(Locale.ROOT);
        int separator = value.indexOf(':');
        return separator >= 0 ? value.substring(separator + 1) : value;
    }

    /**
     * This is a case-sensitive substring test, so callers pass lowercased paths and lowercase
     * needles. Null needles are skipped, and a null text gives false.
     */
    private static boolean containsAny(String text, String... needles) {
        if (text == null) {
            return false;
        }
        for (String needle : needles) {
            if (needle != null && text.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the registry id, or the class name when there is none, with the meta after a ':'. This
     * lets variants of one item stay separate in the fish pool.
     */
    private static String itemKey(ItemStack stack) {
        ResourceLocation id = stack.func_77973_b().getRegistryName();
        String key = id == null ? stack.func_77973_b().getClass().getName() : id.toString();
        return key + ":" + stack.func_77960_j();
    }

    /**
     * Takes the first property, in func_177227_a order, that has one of four names and an Integer
     * current value. A property with one of those names but another value type is passed over.
     */
    private static IProperty<?> findGrowthProperty(IBlockState state) {
        if (state == null) {
            return null;
        }
        Collection<IProperty<?>> properties = state.func_177227_a();
        for (IProperty<?> property : properties) {
            String name = property.func_177701_a().toLowerCase(Locale.ROOT);
            if ("age".equals(name)
                || "growth".equals(name)
                || "stage".equals(name)
                || "maturity".equals(name)) {
                Comparable<?> value = getPropertyValue(state, property);
                if (value instanceof Integer) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * The current value must be at least the largest Integer among the allowed values. If there
     * are no Integer values, max stays at Integer.MIN_VALUE and the result is false.
     */
    private static boolean isAtMaximum(IBlockState state, IProperty<?> property) {
        Comparable<?> current = getPropertyValue(state, property);
        if (!(current instanceof Integer)) {
            return false;
        }
        int max = Integer.MIN_VALUE;
        for (Object allowed : property.func_177700_c()) {
            if (allowed instanceof Integer) {
                max = Math.max(max, ((Integer) allowed).intValue());
            }
        }
        return max != Integer.MIN_VALUE && ((Integer) current).intValue() >= max;
    }

    /**
     * Returns null if no allowed value is an Integer, and getReplantState then does not reset that
     * property.
     */
    private static Comparable<?> minimumAllowedValue(IProperty<?> property) {
        Integer min = null;
        for (Object allowed : property.func_177700_c()) {
            if (!(allowed instanceof Integer)) {
                continue;
            }
            int value = ((Integer) allowed).intValue();
            if (min == null || value < min.intValue()) {
                min = Integer.valueOf(value);
            }
        }
        return min;
    }

    /**
     * Raw types let a property with an unknown value type be read without a typed cast; the value
     * comes back as Comparable<?>.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Comparable<?> getPropertyValue(IBlockState state, IProperty property) {
        return state.func_177229_b(property);
    }

    /**
     * Raw types allow writing a value of a type that is only known at runtime. Callers pass values
     * taken from the property's own allowed values.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static IBlockState withProperty(IBlockState state, IProperty property, Comparable value) {
        return state.func_177226_a(property, value);
    }
}
