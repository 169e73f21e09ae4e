/*
 * Holds the mod's tunable settings as mutable static fields and fills them from a Forge
 * Configuration file. load opens the file and asks Configuration for each key under one of the
 * categories family, relationships, villagers, work or client, passing a default, an allowed range
 * where numeric, and help text, then stores the answer in the matching field. The file is written
 * back only when Configuration reports a change. Until load runs, every field keeps its
 * initializer, which matches the default passed for its key. The helpers at the end turn the day,
 * minute and second settings into game ticks, at 20 ticks per second and 24,000 ticks per
 * Minecraft day, reading the fields on every call so they follow the latest load.
 */
package net.norrario.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Static-only holder: other code reads and can write the public fields directly, and nothing is
 * notified when they change, so a later call to load simply overwrites them in place.
 */
public final class LegacyConfig {
    /**
     * Each initializer below mirrors the default given to Configuration in load; change both
     * together, or a run that never calls load would behave differently from a freshly generated
     * file.
     */
    public static int babyDays = 3;
    public static int childDays = 12;
    public static int proposalExpiryMinutes = 10;
    public static int villagerInteractionCooldownSeconds = 30;
    public static int villagerGiftCooldownSeconds = 5;
    public static int villagerGiftRepeatWindowDays = 2;
    public static int villagerMoodDecaySecondsPerPoint = 12;
    public static int villagerMarriageAffection = 60;
    public static int villagerMarriageFamiliarity = 35;
    public static int villagerMarriageRomance = 50;
    /**
     * False here means inventory access is gated by the familiarity and affection thresholds
     * further down.
     */
    public static boolean villagerInventoryAccessOpenByDefault = false;
    public static boolean villagerSoundsEnabled = true;
    public static boolean preserveVillagerDataThroughZombieCuring = true;
    public static int villagerInventoryAccessFamiliarity = 60;
    public static int villagerInventoryAccessAffection = 50;
    public static int villagerInventoryAccessRevokeAffection = -25;
    public static int villagerSocialPulseSeconds = 60;
    public static int villagerSocialChancePercent = 35;
    public static int villagerSocialRadius = 6;
    public static boolean enableVillagerAutoMarriage = true;
    public static int villagerPairMarriageAffinity = 60;
    public static int villagerPairMarriageFamiliarity = 40;
    public static int villagerPairMarriageRomance = 50;
    public static int villagerProposalChancePercent = 45;
    public static int villagerProposalResponseSeconds = 30;
    public static int villagerProposalRetryDays = 2;
    public static boolean enableVillagerNaturalChildren = true;
    public static int villagerPregnancyChancePercent = 18;
    public static int villagerPregnancyDays = 2;
    public static int villagerBirthCooldownDays = 5;
    public static int villagerMinimumMarriageDaysBeforeBaby = 1;
    public static boolean villagerRequireBedsForNaturalChildren = true;
    public static int villagerRequiredSpareBedsForPregnancy = 1;
    public static int villagerBedVillageSearchPadding = 8;
    public static int villagerBedFallbackSearchRadius = 16;
    public static int villagerBedCountCacheTicks = 100;
    public static boolean enableVillagerWorkSchedules = true;
    /**
     * Day-time ticks within a 24,000-tick day, where 1,000 ticks is one in-game hour; the defaults
     * 2,000 to 9,000 give a 7,000-tick window, about seven in-game hours.
     */
    public static int villagerWorkStartTime = 2_000;
    public static int villagerWorkEndTime = 9_000;
    public static int villagerWorkRadius = 6;
    public static int villagerHomeLeisureRadius = 8;
    public static int villagerWorkActionSeconds = 12;
    public static int villagerWorkSearchAttempts = 48;
    public static int villagerBlockBreakSpeedPercent = 80;
    public static int villagerBlockTaskRestTicks = 10;
    public static int villagerBlockTargetSearchTicks = 20;
    public static boolean villagerReturnHomeAfterWork = true;
    public static boolean enableVillagerWorldChangingChores = true;
    public static boolean enableModdedWorkCompatibility = true;
    public static int villagerModdedFishChancePercent = 20;
    public static boolean villagerClericHealVillagers = true;
    public static boolean villagerClericHealPlayers = true;
    public static boolean villagerClericHealTamedAnimals = true;
    public static int villagerClericHealRadius = 6;
    public static int villagerClericHealAmount = 2;
    public static int villagerClericHealIntervalSeconds = 4;
    public static int villagerGuardRadius = 12;
    public static int villagerGuardTargetSearchTicks = 10;
    public static int villagerGuardAttackCooldownTicks = 20;
    public static boolean villagerGuardAttackCreepers = false;
    public static boolean villagerGuardShootCreepers = true;
    public static int villagerGuardBowRange = 14;
    public static int villagerGuardBowMinCreeperRange = 7;
    public static int villagerGuardBowAttackCooldownTicks = 30;
    public static int villagerGuardBowChargeTicks = 20;
    public static int villagerGuardRetreatHealthPercent = 30;
    public static int villagerGuardResumeHealthPercent = 60;
    public static int villagerGuardRetreatDistance = 10;
    public static boolean villagerGuardWorksAllDay = true;
    public static int villagerTreeMinimumLeaves = 8;
    public static int villagerTreeScanLogLimit = 96;
    public static boolean villagerLumberjackProtectVillages = true;
    public static int villagerLumberjackVillageProtectionRadius = 4;
    public static boolean villagerLumberjackRequireNaturalBase = true;
    /**
     * Empty arrays mean no extra allow or deny entries; load replaces each array with whatever
     * list the file holds.
     */
    public static String[] villagerCropBlockAllowlist = new String[0];
    public static String[] villagerCropBlockDenylist = new String[0];
    public static String[] villagerMineBlockAllowlist = new String[0];
    public static String[] villagerMineBlockDenylist = new String[0];
    public static String[] villagerLogBlockAllowlist = new String[0];
    public static String[] villagerLogBlockDenylist = new String[0];
    public static boolean enableHumanVillagerRenderer = true;

    /**
     * Private so the class is never instantiated; all state is static.
     */
    private LegacyConfig() {}

    /**
     * May be called more than once; each call builds a fresh Configuration, rereads the file and
     * overwrites every field. Each getInt, getBoolean or getStringList call adds its key with the
     * default when the file lacks it, which is what makes hasChanged true on a first run or after
     * a new setting is introduced.
     */
    public static void load(File configFile) {
        Configuration config = new Configuration(configFile);
        try {
            // Reads the existing file before any key is queried, so values already stored there
            // take precedence over the defaults passed below.
            config.load();
            // getInt returns the stored value clamped into the minimum and maximum given, or the
            // default when the key is absent; for example a stored babyDays of 0 comes back as 1
            // and 500 comes back as 365.
            babyDays = config.getInt("babyDays", "family", 3, 1, 365,
                "Minecraft days a newborn remains in the BABY lifecycle stage.");
            childDays = config.getInt("childDays", "family", 12, 1, 3650,
                "Minecraft days a CHILD remains a child before becoming ADULT.");
            // Although described in minutes, the value is turned into ticks at 20 per second by
            // proposalExpiryTicks, so 10 becomes 12,000 ticks.
            proposalExpiryMinutes = config.getInt("proposalExpiryMinutes", "relationships", 10, 1, 1440,
                "Real-time-equivalent Minecraft minutes before an unanswered proposal expires.");
            villagerInteractionCooldownSeconds = config.getInt("villagerInteractionCooldownSeconds", "villagers",
                30, 0, 3600, "Seconds between social interactions with the same villager.");
            // Most keys in this category drop the villager prefix that the field name carries.
            // Renaming a key string makes existing files fall back to the default for that
            // setting, while renaming only the field leaves the file unaffected.
            villagerGiftCooldownSeconds = config.getInt("giftCooldownSeconds", "villagers",
                5, 0, 300, "Minimum seconds between gifts to the same villager.");
            villagerGiftRepeatWindowDays = config.getInt("giftRepeatWindowDays", "villagers",
                2, 1, 30, "Minecraft days during which repeatedly gifting the same item has diminishing returns.");
            villagerMoodDecaySecondsPerPoint = config.getInt("moodDecaySecondsPerPoint", "villagers",
                12, 1, 300, "Seconds required for one point of temporary villager mood intensity to decay.");
            villagerMarriageAffection = config.getInt("marriageAffection", "villagers",
                60, 0, 100, "Minimum player affection required to marry a villager.");
            villagerMarriageFamiliarity = config.getInt("marriageFamiliarity", "villagers",
                35, 0, 100, "Minimum player familiarity required to marry a villager.");
            villagerMarriageRomance = config.getInt("marriageRomance", "villagers",
                50, 0, 100, "Minimum romance required to marry a villager.");
            // Boolean keys take no range; only the default and help text are passed.
            villagerInventoryAccessOpenByDefault = config.getBoolean("inventoryAccessOpenByDefault", "villagers",
                false, "When true, every living villager inventory is immediately open to all players "
                    + "and family/trust requirements are bypassed. Existing trusted-access data is preserved "
                    + "if this is later turned off.");
            villagerSoundsEnabled = config.getBoolean("villagerSoundsEnabled", "villagers",
                true, "When false, suppress vanilla villager voice sounds "
                    + "(ambient, hurt, death, yes/no and trading) for MCA villagers. Work/tool sounds "
                    + "such as Guard bow shots are unaffected.");
            preserveVillagerDataThroughZombieCuring = config.getBoolean("preserveDataThroughZombieCuring",
                "villagers", true, "Preserve MCA identity, relationships, family state, inventory, "
                    + "appearance, home/workplace and work role when a villager is infected into a "
                    + "zombie villager and later cured.");
            villagerInventoryAccessFamiliarity = config.getInt("inventoryAccessFamiliarity", "villagers",
                60, 0, 100, "Minimum familiarity required before a non-family player may request inventory "
                    + "access when inventoryAccessOpenByDefault is false.");
            // Unlike the familiarity settings, the affection keys accept negatives down to -100,
            // so the same scale can express dislike; the revoke threshold below relies on that
            // lower half.
            villagerInventoryAccessAffection = config.getInt("inventoryAccessAffection", "villagers",
                50, -100, 100, "Minimum affection required before a non-family player may request inventory "
                    + "access when inventoryAccessOpenByDefault is false.");
            villagerInventoryAccessRevokeAffection = config.getInt("inventoryAccessRevokeAffection", "villagers",
                -25, -100, 100, "Affection at or below which previously granted trusted inventory access "
                    + "is automatically revoked.");
            // The minimum of 10 seconds keeps the social pulse at no less than 200 ticks once
            // converted by villagerSocialPulseTicks.
            villagerSocialPulseSeconds = config.getInt("socialPulseSeconds", "villagers",
                60, 10, 3600, "How often nearby villagers naturally build familiarity with one another.");
            villagerSocialChancePercent = config.getInt("socialChancePercent", "villagers",
                35, 0, 100, "Chance for a nearby eligible villager pair to socialize when their social pulse is checked.");
            villagerSocialRadius = config.getInt("socialRadius", "villagers",
                6, 2, 16, "Maximum block radius used when villagers look for someone nearby to socialize with.");
            enableVillagerAutoMarriage = config.getBoolean("enableAutoMarriage", "villagers",
                true, "Allow sufficiently compatible single villagers to marry naturally.");
            villagerPairMarriageAffinity = config.getInt("pairMarriageAffinity", "villagers",
                60, 0, 100, "Affinity required before two villagers may marry naturally.");
            villagerPairMarriageFamiliarity = config.getInt("pairMarriageFamiliarity", "villagers",
                40, 0, 100, "Familiarity required before two villagers may marry naturally.");
            villagerPairMarriageRomance = config.getInt("pairMarriageRomance", "villagers",
                50, 0, 100, "Romance required before two villagers may propose marriage naturally.");
            // The lower bound is 1, not 0, so this value alone can never reduce the proposal
            // chance to zero.
            villagerProposalChancePercent = config.getInt("proposalChancePercent", "villagers",
                45, 1, 100, "Chance that an eligible romantic social encounter starts a natural villager proposal.");
            villagerProposalResponseSeconds = config.getInt("proposalResponseSeconds", "villagers",
                30, 5, 600, "Minimum time between a natural villager proposal and the response.");
            villagerProposalRetryDays = config.getInt("proposalRetryDays", "villagers",
                2, 1, 30, "Minecraft days before a rejected villager pair may propose again.");
            enableVillagerNaturalChildren = config.getBoolean("enableNaturalChildren", "villagers",
                true, "Allow married villager couples to have children autonomously.");
            villagerPregnancyChancePercent = config.getInt("pregnancyChancePercent", "villagers",
                18, 0, 100, "Chance per eligible spouse social encounter to begin a natural pregnancy.");
            villagerPregnancyDays = config.getInt("pregnancyDays", "villagers",
                2, 1, 30, "Minecraft days between autonomous conception and birth.");
            villagerBirthCooldownDays = config.getInt("birthCooldownDays", "villagers",
                5, 1, 365, "Minimum Minecraft days after a birth before the same villager couple can conceive again.");
            // Zero is allowed here, which makes villagerMinimumMarriageTicksBeforeBaby return 0
            // ticks.
            villagerMinimumMarriageDaysBeforeBaby = config.getInt("minimumMarriageDaysBeforeBaby", "villagers",
                1, 0, 30, "Minimum Minecraft days a villager couple must be married before natural conception.");
            villagerRequireBedsForNaturalChildren = config.getBoolean("requireBedsForNaturalChildren", "villagers",
                true, "Require autonomous villager couples to have spare bed capacity before beginning "
                    + "a pregnancy. Existing pregnancies are never cancelled if beds are later removed.");
            // Bounded to 1..8, so at least one spare bed is always requested when the bed
            // requirement is enabled.
            villagerRequiredSpareBedsForPregnancy = config.getInt("requiredSpareBedsForPregnancy", "villagers",
                1, 1, 8, "How many currently spare beds must exist before an autonomous villager "
                    + "pregnancy may begin. One is normally enough for the future child.");
            villagerBedVillageSearchPadding = config.getInt("bedVillageSearchPadding", "villagers",
                8, 0, 32, "Extra blocks beyond a detected vanilla 1.12 village radius that count "
                    + "as part of its bed capacity.");
            villagerBedFallbackSearchRadius = config.getInt("bedFallbackSearchRadius", "villagers",
                16, 4, 64, "Bed-capacity radius around a villager couple when their settlement is "
                    + "not registered as a vanilla door-based 1.12 village.");
            villagerBedCountCacheTicks = config.getInt("bedCountCacheTicks", "villagers",
                100, 20, 1200, "How long bed counts are cached. Population and pregnancy demand "
                    + "are still recalculated live.");
            enableVillagerWorkSchedules = config.getBoolean("enableWorkSchedules", "work",
                true, "Allow villagers with a workplace and enabled personal schedule to commute and work automatically.");
            // The start and end of the work window are each clamped to 0..23,999 on their own;
            // load does not compare the two values.
            villagerWorkStartTime = config.getInt("workStartTime", "work",
                2_000, 0, 23_999, "Minecraft day-time tick when autonomous work begins. 0 is sunrise (about 06:00).");
            villagerWorkEndTime = config.getInt("workEndTime", "work",
                9_000, 0, 23_999, "Minecraft day-time tick when autonomous work ends.");
            villagerWorkRadius = config.getInt("workRadius", "work",
                6, 2, 16, "Radius around the saved workplace used for chores and commute anchoring.");
            villagerHomeLeisureRadius = config.getInt("homeLeisureRadius", "work",
                8, 2, 24, "How far an off-duty scheduled villager may wander from home before being guided back.");
            villagerWorkActionSeconds = config.getInt("workActionSeconds", "work",
                12, 2, 300, "Minimum seconds between abstract chores such as fishing, cooking, healing and smithing. "
                    + "Block-breaking jobs use their own continuous timing below.");
            villagerWorkSearchAttempts = config.getInt("workSearchAttempts", "work",
                48, 8, 256, "Random nearby samples used by lightweight proximity checks such as fishing-water detection.");
            // A percentage from 10 to 300, so breaking can be set anywhere between a tenth of and
            // three times the reference speed.
            villagerBlockBreakSpeedPercent = config.getInt("blockBreakSpeedPercent", "work",
                80, 10, 300, "Lumberjack/miner block-breaking speed relative to a player-like hardness/tool "
                    + "calculation. 100 is approximately normal tool speed.");
            villagerBlockTaskRestTicks = config.getInt("blockTaskRestTicks", "work",
                10, 0, 200, "Short rest in ticks after a farmer/miner/lumberjack completes one block task "
                    + "before choosing the next target.");
            villagerBlockTargetSearchTicks = config.getInt("blockTargetSearchTicks", "work",
                20, 5, 200, "Ticks between target searches when a block-working villager currently has nothing valid to work on.");
            villagerReturnHomeAfterWork = config.getBoolean("returnHomeAfterWork", "work",
                true, "Guide scheduled villagers back toward their saved home outside work hours.");
            enableVillagerWorldChangingChores = config.getBoolean("enableWorldChangingChores", "work",
                true, "Allow farmer/miner/lumberjack chores to alter blocks. The mobGriefing gamerule must also be true.");
            enableModdedWorkCompatibility = config.getBoolean("enableModdedWorkCompatibility", "work",
                true, "Use Forge tool classes, Ore Dictionary entries and registry-name heuristics so chores can "
                    + "recognize compatible modded crops, ores, logs, foods and tools.");
            villagerModdedFishChancePercent = config.getInt("moddedFishChancePercent", "work",
                20, 0, 100, "Chance that a Fisher catch uses a compatible raw-fish Ore Dictionary entry when one is available.");
            villagerClericHealVillagers = config.getBoolean("clericHealVillagers", "work",
                true, "Allow working Clerics to heal injured villagers, including themselves.");
            villagerClericHealPlayers = config.getBoolean("clericHealPlayers", "work",
                true, "Allow working Clerics to heal injured players who come within treatment range.");
            villagerClericHealTamedAnimals = config.getBoolean("clericHealTamedAnimals", "work",
                true, "Allow working Clerics to heal tamed EntityTameable animals (wolves, ocelots, parrots, "
                    + "compatible modded subclasses) and tamed AbstractHorse animals (horses, donkeys, mules, "
                    + "llamas and compatible subclasses).");
            villagerClericHealRadius = config.getInt("clericHealRadius", "work",
                6, 2, 16, "Treatment radius in blocks around a working Cleric.");
            villagerClericHealAmount = config.getInt("clericHealAmount", "work",
                2, 1, 20, "Health points restored per Cleric treatment. 2 health points equals one heart.");
            villagerClericHealIntervalSeconds = config.getInt("clericHealIntervalSeconds", "work",
                4, 1, 60, "Minimum seconds between Cleric treatment attempts. This is independent of workActionSeconds.");
            villagerGuardRadius = config.getInt("guardRadius", "work",
                12, 4, 32, "Radius around a Guard's workplace in which hostile mobs may be engaged.");
            villagerGuardTargetSearchTicks = config.getInt("guardTargetSearchTicks", "work",
                10, 5, 100, "Ticks between hostile-target searches while a Guard has no valid target.");
            villagerGuardAttackCooldownTicks = config.getInt("guardAttackCooldownTicks", "work",
                20, 5, 100, "Ticks between melee attacks performed by Guards.");
            villagerGuardAttackCreepers = config.getBoolean("guardAttackCreepers", "work",
                false, "Allow Guards to deliberately engage Creepers in melee. Disabled by default because close-range combat can cause explosions.");
            villagerGuardShootCreepers = config.getBoolean("guardShootCreepers", "work",
                true, "Allow Guards with a bow and arrows to engage Creepers from range even when melee Creeper attacks are disabled.");
            villagerGuardBowRange = config.getInt("guardBowRange", "work",
                14, 6, 32, "Maximum ranged engagement distance in blocks for Guard bows.");
            // Clamped to 4..16 independently of guardBowRange, which is clamped to 6..32; load
            // does not relate the two distances.
            villagerGuardBowMinCreeperRange = config.getInt("guardBowMinCreeperRange", "work",
                7, 4, 16, "Distance Guards try to maintain from Creepers while using bows.");
            villagerGuardBowAttackCooldownTicks = config.getInt("guardBowAttackCooldownTicks", "work",
                30, 10, 100, "Minimum ticks between Guard bow releases. Guards may begin drawing the next shot during this cooldown.");
            villagerGuardBowChargeTicks = config.getInt("guardBowChargeTicks", "work",
                20, 5, 60, "Ticks a Guard visibly draws a bow before it can release an arrow. 20 ticks matches a normal full player bow draw.");
            villagerGuardRetreatHealthPercent = config.getInt("guardRetreatHealthPercent", "work",
                30, 5, 90, "Health percentage at or below which a Guard disengages and flees instead of continuing to fight.");
            // Clamped on its own to 10..100; the defaults 30 and 60 leave a 30-point gap between
            // retreat and resume, but load does not enforce any gap.
            villagerGuardResumeHealthPercent = config.getInt("guardResumeHealthPercent", "work",
                60, 10, 100, "Health percentage a retreating Guard must recover to before returning to guard duty. "
                    + "Keep this above guardRetreatHealthPercent to avoid combat oscillation.");
            villagerGuardRetreatDistance = config.getInt("guardRetreatDistance", "work",
                10, 4, 32, "Distance in blocks a low-health Guard tries to create from the nearest threat when it cannot retreat toward a saved Home.");
            villagerGuardWorksAllDay = config.getBoolean("guardWorksAllDay", "work",
                true, "Keep scheduled Guards on duty day and night instead of using the normal daytime work window.");
            villagerTreeMinimumLeaves = config.getInt("lumberjackTreeMinimumLeaves", "work",
                8, 1, 32, "Minimum nearby leaf blocks required for a connected log structure to be treated as a grown tree.");
            // Bounded to 16..512 logs per scan, which caps the work done when deciding whether a
            // log structure counts as a tree.
            villagerTreeScanLogLimit = config.getInt("lumberjackTreeScanLogLimit", "work",
                96, 16, 512, "Maximum connected logs inspected while deciding whether a lumberjack target is a real tree rather than a building.");
            villagerLumberjackProtectVillages = config.getBoolean("lumberjackProtectVillages", "work",
                true, "Prevent Lumberjacks from chopping any log inside or immediately around a detected vanilla village.");
            // Zero is allowed, in which case protection uses the village's own radius with nothing
            // added.
            villagerLumberjackVillageProtectionRadius = config.getInt("lumberjackVillageProtectionRadius", "work",
                4, 0, 32, "Extra blocks added to a vanilla village's own radius when protecting logs from Lumberjacks.");
            villagerLumberjackRequireNaturalBase = config.getBoolean("lumberjackRequireNaturalBase", "work",
                true, "Require a candidate tree to trace down to natural soil/ground. This strongly protects log pillars and structures outside villages.");
            // Shared help text appended to each of the six list keys below, so all of them
            // document the same id and wildcard syntax.
            String listHelp = "Registry ids accepted one per line. Supports a single * wildcard, e.g. "
                + "thermalfoundation:ore* or mysticalagriculture:*_crop.";
            // getStringList returns the stored lines as an array, defaulting to an empty one when
            // the key is absent.
            villagerCropBlockAllowlist = config.getStringList("cropBlockAllowlist", "work",
                new String[0], "Additional crop blocks to treat as crops even if automatic detection cannot identify them. " + listHelp);
            villagerCropBlockDenylist = config.getStringList("cropBlockDenylist", "work",
                new String[0], "Crop blocks the farmer must never harvest. Denylist wins over automatic detection and allowlist. " + listHelp);
            villagerMineBlockAllowlist = config.getStringList("mineBlockAllowlist", "work",
                new String[0], "Additional exposed blocks miners may mine. Tool compatibility and hardness checks still apply. " + listHelp);
            villagerMineBlockDenylist = config.getStringList("mineBlockDenylist", "work",
                new String[0], "Blocks miners must never mine. Tile-entity blocks are always protected separately. " + listHelp);
            villagerLogBlockAllowlist = config.getStringList("logBlockAllowlist", "work",
                new String[0], "Additional exposed blocks lumberjacks may treat as logs. " + listHelp);
            villagerLogBlockDenylist = config.getStringList("logBlockDenylist", "work",
                new String[0], "Blocks lumberjacks must never chop. Tile-entity blocks are always protected separately. " + listHelp);
            // The only setting in the client category; every other key belongs to family,
            // relationships, villagers or work.
            enableHumanVillagerRenderer = config.getBoolean("enableHumanVillagerRenderer", "client",
                true, "Replace the vanilla villager renderer with the MCA Reborn: Legacy layered human renderer.");
        } finally {
            // Placed in finally so keys registered before any failure are still written out; when
            // no key was added or altered the file is left untouched on disk.
            if (config.hasChanged()) {
                config.save();
            }
        }
    }

    /**
     * Multiplying by a long literal widens the int before the product, so the arithmetic is done
     * in long; the default 3 days gives 3 × 24,000 = 72,000 ticks.
     */
    public static long babyDurationTicks() {
        return babyDays * 24_000L;
    }

    /**
     * The default 12 days gives 288,000 ticks, and the maximum of 3,650 days gives 87,600,000
     * ticks.
     */
    public static long childDurationTicks() {
        return childDays * 24_000L;
    }

    /**
     * Minutes to seconds to ticks: the default 10 gives 10 × 60 × 20 = 12,000 ticks, ten minutes
     * at 20 ticks per second.
     */
    public static long proposalExpiryTicks() {
        return proposalExpiryMinutes * 60L * 20L;
    }

    /**
     * The default 30 seconds gives 600 ticks; the allowed 0 yields 0 ticks.
     */
    public static long villagerInteractionCooldownTicks() {
        return villagerInteractionCooldownSeconds * 20L;
    }

    /**
     * The default 5 seconds gives 100 ticks; the range 0..300 seconds maps to 0..6,000 ticks.
     */
    public static long villagerGiftCooldownTicks() {
        return villagerGiftCooldownSeconds * 20L;
    }

    /**
     * The default 2 days gives 48,000 ticks.
     */
    public static long villagerGiftRepeatWindowTicks() {
        return villagerGiftRepeatWindowDays * 24_000L;
    }

    /**
     * The default 12 seconds gives 240 ticks for each point of mood intensity.
     */
    public static long villagerMoodDecayTicksPerPoint() {
        return villagerMoodDecaySecondsPerPoint * 20L;
    }

    /**
     * The default 60 seconds gives 1,200 ticks; the minimum of 10 seconds gives 200.
     */
    public static long villagerSocialPulseTicks() {
        return villagerSocialPulseSeconds * 20L;
    }

    /**
     * The range 5..600 seconds maps to 100..12,000 ticks, with the default 30 giving 600.
     */
    public static long villagerProposalResponseTicks() {
        return villagerProposalResponseSeconds * 20L;
    }

    /**
     * The default 2 days gives 48,000 ticks.
     */
    public static long villagerProposalRetryTicks() {
        return villagerProposalRetryDays * 24_000L;
    }

    /**
     * The default 2 days gives 48,000 ticks between conception and birth.
     */
    public static long villagerPregnancyTicks() {
        return villagerPregnancyDays * 24_000L;
    }

    /**
     * The default 5 days gives 120,000 ticks.
     */
    public static long villagerBirthCooldownTicks() {
        return villagerBirthCooldownDays * 24_000L;
    }

    /**
     * The default 1 day gives 24,000 ticks; a setting of 0 gives 0.
     */
    public static long villagerMinimumMarriageTicksBeforeBaby() {
        return villagerMinimumMarriageDaysBeforeBaby * 24_000L;
    }

    /**
     * The default 12 seconds gives 240 ticks; the cleric healing interval below is converted
     * separately and does not depend on this value.
     */
    public static long villagerWorkActionTicks() {
        return villagerWorkActionSeconds * 20L;
    }

    /**
     * The default 4 seconds gives 80 ticks.
     */
    public static long villagerClericHealIntervalTicks() {
        return villagerClericHealIntervalSeconds * 20L;
    }
}
