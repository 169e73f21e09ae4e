/*
 * Runs each villager's work on every tick call: tick decides from the command mode, config and
 * time of day whether the villager is off duty, commuting or working. Working villagers go one of
 * three ways: guard combat, timed block work (harvesting, mining, chopping), or chores that fire
 * at intervals and change only the inventory (fishing, cooking, making books, healing, repairing).
 * Short-lived state for each villager lives in static maps keyed by UUID: the current block task
 * and its search cooldown, the guard target's entity id, search and attack cooldowns, and any bow
 * draw under way. Outcomes such as activity, action count, mood and last action time are written
 * to the VillagerProfile, and VillagerData gets func_76185_a() after changes. Every off-duty
 * branch cancels the block task and clears guard state, so the next shift starts from nothing.
 */
package net.norrario.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.norrario.config.LegacyConfig;
import net.norrario.data.VillagerCommandMode;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerInventory;
import net.norrario.data.VillagerMood;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerWorkActivity;
import net.norrario.data.VillagerWorkRole;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.network.play.server.SPacketAnimation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public final class VillagerWorkService {
    /**
     * Commute path speeds: the faster one is used when the villager is more than 12 blocks away
     * (COMMUTE_CATCHUP_DISTANCE_SQ is 12 squared).
     */
    private static final double COMMUTE_SPEED = 0.6D;
    private static final double COMMUTE_CATCHUP_SPEED = 0.8D;
    private static final double COMMUTE_CATCHUP_DISTANCE_SQ = 144.0D;
    /**
     * Squared reach limits: 30.25 is 5.5 blocks measured from eye level and 10.24 is 3.2 blocks
     * horizontally. A block task advances only while both hold, and stand positions are chosen
     * within the 5.5 block limit.
     */
    private static final double BLOCK_WORK_REACH_SQ = 30.25D;
    private static final double BLOCK_WORK_HORIZONTAL_REACH_SQ = 10.24D;
    /**
     * 20 * 12 = 240 ticks: a block task whose target stays out of reach this long after it was
     * acquired is dropped and a new search is scheduled.
     */
    private static final int BLOCK_TASK_TIMEOUT_TICKS = 20 * 12;
    /**
     * State kept for each villager, keyed by villager UUID. WeakHashMap may drop an entry once its
     * key object is no longer strongly reachable; cancelBlockTask and clearGuardTarget also remove
     * entries explicitly.
     */
    private static final Map<UUID, ActiveBlockTask> ACTIVE_BLOCK_TASKS = new WeakHashMap<>();
    /**
     * World time before which no new block target search runs for that villager.
     */
    private static final Map<UUID, Long> NEXT_BLOCK_SEARCH_AT = new WeakHashMap<>();
    /**
     * Holds an entity id rather than the entity, so getValidGuardTarget looks the target up in the
     * world again on each use.
     */
    private static final Map<UUID, Integer> GUARD_TARGETS = new WeakHashMap<>();
    private static final Map<UUID, Long> NEXT_GUARD_SEARCH_AT = new WeakHashMap<>();
    /**
     * One cooldown shared by melee swings and bow releases, so switching weapons does not reset
     * it.
     */
    private static final Map<UUID, Long> NEXT_GUARD_ATTACK_AT = new WeakHashMap<>();
    /**
     * Bow draws under way, restarted whenever the target, held bow or draw state stops matching
     * the stored charge.
     */
    private static final Map<UUID, GuardBowCharge> GUARD_BOW_CHARGES = new WeakHashMap<>();

    private VillagerWorkService() {
    }

    /**
     * Only acts when all three arguments are non-null and the world's field_72995_K is false.
     * Checks run in this order: func_70631_g_() or a deceased profile means off duty; FOLLOW, STAY
     * and GO_HOME mean off duty; GO_WORK works at once, skipping the schedule and its enable
     * flags; ROAM works only when schedules are enabled in config and on the profile and a
     * workplace exists. A ROAM guard then works all day if configured, and anyone else works only
     * inside the daily window.
     */
    public static void tick(EntityVillager villager, VillagerProfile profile, VillagerData data) {
        if (villager == null || profile == null || data == null || villager.field_70170_p.field_72995_K) {
            return;
        }
        if (villager.func_70631_g_() || profile.isDeceased()) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.OFF_DUTY);
            return;
        }

        VillagerCommandMode command = profile.getCommandMode();
        // A profile with no command mode is treated as ROAM.
        if (command == null) {
            command = VillagerCommandMode.ROAM;
        }
        if (command == VillagerCommandMode.FOLLOW || command == VillagerCommandMode.STAY
                || command == VillagerCommandMode.GO_HOME) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.OFF_DUTY);
            return;
        }

        // worldTime is the clock that every cooldown map and profile timestamp in this class is
        // compared against.
        long worldTime = villager.field_70170_p.func_82737_E();
        if (command == VillagerCommandMode.GO_WORK) {
            handleWorkday(villager, profile, data, worldTime);
            return;
        }

        if (command != VillagerCommandMode.ROAM || !LegacyConfig.enableVillagerWorkSchedules
                || !profile.isWorkScheduleEnabled() || !profile.hasWorkplace()) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.OFF_DUTY);
            return;
        }

        VillagerWorkRole scheduledRole = getEffectiveRole(profile);
        if (scheduledRole == VillagerWorkRole.GUARD && LegacyConfig.villagerGuardWorksAllDay) {
            handleWorkday(villager, profile, data, worldTime);
            return;
        }

        // Reduced modulo 24000 so the schedule bounds compare against a time within one day; for
        // example 30000 becomes 6000.
        long dayTime = villager.field_70170_p.func_72820_D() % 24000L;
        if (isWithinSchedule(dayTime, LegacyConfig.villagerWorkStartTime, LegacyConfig.villagerWorkEndTime)) {
            handleWorkday(villager, profile, data, worldTime);
        } else {
            handleOffDuty(villager, profile);
        }
    }

    /**
     * A configured role other than AUTO wins. AUTO or null falls back to profession ids 0 to 4,
     * and any other id gives NONE, which performChore treats as having no work.
     */
    public static VillagerWorkRole getEffectiveRole(VillagerProfile profile) {
        if (profile == null) {
            return VillagerWorkRole.NONE;
        }
        VillagerWorkRole configured = profile.getWorkRole();
        if (configured != null && configured != VillagerWorkRole.AUTO) {
            return configured;
        }
        switch (profile.getProfessionId()) {
            case 0:
                return VillagerWorkRole.FARMER;
            case 1:
                return VillagerWorkRole.LIBRARIAN;
            case 2:
                return VillagerWorkRole.CLERIC;
            case 3:
                return VillagerWorkRole.SMITH;
            case 4:
                return VillagerWorkRole.COOK;
            default:
                return VillagerWorkRole.NONE;
        }
    }

    /**
     * Only FARMER, MINER, LUMBERJACK, FISHER and GUARD have tools. A guard gets its best melee
     * weapon, or failing that its best bow, which can itself be field_190927_a. Other roles get
     * the matching stack with the highest durabilityFraction; the strict comparison keeps the
     * earlier slot on ties. A tool that fails func_77984_f scores 1.0, so it beats worn tools.
     */
    public static ItemStack findWorkTool(VillagerInventory inventory, VillagerWorkRole role) {
        if (inventory == null || role == null) {
            return ItemStack.field_190927_a;
        }
        if (role != VillagerWorkRole.FARMER
                && role != VillagerWorkRole.MINER
                && role != VillagerWorkRole.LUMBERJACK
                && role != VillagerWorkRole.FISHER
                && role != VillagerWorkRole.GUARD) {
            return ItemStack.field_190927_a;
        }
        if (role == VillagerWorkRole.GUARD) {
            ItemStack melee = findBestGuardMeleeWeapon(inventory);
            if (!melee.func_190926_b()) {
                return melee;
            }
            return findBestGuardBow(inventory);
        }
        ItemStack best = ItemStack.field_190927_a;
        double bestDurability = -1.0D;
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (!stack.func_190926_b() && WorkCompatibility.isToolForRole(stack, role)) {
                double durability = durabilityFraction(stack);
                if (durability > bestDurability) {
                    best = stack;
                    bestDurability = durability;
                }
            }
        }
        return best;
    }

    /**
     * Uses the same bow-or-melee rule as handleGuardWork, so the shown weapon matches the one in
     * use. The bow is shown when there is a live target, a bow and ammo, and the target is a
     * creeper, more than 4 blocks away (16 squared) or no melee weapon exists. Otherwise melee is
     * shown, falling back to the bow. getValidGuardTarget may clear a stale target as a side
     * effect.
     */
    public static ItemStack findGuardDisplayWeapon(EntityVillager villager, VillagerProfile profile) {
        if (villager == null || profile == null) {
            return ItemStack.field_190927_a;
        }
        VillagerInventory inventory = profile.getInventory();
        ItemStack melee = findBestGuardMeleeWeapon(inventory);
        ItemStack bow = findBestGuardBow(inventory);
        ItemStack ammo = findGuardAmmo(inventory);
        EntityLivingBase target = getValidGuardTarget(villager, profile);
        if (target != null && !bow.func_190926_b() && !ammo.func_190926_b()) {
            double distanceSq = villager.func_70068_e(target);
            if (target instanceof EntityCreeper || distanceSq > 16.0D || melee.func_190926_b()) {
                return bow;
            }
        }
        return melee.func_190926_b() ? bow : melee;
    }

    /**
     * The score is attack damage times 100 plus a durability fraction between 0 and 1, so damage
     * decides and durability only breaks ties. For example, damage 7 at half durability scores
     * 700.5 and beats damage 6 at full durability with 601.0.
     */
    private static ItemStack findBestGuardMeleeWeapon(VillagerInventory inventory) {
        if (inventory == null) {
            return ItemStack.field_190927_a;
        }
        ItemStack best = ItemStack.field_190927_a;
        double bestScore = -1.0D;
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (!WorkCompatibility.isGuardMeleeWeapon(stack)) {
                continue;
            }
            double score = WorkCompatibility.guardAttackDamage(stack) * 100.0D + durabilityFraction(stack);
            if (score > bestScore) {
                best = stack;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Levels of field_185309_u count 100 each and field_185310_v 10 each, plus the durability
     * fraction. For example, levels 2 and 1 at full durability score 211.0, which beats any bow
     * with a lower field_185309_u level.
     */
    private static ItemStack findBestGuardBow(VillagerInventory inventory) {
        if (inventory == null) {
            return ItemStack.field_190927_a;
        }
        ItemStack best = ItemStack.field_190927_a;
        double bestScore = -1.0D;
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (!WorkCompatibility.isGuardRangedWeapon(stack)) {
                continue;
            }
            int power = EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, stack);
            int punch = EnchantmentHelper.func_77506_a(Enchantments.field_185310_v, stack);
            double score = power * 100.0D + punch * 10.0D + durabilityFraction(stack);
            if (score > bestScore) {
                best = stack;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Returns the first slot's stack whose item is an ItemArrow. consumeGuardAmmo later looks for
     * this same reference.
     */
    private static ItemStack findGuardAmmo(VillagerInventory inventory) {
        if (inventory == null) {
            return ItemStack.field_190927_a;
        }
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (!stack.func_190926_b() && stack.func_77973_b() instanceof ItemArrow) {
                return stack;
            }
        }
        return ItemStack.field_190927_a;
    }

    /**
     * A workplace in another dimension sets COMMUTING_TO_WORK but issues no path. The guard
     * retreat check comes before the distance check, so an injured guard falls back even outside
     * its radius. Distance is measured to the workplace block's horizontal centre and to its floor
     * level.
     */
    private static void handleWorkday(EntityVillager villager, VillagerProfile profile, VillagerData data, long worldTime) {
        if (!profile.hasWorkplace()) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.OFF_DUTY);
            return;
        }
        if (profile.getWorkplaceDimension() != villager.field_70170_p.field_73011_w.getDimension()) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.COMMUTING_TO_WORK);
            return;
        }

        VillagerWorkRole effectiveRole = getEffectiveRole(profile);
        if (effectiveRole == VillagerWorkRole.GUARD && shouldGuardRetreat(villager, profile)) {
            cancelBlockTask(villager, true);
            handleGuardRetreat(villager, profile);
            return;
        }

        double dx = villager.field_70165_t - (profile.getWorkplaceX() + 0.5D);
        double dy = villager.field_70163_u - profile.getWorkplaceY();
        double dz = villager.field_70161_v - (profile.getWorkplaceZ() + 0.5D);
        double distanceSq = dx * dx + dy * dy + dz * dz;
        int activeRadius = LegacyConfig.villagerWorkRadius;
        // With a live target, a guard's radius grows to the larger of the work and guard radii, so
        // a chase does not flip it into commuting; for example work 16 and guard 24 gives 24.
        if (effectiveRole == VillagerWorkRole.GUARD && getValidGuardTarget(villager, profile) != null) {
            activeRadius = Math.max(activeRadius, LegacyConfig.villagerGuardRadius);
        }
        double workRadiusSq = activeRadius * activeRadius;
        if (distanceSq > workRadiusSq) {
            cancelBlockTask(villager, true);
            clearGuardTarget(villager);
            profile.setWorkActivity(VillagerWorkActivity.COMMUTING_TO_WORK);
            // A path is issued only when field_70173_aa is a multiple of 20, so the path is not
            // rebuilt every tick.
            if (villager.field_70173_aa % 20 == 0) {
                double speed = distanceSq > COMMUTE_CATCHUP_DISTANCE_SQ
                        ? COMMUTE_CATCHUP_SPEED : COMMUTE_SPEED;
                villager.func_70661_as().func_75492_a(profile.getWorkplaceX() + 0.5D,
                        profile.getWorkplaceY(), profile.getWorkplaceZ() + 0.5D, speed);
            }
            return;
        }

        // false keeps the block search timer, because the guard is still on shift.
        if (effectiveRole == VillagerWorkRole.GUARD) {
            cancelBlockTask(villager, false);
            handleGuardWork(villager, profile, data, worldTime);
            return;
        }
        // Every non-guard role drops guard state here, in case the role just changed.
        clearGuardTarget(villager);
        if (isBlockWorkRole(effectiveRole)) {
            handleBlockWork(villager, profile, data, worldTime, effectiveRole);
            return;
        }
        // Chore roles: any leftover block task is cancelled, but its search cooldown is kept.
        cancelBlockTask(villager, false);

        if (!profile.getWorkActivity().isWorking()) {
            profile.setWorkActivity(VillagerWorkActivity.WORKING);
        }
        // Clerics wait their own heal interval and other roles the generic one. For example, with
        // an interval of 100, a last action at 1000 and a current time of 1050, nothing happens
        // this tick.
        long abstractActionInterval = effectiveRole == VillagerWorkRole.CLERIC
                ? LegacyConfig.villagerClericHealIntervalTicks()
                : LegacyConfig.villagerWorkActionTicks();
        if (worldTime - profile.getLastWorkActionAt() < abstractActionInterval) {
            return;
        }

        // The timestamp is set before the attempt, so failures (no target, missing tool, full
        // inventory) also wait a full interval. NO_TARGET leaves the activity at WORKING.
        profile.setLastWorkActionAt(worldTime);
        profile.setWorkActivity(VillagerWorkActivity.WORKING);
        WorkAttempt result = performChore(villager, profile, data, worldTime);
        if (result == WorkAttempt.MISSING_TOOL) {
            profile.setWorkActivity(VillagerWorkActivity.NEEDS_TOOL);
        } else if (result == WorkAttempt.INVENTORY_FULL) {
            profile.setWorkActivity(VillagerWorkActivity.INVENTORY_FULL);
        } else if (result == WorkAttempt.SUCCESS) {
            profile.setWorkActivity(VillagerWorkActivity.WORKING);
            playMainHandSwing(villager);
            profile.incrementWorkActionCount();
            profile.applyMood(VillagerMood.CONTENT, 5, worldTime);
        }
        // Data is marked after every attempt, including failed ones, because lastWorkActionAt and
        // the activity may have changed.
        data.func_76185_a();
    }

    /**
     * Off-duty state is set first. The villager only heads home when the config allows it, a home
     * exists in the same dimension and the villager is outside the leisure radius; for example a
     * radius of 8 compares against 64.
     */
    private static void handleOffDuty(EntityVillager villager, VillagerProfile profile) {
        cancelBlockTask(villager, true);
        clearGuardTarget(villager);
        profile.setWorkActivity(VillagerWorkActivity.OFF_DUTY);
        if (!LegacyConfig.villagerReturnHomeAfterWork || !profile.hasHome()) {
            return;
        }
        if (profile.getHomeDimension() != villager.field_70170_p.field_73011_w.getDimension()) {
            return;
        }
        double dx = villager.field_70165_t - (profile.getHomeX() + 0.5D);
        double dy = villager.field_70163_u - profile.getHomeY();
        double dz = villager.field_70161_v - (profile.getHomeZ() + 0.5D);
        double distanceSq = dx * dx + dy * dy + dz * dz;
        double homeRadiusSq = LegacyConfig.villagerHomeLeisureRadius * LegacyConfig.villagerHomeLeisureRadius;
        if (distanceSq <= homeRadiusSq) {
            return;
        }

        profile.setWorkActivity(VillagerWorkActivity.COMMUTING_HOME);
        // Same 20-tick path cadence and catch-up speed as the commute to work.
        if (villager.field_70173_aa % 20 == 0) {
            double speed = distanceSq > COMMUTE_CATCHUP_DISTANCE_SQ
                    ? COMMUTE_CATCHUP_SPEED : COMMUTE_SPEED;
            villager.func_70661_as().func_75492_a(profile.getHomeX() + 0.5D,
                    profile.getHomeY(), profile.getHomeZ() + 0.5D, speed);
        }
    }

    /**
     * Shows NEEDS_TOOL with no weapon at all and NEEDS_AMMO with only a bow and no arrows; both
     * drop the target. A target search is limited by NEXT_GUARD_SEARCH_AT even when it finds
     * nothing, so a guard with no foes searches once per villagerGuardTargetSearchTicks. With no
     * target, any bow draw is released.
     */
    private static void handleGuardWork(EntityVillager villager, VillagerProfile profile, VillagerData data, long worldTime) {
        profile.setWorkActivity(VillagerWorkActivity.GUARDING);
        VillagerInventory inventory = profile.getInventory();
        ItemStack meleeWeapon = findBestGuardMeleeWeapon(inventory);
        ItemStack bow = findBestGuardBow(inventory);
        ItemStack ammo = findGuardAmmo(inventory);
        boolean canShoot = !bow.func_190926_b() && !ammo.func_190926_b();
        if (meleeWeapon.func_190926_b() && bow.func_190926_b()) {
            profile.setWorkActivity(VillagerWorkActivity.NEEDS_TOOL);
            clearGuardTarget(villager);
            return;
        }
        if (meleeWeapon.func_190926_b() && !bow.func_190926_b() && ammo.func_190926_b()) {
            profile.setWorkActivity(VillagerWorkActivity.NEEDS_AMMO);
            clearGuardTarget(villager);
            return;
        }

        EntityLivingBase target = getValidGuardTarget(villager, profile);
        if (target == null) {
            Long nextSearch = NEXT_GUARD_SEARCH_AT.get(villager.func_110124_au());
            if (nextSearch == null || worldTime >= nextSearch) {
                target = findGuardTarget(villager, profile);
                NEXT_GUARD_SEARCH_AT.put(villager.func_110124_au(), worldTime + LegacyConfig.villagerGuardTargetSearchTicks);
                if (target != null) {
                    GUARD_TARGETS.put(villager.func_110124_au(), target.func_145782_y());
                }
            }
        }
        if (target == null) {
            cancelGuardBowCharge(villager);
            return;
        }

        meleeWeapon = findBestGuardMeleeWeapon(inventory);
        bow = findBestGuardBow(inventory);
        ammo = findGuardAmmo(inventory);
        canShoot = !bow.func_190926_b() && !ammo.func_190926_b();
        villager.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        double distanceSq = villager.func_70068_e(target);
        boolean creeper = target instanceof EntityCreeper;
        // The bow is used when it can fire and the target is a creeper, no melee weapon exists, or
        // the target is beyond 4 blocks. For example, a zombie at distanceSq 25 is shot even when
        // a sword is held.
        boolean useBow = canShoot
                && (creeper || meleeWeapon.func_190926_b() || distanceSq > 16.0D);
        if (useBow) {
            handleGuardBowAttack(villager, profile, data, target, bow, ammo, worldTime, creeper);
            return;
        }
        cancelGuardBowCharge(villager);
        // Reaching this line with a creeper means shooting is impossible, so it is fought in melee
        // only if the config allows that; otherwise the target is dropped.
        if (creeper && !LegacyConfig.villagerGuardAttackCreepers) {
            clearGuardTarget(villager);
            return;
        }
        // 7.84 is 2.8 blocks squared, the melee range. Beyond it the guard re-paths to the target
        // at 0.75 every 5 ticks.
        if (distanceSq > 7.84D) {
            if (villager.field_70173_aa % 5 == 0) {
                villager.func_70661_as().func_75497_a(target, 0.75D);
            }
            return;
        }

        villager.func_70661_as().func_75499_g();
        Long nextAttack = NEXT_GUARD_ATTACK_AT.get(villager.func_110124_au());
        if (nextAttack != null && worldTime < nextAttack) {
            return;
        }
        // The cooldown is set before the hit, so a hit that func_70097_a rejects still waits the
        // full cooldown.
        NEXT_GUARD_ATTACK_AT.put(villager.func_110124_au(), worldTime + LegacyConfig.villagerGuardAttackCooldownTicks);
        playMainHandSwing(villager);
        boolean wasAlive = target.func_70089_S();
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(villager),
                (float) WorkCompatibility.guardAttackDamage(meleeWeapon));
        if (!hit) {
            return;
        }
        // Weapon wear and lastWorkActionAt only follow a landed hit. A kill is credited only when
        // this hit took the target from func_70089_S() true to false.
        damageStack(villager, inventory, meleeWeapon);
        profile.setLastWorkActionAt(worldTime);
        if (wasAlive && !target.func_70089_S()) {
            profile.incrementWorkActionCount();
            profile.applyMood(VillagerMood.CONTENT, 4, worldTime);
            clearGuardTarget(villager);
        }
        data.func_76185_a();
    }

    /**
     * Ranges are clamped to at least 6 for maximum range and 4 for the creeper minimum; for
     * example a configured bow range of 3 becomes 6, compared as 36. A creeper inside the minimum
     * makes the guard back off without drawing. A target out of range, or one for which
     * func_70685_l fails, cancels the draw and the guard closes in at 0.7 every 5 ticks.
     */
    private static void handleGuardBowAttack(EntityVillager villager, VillagerProfile profile, VillagerData data,
            EntityLivingBase target, ItemStack bow, ItemStack ammo, long worldTime, boolean creeper) {
        double distanceSq = villager.func_70068_e(target);
        double maxRange = Math.max(6, LegacyConfig.villagerGuardBowRange);
        double maxRangeSq = maxRange * maxRange;
        double minCreeperRange = Math.max(4, LegacyConfig.villagerGuardBowMinCreeperRange);
        double minCreeperRangeSq = minCreeperRange * minCreeperRange;
        boolean canSee = villager.func_70685_l(target);

        if (creeper && distanceSq < minCreeperRangeSq) {
            cancelGuardBowCharge(villager);
            retreatFromGuardTarget(villager, target, minCreeperRange);
            return;
        }
        if (distanceSq > maxRangeSq || !canSee) {
            cancelGuardBowCharge(villager);
            if (villager.field_70173_aa % 5 == 0) {
                villager.func_70661_as().func_75497_a(target, 0.7D);
            }
            return;
        }

        villager.func_70661_as().func_75499_g();
        villager.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        // The bow goes into MAINHAND every tick, so the held stack is the one just chosen. The
        // restart check below compares func_184614_ca() against that reference.
        villager.func_184201_a(EntityEquipmentSlot.MAINHAND, bow);
        villager.func_184642_a(EntityEquipmentSlot.MAINHAND, 0.0F);
        UUID id = villager.func_110124_au();
        GuardBowCharge charge = GUARD_BOW_CHARGES.get(id);
        // Restart the draw when the target, the held bow or the active hand changed
        if (charge == null || charge.targetEntityId != target.func_145782_y()
                || villager.func_184614_ca() != bow || !villager.func_184587_cr()) {
            cancelGuardBowCharge(villager);
            villager.func_184201_a(EntityEquipmentSlot.MAINHAND, bow);
            villager.func_184642_a(EntityEquipmentSlot.MAINHAND, 0.0F);
            villager.func_184598_c(EnumHand.MAIN_HAND);
            charge = new GuardBowCharge(target.func_145782_y(), worldTime);
            GUARD_BOW_CHARGES.put(id, charge);
        }
        // The draw lasts at least 5 ticks. For example, a configured 20 with a draw started at 100
        // releases at 120 at the earliest, and not before NEXT_GUARD_ATTACK_AT.
        int chargeTicks = Math.max(5, LegacyConfig.villagerGuardBowChargeTicks);
        if (worldTime - charge.startedAt < chargeTicks) {
            return;
        }

        Long nextRelease = NEXT_GUARD_ATTACK_AT.get(id);
        if (nextRelease != null && worldTime < nextRelease) {
            return;
        }

        // On release the charge is cleared and the cooldown set. The arrow is built from a
        // one-item copy of the ammo stack, so func_185052_a gets a single item; removing the real
        // ammo happens separately below.
        villager.func_184602_cy();
        GUARD_BOW_CHARGES.remove(id);
        NEXT_GUARD_ATTACK_AT.put(id, worldTime + LegacyConfig.villagerGuardBowAttackCooldownTicks);
        ItemStack projectileStack = ammo.func_77946_l();
        projectileStack.func_190920_e(1);
        ItemArrow arrowItem = (ItemArrow) projectileStack.func_77973_b();
        EntityArrow arrow = arrowItem.func_185052_a(villager.field_70170_p, projectileStack, villager);
        if (bow.func_77973_b() instanceof ItemBow) {
            arrow = ((ItemBow) bow.func_77973_b()).customizeArrow(arrow);
        }
        // Aims a third of the way up target.field_70131_O from the bottom of its box, adding 0.2
        // times the horizontal distance of lift so long shots arc. For example, a target 10 blocks
        // away gets 2 extra units of upward component before func_70186_c applies 1.6 and 3.0.
        double dx = target.field_70165_t - villager.field_70165_t;
        double dz = target.field_70161_v - villager.field_70161_v;
        double horizontal = MathHelper.func_76133_a(dx * dx + dz * dz);
        double dy = target.func_174813_aQ().field_72338_b + target.field_70131_O * 0.3333333333333333D - arrow.field_70163_u;
        arrow.func_70186_c(dx, dy + horizontal * 0.2D, dz, 1.6F, 3.0F);
        // Each level of field_185309_u adds 0.5 plus a flat 0.5 to the arrow's func_70242_d value;
        // for example level 3 adds 2.0.
        int power = EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, bow);
        if (power > 0) {
            arrow.func_70239_b(arrow.func_70242_d() + power * 0.5D + 0.5D);
        }
        int punch = EnchantmentHelper.func_77506_a(Enchantments.field_185310_v, bow);
        if (punch > 0) {
            arrow.func_70240_a(punch);
        }
        if (EnchantmentHelper.func_77506_a(Enchantments.field_185311_w, bow) > 0) {
            arrow.func_70015_d(100);
        }
        // With field_185312_x on the bow and Items.field_151032_g as ammo, the arrow gets
        // CREATIVE_ONLY pickup and no ammo is removed. Any other ammo loses one item per shot.
        boolean infinite = EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, bow) > 0
                && ammo.func_77973_b() == Items.field_151032_g;
        if (infinite) {
            arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
        } else {
            consumeGuardAmmo(inventoryOf(profile), ammo);
        }
        damageStack(villager, profile.getInventory(), bow);
        villager.func_184185_a(SoundEvents.field_187866_fi, 1.0F,
                1.0F / (villager.func_70681_au().nextFloat() * 0.4F + 0.8F));
        villager.field_70170_p.func_72838_d(arrow);
        profile.setLastWorkActionAt(worldTime);
        data.func_76185_a();
    }

    /**
     * Returns null for a null profile, which consumeGuardAmmo treats as nothing to consume.
     */
    private static VillagerInventory inventoryOf(VillagerProfile profile) {
        return profile == null ? null : profile.getInventory();
    }

    /**
     * Removes one item from whichever slot holds this exact reference, which findGuardAmmo
     * returned from func_70301_a. If no slot holds that reference, nothing is consumed.
     */
    private static void consumeGuardAmmo(VillagerInventory inventory, ItemStack ammo) {
        if (inventory == null || ammo == null || ammo.func_190926_b()) {
            return;
        }
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            // Matches the exact stack instance that was chosen as ammo
            if (stack == ammo) {
                inventory.func_70298_a(slot, 1);
                inventory.func_70296_d();
                return;
            }
        }
    }

    /**
     * First asks RandomPositionGenerator.func_75461_b for a spot, using max(4,
     * ceil(desiredDistance)) and 5 as its ranges relative to the target's position. If none comes
     * back, the villager steps straight away from the target: retreat = max(2, desired - current +
     * 2), so at 3 blocks with a desired 8 it moves 7 blocks and ends 10 away. A horizontal
     * separation under 0.001 gives no direction, so it does nothing.
     */
    private static void retreatFromGuardTarget(EntityVillager villager, EntityLivingBase target, double desiredDistance) {
        if (villager == null || target == null) {
            return;
        }
        Vec3d escape = RandomPositionGenerator.func_75461_b(villager,
                Math.max(4, (int) Math.ceil(desiredDistance)), 5,
                new Vec3d(target.field_70165_t, target.field_70163_u, target.field_70161_v));
        if (escape != null) {
            villager.func_70661_as().func_75492_a(escape.field_72450_a, escape.field_72448_b, escape.field_72449_c, 0.9D);
            return;
        }

        double dx = villager.field_70165_t - target.field_70165_t;
        double dz = villager.field_70161_v - target.field_70161_v;
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 0.001D) {
            return;
        }
        double retreat = Math.max(2.0D, desiredDistance - length + 2.0D);
        double x = villager.field_70165_t + dx / length * retreat;
        double z = villager.field_70161_v + dz / length * retreat;
        villager.func_70661_as().func_75492_a(x, villager.field_70163_u, z, 0.9D);
    }

    /**
     * Uses two thresholds so the guard does not flicker between retreating and fighting. retreatAt
     * is clamped to 5..90 and resumeAt to at least retreatAt+1 and at most 100. For example, with
     * 30 and 60, health at 25% starts a retreat, 50% while RETREATING keeps it, and 60% ends it.
     */
    private static boolean shouldGuardRetreat(EntityVillager villager, VillagerProfile profile) {
        if (villager == null || profile == null) {
            return false;
        }
        float maxHealth = villager.func_110138_aP();
        if (maxHealth <= 0.0F) {
            return false;
        }
        float percent = villager.func_110143_aJ() * 100.0F / maxHealth;
        int retreatAt = Math.max(5, Math.min(90, LegacyConfig.villagerGuardRetreatHealthPercent));
        int resumeAt = Math.max(retreatAt + 1, Math.min(100, LegacyConfig.villagerGuardResumeHealthPercent));
        if (percent <= retreatAt) {
            return true;
        }
        return profile.getWorkActivity() == VillagerWorkActivity.RETREATING && percent < resumeAt;
    }

    /**
     * The threat is the current guard target, or else the nearest IMob. The guard target is
     * cleared either way. The desired distance is at least 4.
     */
    private static void handleGuardRetreat(EntityVillager villager, VillagerProfile profile) {
        profile.setWorkActivity(VillagerWorkActivity.RETREATING);
        EntityLivingBase threat = getValidGuardTarget(villager, profile);
        if (threat == null) {
            threat = findNearestRetreatThreat(villager);
        }
        clearGuardTarget(villager);
        double desiredDistance = Math.max(4, LegacyConfig.villagerGuardRetreatDistance);
        // A threat inside the desired distance is fled first.
        if (threat != null && villager.func_70068_e(threat) < desiredDistance * desiredDistance) {
            retreatFromGuardTarget(villager, threat, desiredDistance);
            return;
        }
        // With a home in this dimension, the guard walks there at 0.9 every 5 ticks and stops
        // within 2 blocks (4.0 squared), whatever the threats farther out.
        if (profile.hasHome() && profile.getHomeDimension() == villager.field_70170_p.field_73011_w.getDimension()) {
            double dx = villager.field_70165_t - (profile.getHomeX() + 0.5D);
            double dy = villager.field_70163_u - profile.getHomeY();
            double dz = villager.field_70161_v - (profile.getHomeZ() + 0.5D);
            double distanceSq = dx * dx + dy * dy + dz * dz;
            if (distanceSq > 4.0D && villager.field_70173_aa % 5 == 0) {
                villager.func_70661_as().func_75492_a(profile.getHomeX() + 0.5D,
                        profile.getHomeY(), profile.getHomeZ() + 0.5D, 0.9D);
            } else if (distanceSq <= 4.0D) {
                villager.func_70661_as().func_75499_g();
            }
            return;
        }
        // With no usable home, any known threat is fled at whatever distance; with no threat, the
        // guard stands still.
        if (threat != null) {
            retreatFromGuardTarget(villager, threat, desiredDistance);
        } else {
            villager.func_70661_as().func_75499_g();
        }
    }

    /**
     * Searches a box grown by max(6, guard radius) around the villager itself, not the workplace,
     * because a retreating guard may be anywhere. It picks the nearest living IMob and ignores the
     * creeper priority and config checks used for attack targets.
     */
    private static EntityLivingBase findNearestRetreatThreat(EntityVillager villager) {
        int radius = Math.max(6, LegacyConfig.villagerGuardRadius);
        AxisAlignedBB area = villager.func_174813_aQ().func_72314_b(radius, radius, radius);
        List<EntityLivingBase> candidates = villager.field_70170_p.func_72872_a(EntityLivingBase.class, area);
        EntityLivingBase best = null;
        double bestDistance = Double.MAX_VALUE;
        for (EntityLivingBase candidate : candidates) {
            if (candidate == null || !candidate.func_70089_S() || !(candidate instanceof IMob)) {
                continue;
            }
            double distance = villager.func_70068_e(candidate);
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Searches a cube of half-size max(4, guard radius) centred on the workplace;
     * isValidGuardTarget then trims this to a sphere. Creepers get priority 0 and win over
     * anything else; within one priority the nearest wins.
     */
    private static EntityLivingBase findGuardTarget(EntityVillager villager, VillagerProfile profile) {
        int radius = Math.max(4, LegacyConfig.villagerGuardRadius);
        double cx = profile.getWorkplaceX() + 0.5D;
        double cy = profile.getWorkplaceY() + 0.5D;
        double cz = profile.getWorkplaceZ() + 0.5D;
        AxisAlignedBB area = new AxisAlignedBB(cx - radius, cy - radius, cz - radius,
                cx + radius, cy + radius, cz + radius);
        List<EntityLivingBase> candidates = villager.field_70170_p.func_72872_a(EntityLivingBase.class, area);
        EntityLivingBase best = null;
        int bestPriority = Integer.MAX_VALUE;
        double bestDistance = Double.MAX_VALUE;
        for (EntityLivingBase candidate : candidates) {
            if (!isValidGuardTarget(candidate, profile)) {
                continue;
            }
            // Creepers are handled first, then the nearest other threat
            int priority = candidate instanceof EntityCreeper ? 0 : 1;
            double distance = villager.func_70068_e(candidate);
            if (priority < bestPriority || priority == bestPriority && distance < bestDistance) {
                best = candidate;
                bestPriority = priority;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Each stale case (id no longer resolving to an EntityLivingBase, or the target failing
     * validation) clears all guard state for the villager, including cooldowns and any bow draw.
     */
    private static EntityLivingBase getValidGuardTarget(EntityVillager villager, VillagerProfile profile) {
        Integer entityId = GUARD_TARGETS.get(villager.func_110124_au());
        if (entityId == null) {
            return null;
        }
        Entity entity = villager.field_70170_p.func_73045_a(entityId);
        if (!(entity instanceof EntityLivingBase)) {
            clearGuardTarget(villager);
            return null;
        }
        EntityLivingBase target = (EntityLivingBase) entity;
        if (!isValidGuardTarget(target, profile)) {
            clearGuardTarget(villager);
            return null;
        }
        return target;
    }

    /**
     * Needs a target that passes func_70089_S() and is an IMob. A creeper is excluded only when it
     * can neither be shot (config on, plus a bow and ammo) nor attacked in melee (config on). The
     * leash is a sphere around the workplace centre with radius at least 4; for example a
     * configured 2 compares against 16.
     */
    private static boolean isValidGuardTarget(EntityLivingBase target, VillagerProfile profile) {
        if (target == null || !target.func_70089_S() || !(target instanceof IMob)) {
            return false;
        }
        if (target instanceof EntityCreeper && !(LegacyConfig.villagerGuardShootCreepers
                && !findBestGuardBow(profile.getInventory()).func_190926_b()
                && !findGuardAmmo(profile.getInventory()).func_190926_b())
                && !LegacyConfig.villagerGuardAttackCreepers) {
            return false;
        }
        double dx = target.field_70165_t - (profile.getWorkplaceX() + 0.5D);
        double dy = target.field_70163_u - (profile.getWorkplaceY() + 0.5D);
        double dz = target.field_70161_v - (profile.getWorkplaceZ() + 0.5D);
        double radius = Math.max(4, LegacyConfig.villagerGuardRadius);
        return dx * dx + dy * dy + dz * dz <= radius * radius;
    }

    /**
     * Removing the search and attack cooldowns too lets the next target search and swing happen on
     * the next guard tick.
     */
    private static void clearGuardTarget(EntityVillager villager) {
        if (villager == null) {
            return;
        }
        UUID id = villager.func_110124_au();
        GUARD_TARGETS.remove(id);
        NEXT_GUARD_SEARCH_AT.remove(id);
        NEXT_GUARD_ATTACK_AT.remove(id);
        cancelGuardBowCharge(villager);
    }

    /**
     * Drops the stored charge and, if func_184587_cr() is true, calls func_184602_cy() to stop the
     * draw.
     */
    private static void cancelGuardBowCharge(EntityVillager villager) {
        if (villager == null) {
            return;
        }
        GUARD_BOW_CHARGES.remove(villager.func_110124_au());
        if (villager.func_184587_cr()) {
            villager.func_184602_cy();
        }
    }

    /**
     * Besides func_184609_a, on a WorldServer an SPacketAnimation is sent through
     * func_73039_n().func_151247_a.
     */
    private static void playMainHandSwing(EntityVillager villager) {
        if (villager == null) {
            return;
        }
        villager.func_184609_a(EnumHand.MAIN_HAND);
        if (villager.field_70170_p instanceof WorldServer) {
            ((WorldServer) villager.field_70170_p).func_73039_n()
                    .func_151247_a(villager, new SPacketAnimation(villager, 0));
        }
    }

    /**
     * These roles change blocks through handleBlockWork; all other roles use performChore.
     */
    private static boolean isBlockWorkRole(VillagerWorkRole role) {
        return role == VillagerWorkRole.FARMER
                || role == VillagerWorkRole.MINER
                || role == VillagerWorkRole.LUMBERJACK;
    }

    /**
     * Reports WORKING at once but keeps the previous activity so NEEDS_TOOL or INVENTORY_FULL can
     * be restored during a cooldown. If the world may not be changed, any task is dropped and
     * nothing happens. A task left over from a different role is discarded before anything else.
     */
    private static void handleBlockWork(EntityVillager villager, VillagerProfile profile, VillagerData data,
            long worldTime, VillagerWorkRole role) {
        UUID id = villager.func_110124_au();
        VillagerWorkActivity previous = profile.getWorkActivity();
        profile.setWorkActivity(VillagerWorkActivity.WORKING);
        if (!canChangeWorld(villager.field_70170_p)) {
            cancelBlockTask(villager, false);
            return;
        }

        ActiveBlockTask task = ACTIVE_BLOCK_TASKS.get(id);
        if (task != null && task.role != role) {
            cancelBlockTask(villager, false);
            task = null;
        }

        // With no task, nothing happens until NEXT_BLOCK_SEARCH_AT passes. Every acquisition
        // failure sets a villagerBlockTargetSearchTicks cooldown so the world scan is not repeated
        // each tick.
        if (task == null) {
            Long nextSearch = NEXT_BLOCK_SEARCH_AT.get(id);
            if (nextSearch != null && worldTime < nextSearch) {
                // Needs Tool / Inventory Full keep showing until the next search
                if (previous == VillagerWorkActivity.NEEDS_TOOL || previous == VillagerWorkActivity.INVENTORY_FULL) {
                    profile.setWorkActivity(previous);
                }
                return;
            }

            WorkAttempt acquisition = acquireBlockTask(villager, profile, role, worldTime);
            if (acquisition == WorkAttempt.MISSING_TOOL) {
                profile.setWorkActivity(VillagerWorkActivity.NEEDS_TOOL);
                NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
                return;
            }
            if (acquisition == WorkAttempt.INVENTORY_FULL) {
                profile.setWorkActivity(VillagerWorkActivity.INVENTORY_FULL);
                NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
                return;
            }
            if (acquisition != WorkAttempt.SUCCESS) {
                NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
                return;
            }
            // acquireBlockTask stored the new task in the map on SUCCESS, so it is read back from
            // there.
            task = ACTIVE_BLOCK_TASKS.get(id);
            if (task == null) {
                return;
            }
        }

        // The tool is looked up every tick because it may have broken or been removed. Only miners
        // and lumberjacks need one; farmers may harvest bare-handed.
        ItemStack tool = findWorkTool(profile.getInventory(), role);
        if ((role == VillagerWorkRole.MINER || role == VillagerWorkRole.LUMBERJACK) && tool.func_190926_b()) {
            cancelBlockTask(villager, false);
            profile.setWorkActivity(VillagerWorkActivity.NEEDS_TOOL);
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
            return;
        }

        // The target is checked again every tick because the world may have changed. On failure a
        // new search comes after only 5 ticks.
        if (!isTaskTargetStillValid(villager, task, tool)) {
            cancelBlockTask(villager, false);
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + 5L);
            return;
        }

        villager.func_70671_ap().func_75650_a(task.target.func_177958_n() + 0.5D, task.target.func_177956_o() + 0.5D,
                task.target.func_177952_p() + 0.5D, 30.0F, 30.0F);
        // Out of reach: break progress is reset so work restarts from zero on arrival. The
        // 240-tick timeout counts from acquiredAt, so walking time is included. A path to the
        // stand position is issued every 10 ticks, and the position is recomputed when missing or
        // no longer standable.
        if (!isWithinBlockWorkReach(villager, task.target)) {
            resetVisualProgress(villager, task);
            if (worldTime - task.acquiredAt > BLOCK_TASK_TIMEOUT_TICKS) {
                cancelBlockTask(villager, false);
                NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
                return;
            }
            if (villager.field_70173_aa % 10 == 0) {
                BlockPos stand = task.standPos;
                if (stand == null || !isStandable(villager.field_70170_p, stand)) {
                    stand = findStandPos(villager.field_70170_p, task.target, villager);
                    task.standPos = stand;
                }
                if (stand != null) {
                    villager.func_70661_as().func_75492_a(stand.func_177958_n() + 0.5D, stand.func_177956_o(),
                            stand.func_177952_p() + 0.5D, 0.6D);
                }
            }
            return;
        }

        // In reach: movement stops and progress grows by one per tick, with a swing on the first
        // tick and every sixth.
        villager.func_70661_as().func_75499_g();
        task.progressTicks++;
        if (task.progressTicks == 1 || task.progressTicks % 6 == 0) {
            playMainHandSwing(villager);
        }
        // Crack stages are shown only for mining and chopping. stage = floor(progress * 10 /
        // required), capped at 9; for example required 45 and progress 20 gives stage 4. A stage
        // is sent only when it changes.
        if (role != VillagerWorkRole.FARMER) {
            int stage = Math.min(9, Math.max(0,
                    (int) Math.floor(task.progressTicks * 10.0D / task.requiredTicks)));
            if (stage != task.lastBreakStage) {
                villager.field_70170_p.func_175715_c(villager.func_145782_y(), task.target, stage);
                task.lastBreakStage = stage;
            }
        }
        if (task.progressTicks < task.requiredTicks) {
            return;
        }

        // The task is removed whatever the result. Success rests for villagerBlockTaskRestTicks, a
        // missing tool or full inventory waits the search cooldown, and NO_TARGET retries after 5
        // ticks.
        WorkAttempt result = completeBlockTask(villager, profile, task, tool);
        clearBreakProgress(villager, task);
        ACTIVE_BLOCK_TASKS.remove(id);
        if (result == WorkAttempt.SUCCESS) {
            profile.setLastWorkActionAt(worldTime);
            profile.setWorkActivity(VillagerWorkActivity.WORKING);
            profile.incrementWorkActionCount();
            profile.applyMood(VillagerMood.CONTENT, 5, worldTime);
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTaskRestTicks);
            data.func_76185_a();
        } else if (result == WorkAttempt.MISSING_TOOL) {
            profile.setWorkActivity(VillagerWorkActivity.NEEDS_TOOL);
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
        } else if (result == WorkAttempt.INVENTORY_FULL) {
            profile.setWorkActivity(VillagerWorkActivity.INVENTORY_FULL);
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + LegacyConfig.villagerBlockTargetSearchTicks);
        } else {
            NEXT_BLOCK_SEARCH_AT.put(id, worldTime + 5L);
        }
    }

    /**
     * Picks the nearest suitable block for the role, then checks the inventory can take its drops,
     * so the villager does not walk to a block it cannot store. Break time and a first stand
     * position are fixed here, and the search cooldown is cleared.
     */
    private static WorkAttempt acquireBlockTask(EntityVillager villager, VillagerProfile profile,
            VillagerWorkRole role, long worldTime) {
        ItemStack tool = findWorkTool(profile.getInventory(), role);
        if ((role == VillagerWorkRole.MINER || role == VillagerWorkRole.LUMBERJACK) && tool.func_190926_b()) {
            return WorkAttempt.MISSING_TOOL;
        }
        BlockPos target;
        if (role == VillagerWorkRole.FARMER) {
            target = findMatureCrop(villager.field_70170_p, profile, villager);
        } else if (role == VillagerWorkRole.MINER) {
            target = findMineTarget(villager.field_70170_p, profile, villager, tool);
        } else {
            target = findLogTarget(villager.field_70170_p, profile, villager);
        }
        if (target == null) {
            return WorkAttempt.NO_TARGET;
        }

        WorkAttempt capacity = canStartBlockTask(villager, profile, role, target);
        if (capacity != WorkAttempt.SUCCESS) {
            return capacity;
        }

        IBlockState state = villager.field_70170_p.func_180495_p(target);
        int requiredTicks = calculateBreakTicks(villager.field_70170_p, target, state, tool, role);
        ActiveBlockTask task = new ActiveBlockTask(role, target,
                findStandPos(villager.field_70170_p, target, villager), requiredTicks, worldTime);
        ACTIVE_BLOCK_TASKS.put(villager.func_110124_au(), task);
        NEXT_BLOCK_SEARCH_AT.remove(villager.func_110124_au());
        return WorkAttempt.SUCCESS;
    }

    /**
     * For farmers, one planting drop is taken out of the list because completeBlockTask replants
     * the crop instead of storing that item; empty stacks are removed before the space check.
     * Other roles check every drop. Fortune is passed as 0 in both cases.
     */
    private static WorkAttempt canStartBlockTask(EntityVillager villager, VillagerProfile profile,
            VillagerWorkRole role, BlockPos target) {
        IBlockState state = villager.field_70170_p.func_180495_p(target);
        if (role == VillagerWorkRole.FARMER) {
            if (!WorkCompatibility.isMatureCrop(villager.field_70170_p, target, state)) {
                return WorkAttempt.NO_TARGET;
            }
            List<ItemStack> drops = new ArrayList<>(
                    state.func_177230_c().getDrops(villager.field_70170_p, target, state, 0));
            WorkCompatibility.consumeOnePlantingDrop(drops);
            removeEmptyStacks(drops);
            return canAcceptAll(profile.getInventory(), drops)
                    ? WorkAttempt.SUCCESS : WorkAttempt.INVENTORY_FULL;
        }

        List<ItemStack> drops = new ArrayList<>(
                state.func_177230_c().getDrops(villager.field_70170_p, target, state, 0));
        return canAcceptAll(profile.getInventory(), drops)
                ? WorkAttempt.SUCCESS : WorkAttempt.INVENTORY_FULL;
    }

    /**
     * Mining and chopping targets need a non-empty tool and an exposed face, the same conditions
     * the searches used. Any other role is reported invalid.
     */
    private static boolean isTaskTargetStillValid(EntityVillager villager, ActiveBlockTask task, ItemStack tool) {
        IBlockState state = villager.field_70170_p.func_180495_p(task.target);
        if (task.role == VillagerWorkRole.FARMER) {
            return WorkCompatibility.isMatureCrop(villager.field_70170_p, task.target, state);
        }
        if (task.role == VillagerWorkRole.MINER) {
            return !tool.func_190926_b()
                    && WorkCompatibility.isMineTarget(villager.field_70170_p, task.target, state, tool)
                    && isExposed(villager.field_70170_p, task.target);
        }
        if (task.role == VillagerWorkRole.LUMBERJACK) {
            return !tool.func_190926_b()
                    && WorkCompatibility.isLogTarget(villager.field_70170_p, task.target, state)
                    && isExposed(villager.field_70170_p, task.target);
        }
        return false;
    }

    /**
     * Rechecks the world-change permission and target validity because many ticks may have passed
     * since the task started. Drops are computed again from the current state. A farmer's harvest
     * fails unless getReplantState gives a different state; it is set with flag 3, and then the
     * drops are stored and any tool is worn. Mining and chopping need a tool and room for the
     * drops before func_175718_b and func_175698_g are applied at the target.
     */
    private static WorkAttempt completeBlockTask(EntityVillager villager, VillagerProfile profile, ActiveBlockTask task,
            ItemStack tool) {
        if (!canChangeWorld(villager.field_70170_p)) {
            return WorkAttempt.NO_TARGET;
        }
        if (!isTaskTargetStillValid(villager, task, tool)) {
            return WorkAttempt.NO_TARGET;
        }
        IBlockState state = villager.field_70170_p.func_180495_p(task.target);
        Block block = state.func_177230_c();
        List<ItemStack> drops = new ArrayList<>(block.getDrops(villager.field_70170_p, task.target, state, 0));

        if (task.role == VillagerWorkRole.FARMER) {
            WorkCompatibility.consumeOnePlantingDrop(drops);
            removeEmptyStacks(drops);
            if (!canAcceptAll(profile.getInventory(), drops)) {
                return WorkAttempt.INVENTORY_FULL;
            }
            IBlockState replanted = WorkCompatibility.getReplantState(state);
            if (replanted == null || replanted.equals(state)) {
                return WorkAttempt.NO_TARGET;
            }
            villager.field_70170_p.func_180501_a(task.target, replanted, 3);
            insertAll(profile.getInventory(), drops);
            if (!tool.func_190926_b()) {
                damageStack(villager, profile.getInventory(), tool);
            }
            return WorkAttempt.SUCCESS;
        }

        if (tool.func_190926_b()) {
            return WorkAttempt.MISSING_TOOL;
        }
        if (!canAcceptAll(profile.getInventory(), drops)) {
            return WorkAttempt.INVENTORY_FULL;
        }
        villager.field_70170_p.func_175718_b(2001, task.target, Block.func_176210_f(state));
        villager.field_70170_p.func_175698_g(task.target);
        insertAll(profile.getInventory(), drops);
        damageStack(villager, profile.getInventory(), tool);
        return WorkAttempt.SUCCESS;
    }

    /**
     * Farming takes a fixed 6 ticks and blocks with hardness 0 or less take 4. Otherwise ticks =
     * ceil(hardness * 30 / (toolSpeed * speedPercent/100)), clamped to 4..200. For example,
     * hardness 1.5 with speed 1 at 100% gives 45 ticks, and speed 6 gives 8.
     */
    private static int calculateBreakTicks(World world, BlockPos pos, IBlockState state,
            ItemStack tool, VillagerWorkRole role) {
        if (role == VillagerWorkRole.FARMER) {
            return 6;
        }
        float hardness = state.func_185887_b(world, pos);
        if (hardness <= 0.0F) {
            return 4;
        }
        float destroySpeed = 1.0F;
        if (tool != null && !tool.func_190926_b()) {
            destroySpeed = Math.max(1.0F, tool.func_150997_a(state));
        }
        float multiplier = Math.max(0.1F, LegacyConfig.villagerBlockBreakSpeedPercent / 100.0F);
        float effectiveSpeed = Math.max(0.1F, destroySpeed * multiplier);
        int ticks = (int) Math.ceil(hardness * 30.0F / effectiveSpeed);
        return Math.max(4, Math.min(200, ticks));
    }

    /**
     * Scans a 5x5 ring around the target, skipping the target's own column. Heights run from one
     * above down to six below. A candidate must be standable and within 5.5 blocks centre to
     * centre of the target, and the one nearest the villager wins; null means none qualifies.
     */
    private static BlockPos findStandPos(World world, BlockPos target, EntityVillager villager) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                for (int dy = 1; dy >= -6; dy--) {
                    BlockPos candidate = target.func_177982_a(dx, dy, dz);
                    if (!isStandable(world, candidate)) {
                        continue;
                    }
                    if (blockCenterDistanceSq(candidate, target) > BLOCK_WORK_REACH_SQ) {
                        continue;
                    }
                    double distance = distanceSqToPos(villager, candidate);
                    if (distance < bestDistance) {
                        best = candidate;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }

    /**
     * A candidate needs its own cell and the cell above to pass func_175623_d, and the block below
     * must have a material passing func_76230_c.
     */
    private static boolean isStandable(World world, BlockPos pos) {
        if (world == null || pos == null) {
            return false;
        }
        if (!world.func_175623_d(pos) || !world.func_175623_d(pos.func_177984_a())) {
            return false;
        }
        IBlockState floor = world.func_180495_p(pos.func_177977_b());
        return floor.func_185904_a().func_76230_c();
    }

    private static double blockCenterDistanceSq(BlockPos a, BlockPos b) {
        double dx = a.func_177958_n() + 0.5D - (b.func_177958_n() + 0.5D);
        double dy = a.func_177956_o() + 0.5D - (b.func_177956_o() + 0.5D);
        double dz = a.func_177952_p() + 0.5D - (b.func_177952_p() + 0.5D);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Measures from the villager's feet to the block's floor level, used to rank candidate blocks
     * and stand positions.
     */
    private static double distanceSqToPos(EntityVillager villager, BlockPos pos) {
        double dx = villager.field_70165_t - (pos.func_177958_n() + 0.5D);
        double dy = villager.field_70163_u - pos.func_177956_o();
        double dz = villager.field_70161_v - (pos.func_177952_p() + 0.5D);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Measures from a raised point on the villager, its y plus max(0.5, func_70047_e() * 0.75), to
     * the block centre. This lets a target one or two blocks up count as in reach.
     */
    private static double distanceSqToBlock(EntityVillager villager, BlockPos pos) {
        double dx = villager.field_70165_t - (pos.func_177958_n() + 0.5D);
        double eyeY = villager.field_70163_u + Math.max(0.5D, villager.func_70047_e() * 0.75D);
        double dy = eyeY - (pos.func_177956_o() + 0.5D);
        double dz = villager.field_70161_v - (pos.func_177952_p() + 0.5D);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Both limits must hold: the horizontal one keeps the villager next to the block, and the 3D
     * one rejects targets far above or below.
     */
    private static boolean isWithinBlockWorkReach(EntityVillager villager, BlockPos pos) {
        double dx = villager.field_70165_t - (pos.func_177958_n() + 0.5D);
        double dz = villager.field_70161_v - (pos.func_177952_p() + 0.5D);
        return dx * dx + dz * dz <= BLOCK_WORK_HORIZONTAL_REACH_SQ
                && distanceSqToBlock(villager, pos) <= BLOCK_WORK_REACH_SQ;
    }

    /**
     * Acts only when progress or a crack stage exists, so an idle out-of-reach villager sends no
     * repeated clear.
     */
    private static void resetVisualProgress(EntityVillager villager, ActiveBlockTask task) {
        if (task.progressTicks != 0 || task.lastBreakStage >= 0) {
            clearBreakProgress(villager, task);
            task.progressTicks = 0;
            task.lastBreakStage = -1;
        }
    }

    /**
     * Stage -1 sent through func_175715_c with the villager's id removes the crack overlay;
     * nothing is sent when field_72995_K is set.
     */
    private static void clearBreakProgress(EntityVillager villager, ActiveBlockTask task) {
        if (villager == null || task == null || villager.field_70170_p.field_72995_K) {
            return;
        }
        villager.field_70170_p.func_175715_c(villager.func_145782_y(), task.target, -1);
    }

    /**
     * clearSearchTimer is true when leaving work, so the next shift searches at once, and false
     * when only the task changes, so the existing cooldown still applies.
     */
    private static void cancelBlockTask(EntityVillager villager, boolean clearSearchTimer) {
        if (villager == null) {
            return;
        }
        ActiveBlockTask task = ACTIVE_BLOCK_TASKS.remove(villager.func_110124_au());
        if (task != null) {
            clearBreakProgress(villager, task);
        }
        if (clearSearchTimer) {
            NEXT_BLOCK_SEARCH_AT.remove(villager.func_110124_au());
        }
    }

    /**
     * Block roles return NO_TARGET here because handleBlockWork handles them; GUARD, NONE and
     * other roles do too.
     */
    private static WorkAttempt performChore(EntityVillager villager, VillagerProfile profile, VillagerData data,
            long worldTime) {
        VillagerWorkRole role = getEffectiveRole(profile);
        switch (role) {
            case FARMER:
            case MINER:
            case LUMBERJACK:
                return WorkAttempt.NO_TARGET;
            case FISHER:
                return fish(villager, profile);
            case COOK:
                return cook(profile);
            case LIBRARIAN:
                return librarian(profile);
            case CLERIC:
                return tendPatient(villager, data, worldTime);
            case SMITH:
                return smith(profile);
            default:
                return WorkAttempt.NO_TARGET;
        }
    }

    /**
     * Needs a rod, water found by random sampling and room for the catch. The rod wears only when
     * a catch is stored.
     */
    private static WorkAttempt fish(EntityVillager villager, VillagerProfile profile) {
        ItemStack rod = findWorkTool(profile.getInventory(), VillagerWorkRole.FISHER);
        if (rod.func_190926_b()) {
            return WorkAttempt.MISSING_TOOL;
        }
        if (!hasWaterNearby(villager.field_70170_p, profile, villager)) {
            return WorkAttempt.NO_TARGET;
        }

        ItemStack caught = WorkCompatibility.createFishingCatch(villager.func_70681_au());
        if (!canAccept(profile.getInventory(), caught)) {
            return WorkAttempt.INVENTORY_FULL;
        }
        insert(profile.getInventory(), caught);
        damageStack(villager, profile.getInventory(), rod);
        return WorkAttempt.SUCCESS;
    }

    /**
     * Takes the first food-like slot whose smelting result for a single item is also food-like and
     * a different item (func_179545_c). Exactly one item is cooked per action. Space is checked
     * before the input shrinks, so a full inventory stops at that slot instead of trying the
     * others.
     */
    private static WorkAttempt cook(VillagerProfile profile) {
        VillagerInventory inventory = profile.getInventory();
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack input = inventory.func_70301_a(slot);
            if (input.func_190926_b() || !WorkCompatibility.isFoodLike(input)) {
                continue;
            }
            ItemStack probe = input.func_77946_l();
            probe.func_190920_e(1);
            ItemStack result = FurnaceRecipes.func_77602_a().func_151395_a(probe);
            if (result.func_190926_b() || !WorkCompatibility.isFoodLike(result)
                    || ItemStack.func_179545_c(probe, result)) {
                continue;
            }
            if (!canAccept(inventory, result)) {
                return WorkAttempt.INVENTORY_FULL;
            }

            input.func_190918_g(1);
            if (input.func_190926_b()) {
                inventory.func_70299_a(slot, ItemStack.field_190927_a);
            } else {
                inventory.func_70296_d();
            }
            insert(inventory, result.func_77946_l());
            return WorkAttempt.SUCCESS;
        }
        return WorkAttempt.NO_TARGET;
    }

    /**
     * Three paper-material items and one leather-material item make one Items.field_151122_aG.
     * Space is checked before anything is consumed, so a full inventory loses nothing.
     */
    private static WorkAttempt librarian(VillagerProfile profile) {
        VillagerInventory inventory = profile.getInventory();
        if (countPaper(inventory) < 3 || countLeather(inventory) < 1) {
            return WorkAttempt.NO_TARGET;
        }
        ItemStack book = new ItemStack(Items.field_151122_aG);
        if (!canAccept(inventory, book)) {
            return WorkAttempt.INVENTORY_FULL;
        }
        consumePaper(inventory, 3);
        consumeLeather(inventory, 1);
        insert(inventory, book);
        return WorkAttempt.SUCCESS;
    }

    /**
     * Picks the eligible, hurt, func_70685_l-passing entity with the lowest health fraction.
     * Fractions within 0.0001 are settled by the larger missing health: at 10/20 and 5/10, the
     * first wins with 10 missing. The heal is max(1, config) capped at the missing health, so
     * config 4 with 2.5 missing heals 2.5. Healed villagers also gain mood.
     */
    private static WorkAttempt tendPatient(EntityVillager cleric, VillagerData data, long worldTime) {
        int radius = Math.max(2, LegacyConfig.villagerClericHealRadius);
        AxisAlignedBB box = cleric.func_174813_aQ().func_186662_g(radius);
        List<EntityLivingBase> nearby = cleric.field_70170_p.func_72872_a(EntityLivingBase.class, box);
        EntityLivingBase target = null;
        double lowestHealthFraction = Double.MAX_VALUE;
        float largestMissingHealth = 0.0F;
        for (EntityLivingBase candidate : nearby) {
            if (!isEligibleClericPatient(cleric, candidate)) {
                continue;
            }
            float maxHealth = candidate.func_110138_aP();
            float health = candidate.func_110143_aJ();
            if (maxHealth <= 0.0F || health <= 0.0F || health >= maxHealth
                    || !cleric.func_70685_l(candidate)) {
                continue;
            }
            double healthFraction = health / maxHealth;
            float missingHealth = maxHealth - health;
            if (healthFraction < lowestHealthFraction
                    || Math.abs(healthFraction - lowestHealthFraction) < 0.0001D
                    && missingHealth > largestMissingHealth) {
                lowestHealthFraction = healthFraction;
                largestMissingHealth = missingHealth;
                target = candidate;
            }
        }
        if (target == null) {
            return WorkAttempt.NO_TARGET;
        }

        cleric.func_70661_as().func_75499_g();
        cleric.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        float healAmount = Math.min(Math.max(1, LegacyConfig.villagerClericHealAmount),
                target.func_110138_aP() - target.func_110143_aJ());
        target.func_70691_i(healAmount);
        if (target instanceof EntityVillager) {
            VillagerProfile targetProfile = data.getOrCreateProfile((EntityVillager) target);
            targetProfile.applyMood(VillagerMood.CONTENT, 6, worldTime);
        }
        if (cleric.field_70170_p instanceof WorldServer) {
            ((WorldServer) cleric.field_70170_p).func_175739_a(EnumParticleTypes.VILLAGER_HAPPY,
                    target.field_70165_t, target.field_70163_u + Math.max(0.5D, target.field_70131_O * 0.75D),
                    target.field_70161_v, 6, 0.25D, 0.3D, 0.25D, 0.05D);
        }
        return WorkAttempt.SUCCESS;
    }

    /**
     * Villagers and players are settled by their own flags before the tamed-animal flag is read. A
     * player is also excluded when func_175149_v() is true. Only EntityTameable or AbstractHorse
     * pass the tamed checks; any other entity is refused.
     */
    private static boolean isEligibleClericPatient(EntityVillager cleric, EntityLivingBase candidate) {
        if (candidate == null || !candidate.func_70089_S()) {
            return false;
        }
        if (candidate instanceof EntityVillager) {
            return LegacyConfig.villagerClericHealVillagers;
        }
        if (candidate instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) candidate;
            return LegacyConfig.villagerClericHealPlayers && !player.func_175149_v();
        }
        if (!LegacyConfig.villagerClericHealTamedAnimals) {
            return false;
        }
        if (candidate instanceof EntityTameable) {
            return ((EntityTameable) candidate).func_70909_n();
        }
        if (candidate instanceof AbstractHorse) {
            return ((AbstractHorse) candidate).func_110248_bS();
        }
        return false;
    }

    /**
     * Finds the first slot holding an item that passes func_77984_f and has damage above 0, then
     * the first other slot its item accepts through func_82789_a. It repairs a quarter of
     * func_77958_k and uses one material: a maximum of 250 gives 62, so damage 100 becomes 38.
     * Damage stops at 0, and only one repair happens per action.
     */
    private static WorkAttempt smith(VillagerProfile profile) {
        VillagerInventory inventory = profile.getInventory();
        for (int damagedSlot = 0; damagedSlot < inventory.func_70302_i_(); damagedSlot++) {
            ItemStack damaged = inventory.func_70301_a(damagedSlot);
            if (damaged.func_190926_b() || !damaged.func_77984_f() || damaged.func_77952_i() <= 0) {
                continue;
            }
            for (int materialSlot = 0; materialSlot < inventory.func_70302_i_(); materialSlot++) {
                if (materialSlot == damagedSlot) {
                    continue;
                }
                ItemStack material = inventory.func_70301_a(materialSlot);
                if (material.func_190926_b() || !damaged.func_77973_b().func_82789_a(damaged, material)) {
                    continue;
                }
                int repair = Math.max(1, damaged.func_77958_k() / 4);
                damaged.func_77964_b(Math.max(0, damaged.func_77952_i() - repair));
                material.func_190918_g(1);
                if (material.func_190926_b()) {
                    inventory.func_70299_a(materialSlot, ItemStack.field_190927_a);
                } else {
                    inventory.func_70296_d();
                }
                inventory.func_70296_d();
                return WorkAttempt.SUCCESS;
            }
        }
        return WorkAttempt.NO_TARGET;
    }

    /**
     * Crops are searched only within two blocks above and below the workplace, but across the full
     * horizontal radius. The nearest mature crop wins, and ties keep the first one scanned.
     */
    private static BlockPos findMatureCrop(World world, VillagerProfile profile, EntityVillager villager) {
        int radius = LegacyConfig.villagerWorkRadius;
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        int minY = profile.getWorkplaceY() - 2;
        int maxY = profile.getWorkplaceY() + 2;
        for (int x = profile.getWorkplaceX() - radius; x <= profile.getWorkplaceX() + radius; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = profile.getWorkplaceZ() - radius; z <= profile.getWorkplaceZ() + radius; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = world.func_180495_p(pos);
                    if (WorkCompatibility.isMatureCrop(world, pos, state)) {
                        double distance = distanceSqToPos(villager, pos);
                        if (distance < bestDistance) {
                            best = pos;
                            bestDistance = distance;
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Scans the whole cube of the work radius, (2r+1)^3 block reads; r = 8 means 4913. Only blocks
     * with an exposed face qualify, and the nearest to the villager wins.
     */
    private static BlockPos findMineTarget(World world, VillagerProfile profile, EntityVillager villager, ItemStack tool) {
        int radius = LegacyConfig.villagerWorkRadius;
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int x = profile.getWorkplaceX() - radius; x <= profile.getWorkplaceX() + radius; x++) {
            for (int y = profile.getWorkplaceY() - radius; y <= profile.getWorkplaceY() + radius; y++) {
                for (int z = profile.getWorkplaceZ() - radius; z <= profile.getWorkplaceZ() + radius; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = world.func_180495_p(pos);
                    if (!WorkCompatibility.isMineTarget(world, pos, state, tool) || !isExposed(world, pos)) {
                        continue;
                    }
                    double distance = distanceSqToPos(villager, pos);
                    if (distance < bestDistance) {
                        best = pos;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }

    /**
     * Same cube scan and exposure rule as mining, but with the log test, which needs no tool.
     */
    private static BlockPos findLogTarget(World world, VillagerProfile profile, EntityVillager villager) {
        int radius = LegacyConfig.villagerWorkRadius;
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int x = profile.getWorkplaceX() - radius; x <= profile.getWorkplaceX() + radius; x++) {
            for (int y = profile.getWorkplaceY() - radius; y <= profile.getWorkplaceY() + radius; y++) {
                for (int z = profile.getWorkplaceZ() - radius; z <= profile.getWorkplaceZ() + radius; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = world.func_180495_p(pos);
                    if (!WorkCompatibility.isLogTarget(world, pos, state) || !isExposed(world, pos)) {
                        continue;
                    }
                    double distance = distanceSqToPos(villager, pos);
                    if (distance < bestDistance) {
                        best = pos;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }

    /**
     * Makes villagerWorkSearchAttempts random samples within the work radius and two blocks
     * vertically. It can miss water that exists, and zero attempts means no water is found.
     */
    private static boolean hasWaterNearby(World world, VillagerProfile profile, EntityVillager villager) {
        int radius = LegacyConfig.villagerWorkRadius;
        for (int i = 0; i < LegacyConfig.villagerWorkSearchAttempts; i++) {
            BlockPos pos = randomWorkPos(profile, villager, radius, 2);
            if (world.func_180495_p(pos).func_185904_a() == Material.field_151586_h) {
                return true;
            }
        }
        return false;
    }

    /**
     * nextInt(2r+1) - r gives offsets from -r to r inclusive; for example r = 2 gives -2..2.
     */
    private static BlockPos randomWorkPos(VillagerProfile profile, EntityVillager villager,
            int horizontalRadius, int verticalRadius) {
        int x = profile.getWorkplaceX() + villager.func_70681_au().nextInt(horizontalRadius * 2 + 1) - horizontalRadius;
        int y = profile.getWorkplaceY() + villager.func_70681_au().nextInt(verticalRadius * 2 + 1) - verticalRadius;
        int z = profile.getWorkplaceZ() + villager.func_70681_au().nextInt(horizontalRadius * 2 + 1) - horizontalRadius;
        return new BlockPos(x, y, z);
    }

    /**
     * True when any of the six neighbours passes func_175623_d; buried blocks are skipped so the
     * villager does not dig into solid ground.
     */
    private static boolean isExposed(World world, BlockPos pos) {
        return world.func_175623_d(pos.func_177984_a()) || world.func_175623_d(pos.func_177977_b())
                || world.func_175623_d(pos.func_177978_c()) || world.func_175623_d(pos.func_177968_d())
                || world.func_175623_d(pos.func_177974_f()) || world.func_175623_d(pos.func_177976_e());
    }

    /**
     * World-changing chores need both the mod config and the mobGriefing game rule.
     */
    private static boolean canChangeWorld(World world) {
        return LegacyConfig.enableVillagerWorldChangingChores
                && world.func_82736_K().func_82766_b("mobGriefing");
    }

    /**
     * Wears the tool findWorkTool currently picks for the role, if there is one.
     */
    private static void damageTool(EntityVillager villager, VillagerProfile profile, VillagerWorkRole role) {
        ItemStack tool = findWorkTool(profile.getInventory(), role);
        if (!tool.func_190926_b()) {
            damageStack(villager, profile.getInventory(), tool);
        }
    }

    /**
     * Stacks that are empty or fail func_77984_f are left alone; otherwise one point of damage is
     * applied through func_77972_a with the villager as user, and the inventory is marked.
     */
    private static void damageStack(EntityVillager villager, VillagerInventory inventory, ItemStack stack) {
        if (stack.func_190926_b() || !stack.func_77984_f()) {
            return;
        }
        stack.func_77972_a(1, villager);
        inventory.func_70296_d();
    }

    /**
     * Walks backwards so removing an entry does not shift entries not yet visited.
     */
    private static void removeEmptyStacks(List<ItemStack> stacks) {
        if (stacks == null) {
            return;
        }
        for (int i = stacks.size() - 1; i >= 0; i--) {
            ItemStack stack = stacks.get(i);
            if (stack == null || stack.func_190926_b()) {
                stacks.remove(i);
            }
        }
    }

    /**
     * Adds up whole stack counts of every paper-material slot, so the check before consumePaper
     * sees the total across slots.
     */
    private static int countPaper(VillagerInventory inventory) {
        int count = 0;
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (WorkCompatibility.isPaperMaterial(stack)) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private static int countLeather(VillagerInventory inventory) {
        int count = 0;
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (WorkCompatibility.isLeatherMaterial(stack)) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private static void consumePaper(VillagerInventory inventory, int count) {
        consumeMaterial(inventory, count, true);
    }

    private static void consumeLeather(VillagerInventory inventory, int count) {
        consumeMaterial(inventory, count, false);
    }

    /**
     * Takes from slots in order until the count is met, clearing slots that empty, and marks the
     * inventory once at the end. Callers check the totals first, so any shortfall is simply left
     * unmet.
     */
    private static void consumeMaterial(VillagerInventory inventory, int count, boolean paper) {
        int remaining = count;
        for (int slot = 0; slot < inventory.func_70302_i_() && remaining > 0; slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (stack.func_190926_b()) {
                continue;
            }
            boolean matches = paper ? WorkCompatibility.isPaperMaterial(stack)
                    : WorkCompatibility.isLeatherMaterial(stack);
            if (!matches) {
                continue;
            }
            int take = Math.min(remaining, stack.func_190916_E());
            stack.func_190918_g(take);
            remaining -= take;
            if (stack.func_190926_b()) {
                inventory.func_70299_a(slot, ItemStack.field_190927_a);
            }
        }
        inventory.func_70296_d();
    }

    /**
     * Each incoming stack is copied too, because simulateInsert shrinks it while placing. An empty
     * or null list is accepted.
     */
    private static boolean canAcceptAll(VillagerInventory inventory, List<ItemStack> stacks) {
        if (stacks == null || stacks.isEmpty()) {
            return true;
        }
        // Works on copies so the real inventory stays untouched
        NonNullList<ItemStack> simulation = NonNullList.func_191197_a(inventory.func_70302_i_(), ItemStack.field_190927_a);
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack current = inventory.func_70301_a(slot);
            simulation.set(slot, current.func_190926_b() ? ItemStack.field_190927_a : current.func_77946_l());
        }
        for (ItemStack stack : stacks) {
            if (stack == null || stack.func_190926_b()) {
                continue;
            }
            if (!simulateInsert(simulation, stack.func_77946_l(), inventory.func_70297_j_())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps one stack so single items use the same simulation as drop lists.
     */
    private static boolean canAccept(VillagerInventory inventory, ItemStack stack) {
        List<ItemStack> singleton = new ArrayList<>();
        singleton.add(stack);
        return canAcceptAll(inventory, singleton);
    }

    /**
     * Tops up matching stacks first, then fills empty slots. Each slot's cap is the lower of the
     * inventory limit and the item's own limit. For example, with 64 allowed, 60 already present
     * and 10 incoming, 4 merge and 6 take an empty slot. Returns true only when everything fits.
     */
    private static boolean simulateInsert(NonNullList<ItemStack> slots, ItemStack incoming, int inventoryLimit) {
        for (int slot = 0; slot < slots.size() && !incoming.func_190926_b(); slot++) {
            ItemStack current = slots.get(slot);
            if (current.func_190926_b() || !canStack(current, incoming)) {
                continue;
            }
            int max = Math.min(inventoryLimit, current.func_77976_d());
            int move = Math.min(incoming.func_190916_E(), max - current.func_190916_E());
            if (move > 0) {
                current.func_190917_f(move);
                incoming.func_190918_g(move);
            }
        }
        for (int slot = 0; slot < slots.size() && !incoming.func_190926_b(); slot++) {
            if (slots.get(slot).func_190926_b()) {
                int max = Math.min(inventoryLimit, incoming.func_77976_d());
                int move = Math.min(incoming.func_190916_E(), max);
                ItemStack placed = incoming.func_77946_l();
                placed.func_190920_e(move);
                slots.set(slot, placed);
                incoming.func_190918_g(move);
            }
        }
        return incoming.func_190926_b();
    }

    /**
     * Each stack is copied before insertion, so the caller's list is left unchanged.
     */
    private static void insertAll(VillagerInventory inventory, List<ItemStack> stacks) {
        if (stacks == null) {
            return;
        }
        for (ItemStack stack : stacks) {
            if (stack != null && !stack.func_190926_b()) {
                insert(inventory, stack.func_77946_l());
            }
        }
    }

    /**
     * The same two passes as simulateInsert, applied to the real inventory. Returns what did not
     * fit, which callers here do not use because they check space first.
     */
    private static ItemStack insert(VillagerInventory inventory, ItemStack incoming) {
        if (incoming == null || incoming.func_190926_b()) {
            return ItemStack.field_190927_a;
        }
        ItemStack remaining = incoming.func_77946_l();
        for (int slot = 0; slot < inventory.func_70302_i_() && !remaining.func_190926_b(); slot++) {
            ItemStack current = inventory.func_70301_a(slot);
            if (current.func_190926_b() || !canStack(current, remaining)) {
                continue;
            }
            int max = Math.min(inventory.func_70297_j_(), current.func_77976_d());
            int move = Math.min(remaining.func_190916_E(), max - current.func_190916_E());
            if (move > 0) {
                current.func_190917_f(move);
                remaining.func_190918_g(move);
            }
        }
        for (int slot = 0; slot < inventory.func_70302_i_() && !remaining.func_190926_b(); slot++) {
            if (!inventory.func_70301_a(slot).func_190926_b()) {
                continue;
            }
            int max = Math.min(inventory.func_70297_j_(), remaining.func_77976_d());
            int move = Math.min(remaining.func_190916_E(), max);
            ItemStack placed = remaining.func_77946_l();
            placed.func_190920_e(move);
            inventory.func_70299_a(slot, placed);
            remaining.func_190918_g(move);
        }
        inventory.func_70296_d();
        return remaining;
    }

    /**
     * Stacks merge only when both func_179545_c and func_77970_a hold.
     */
    private static boolean canStack(ItemStack a, ItemStack b) {
        return ItemStack.func_179545_c(a, b) && ItemStack.func_77970_a(a, b);
    }

    /**
     * Remaining durability as a fraction; for example a maximum of 250 with damage 50 gives 0.8.
     * Stacks that cannot take damage count as 1.0.
     */
    private static double durabilityFraction(ItemStack stack) {
        if (!stack.func_77984_f() || stack.func_77958_k() <= 0) {
            return 1.0D;
        }
        return (stack.func_77958_k() - stack.func_77952_i()) / (double) stack.func_77958_k();
    }

    /**
     * Equal bounds mean all day. start < end is a normal window (0 to 12000 works 0..11999). start
     * > end wraps past midnight: 13000 to 1000 works from 13000 on and below 1000.
     */
    private static boolean isWithinSchedule(long dayTime, int start, int end) {
        if (start == end) {
            return true;
        }
        if (start < end) {
            return dayTime >= start && dayTime < end;
        }
        return dayTime >= start || dayTime < end;
    }

    /**
     * Remembers which target a draw was started on and when, so the charge time and target changes
     * can be checked.
     */
    private static final class GuardBowCharge {
        private final int targetEntityId;
        private final long startedAt;

        private GuardBowCharge(int targetEntityId, long startedAt) {
            this.targetEntityId = targetEntityId;
            this.startedAt = startedAt;
        }
    }

    /**
     * Block work in progress for one villager. standPos can be replaced while walking.
     * progressTicks is zeroed whenever the villager leaves reach, and lastBreakStage -1 means no
     * crack stage is currently shown.
     */
    private static final class ActiveBlockTask {
        private final VillagerWorkRole role;
        private final BlockPos target;
        private BlockPos standPos;
        private final int requiredTicks;
        private final long acquiredAt;
        private int progressTicks;
        private int lastBreakStage = -1;

        private ActiveBlockTask(VillagerWorkRole role, BlockPos target, BlockPos standPos,
                int requiredTicks, long acquiredAt) {
            this.role = role;
            this.target = target;
            this.standPos = standPos;
            // At least 1, so the crack-stage division in handleBlockWork never divides by zero.
            this.requiredTicks = Math.max(1, requiredTicks);
            this.acquiredAt = acquiredAt;
        }
    }

    /**
     * Outcome of one attempt; callers turn MISSING_TOOL and INVENTORY_FULL into activities and
     * treat NO_TARGET as a quiet retry.
     */
    private enum WorkAttempt {
        SUCCESS,
        NO_TARGET,
        MISSING_TOOL,
        INVENTORY_FULL
    }
}
