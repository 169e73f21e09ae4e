/*
 * Server-side Forge event handlers that tie vanilla villagers to the stored villager profiles,
 * family data and network sync. Join, interact, damage, death, drops, living-update and
 * start-tracking events each fetch or create the villager's profile and act on it. Living updates
 * drive command modes (stay, follow, go home), work, equipment sync, mood, socializing and the
 * autonomous birth of children. When identity preservation is on, a villager killed by a zombie is
 * parked in a pending map, handed to a nearby new zombie villager through entity NBT tags, and
 * given back its UUID and vanilla trade state when cured. If no zombie appears, a world tick ends
 * its profile after a short timeout. Both static maps are shared by every world the handler
 * serves.
 */
package net.norrario.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.norrario.NorraRio;
import net.norrario.config.LegacyConfig;
import net.norrario.data.ChildRecord;
import net.norrario.data.ChildStage;
import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.ParentRef;
import net.norrario.data.VillagerCommandMode;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerMood;
import net.norrario.data.VillagerPairRelationshipRecord;
import net.norrario.data.VillagerProfile;
import net.norrario.gui.VillagerGuiHandler;
import net.norrario.network.NetworkHandler;
import net.norrario.service.VillagerEquipmentService;
import net.norrario.service.VillagerWorkService;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class VillagerCompatibilityHandler {
    private static final double FOLLOW_WALK_SPEED = 0.6D;
    private static final double FOLLOW_CATCHUP_SPEED = 0.8D;
    /**
     * Squared distance of 12 blocks from the owner, beyond which following uses the catch-up
     * speed.
     */
    private static final double FOLLOW_CATCHUP_DISTANCE_SQ = 144.0D;
    /**
     * Ticks a pending infection waits for a matching zombie villager before the villager is
     * treated as truly dead.
     */
    private static final long INFECTION_CONFIRM_TIMEOUT_TICKS = 20L;
    /**
     * Squared distance of 3 blocks between the dead villager's position and a newly joined zombie
     * villager for the two to match.
     */
    private static final double INFECTION_MATCH_DISTANCE_SQ = 9.0D;
    /**
     * Keys in the zombie villager's persistent entity data that carry the original villager's UUID
     * and its vanilla NBT snapshot from infection to cure.
     */
    private static final String ZOMBIE_ORIGINAL_VILLAGER_UUID = "MCAOriginalVillagerUUID";
    private static final String ZOMBIE_ORIGINAL_VILLAGER_NBT = "MCAOriginalVillagerVanillaData";
    // Villagers killed by zombies, waiting to see whether a zombie villager takes their place
    private static final Map<UUID, PendingInfection> PENDING_INFECTIONS = new HashMap<>();
    /**
     * Ticks of grace, four seconds at 20 ticks per second, during which a STAY villager keeps its
     * AI after a trade begins or its customer leaves.
     */
    private static final long TRADE_AI_GRACE_TICKS = 80L;
    /**
     * Villager UUID to the total world time when trade grace ends; entries are removed only when
     * an expired one is checked.
     */
    private static final Map<UUID, Long> TRADE_AI_GRACE_UNTIL = new HashMap<>();

    @SubscribeEvent
    public void onVillagerSound(PlaySoundAtEntityEvent event) {
        // Acts only when villager sounds are turned off in config; otherwise every sound plays
        // unchanged.
        if (LegacyConfig.villagerSoundsEnabled) return;
        if (!(event.getEntity() instanceof EntityVillager)) return;

        SoundEvent sound = event.getSound();
        if (sound == SoundEvents.field_187910_gj
                || sound == SoundEvents.field_187912_gl
                || sound == SoundEvents.field_187911_gk
                || sound == SoundEvents.field_187915_go
                || sound == SoundEvents.field_187913_gm
                || sound == SoundEvents.field_187914_gn) {
            // Cancelling the event stops the listed villager sounds from being played for this
            // entity.
            event.setCanceled(true);
        }
    }

    /**
     * Called when a vanilla trade opens: turns the villager's AI back on, even under STAY, and
     * starts a grace window so applyCommandState does not turn it off mid-trade.
     */
    public static void beginVanillaTradeSession(EntityVillager villager) {
        if (villager == null || villager.field_70170_p == null || villager.field_70170_p.field_72995_K) return;
        villager.func_94061_f(false);
        TRADE_AI_GRACE_UNTIL.put(villager.func_110124_au(), villager.field_70170_p.func_82737_E() + TRADE_AI_GRACE_TICKS);
    }

    /**
     * True while the villager has a trading customer or its grace window is still open. A present
     * customer pushes the window forward, e.g. a customer at time 1000 sets it to 1080; once the
     * customer leaves, grace holds through 1080 and the check at 1081 removes the entry and
     * returns false.
     */
    private static boolean hasTradeAiGrace(EntityVillager villager) {
        long now = villager.field_70170_p.func_82737_E();
        if (villager.func_70931_l_() != null) {
            TRADE_AI_GRACE_UNTIL.put(villager.func_110124_au(), now + TRADE_AI_GRACE_TICKS);
            return true;
        }

        Long until = TRADE_AI_GRACE_UNTIL.get(villager.func_110124_au());
        if (until == null) return false;
        if (now <= until) return true;

        TRADE_AI_GRACE_UNTIL.remove(villager.func_110124_au());
        return false;
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // Zombie villagers get an identity handed over and return early, so no profile is created
        // or synced for them.
        if (event.getWorld().field_72995_K) return;
        if (LegacyConfig.preserveVillagerDataThroughZombieCuring && event.getEntity() instanceof EntityZombieVillager) {
            attachPendingIdentity((EntityZombieVillager) event.getEntity(), event.getWorld());
            return;
        }
        if (!(event.getEntity() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntity();
        // Must run before getOrCreateProfile: restoring sets the cured villager's UUID back to the
        // original, so the lookup below finds the old profile instead of creating a new one.
        if (LegacyConfig.preserveVillagerDataThroughZombieCuring) restoreCuredIdentity(villager);

        VillagerProfile profile = VillagerData.get(event.getWorld()).getOrCreateProfile(villager);
        VillagerEquipmentService.syncEquipment(villager, profile);
        NetworkHandler.syncVillagerToTracking(villager, profile);
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof EntityVillager)) return;
        // Cancelled on both client and server, so the vanilla trade screen never opens straight
        // from a click; the server then opens the handler's own interaction.
        event.setCanceled(true);
        if (event.getWorld().field_72995_K) return;
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        EntityVillager villager = (EntityVillager) event.getTarget();
        VillagerData data = VillagerData.get(player.field_70170_p);
        VillagerProfile profile = data.getOrCreateProfile(villager);
        VillagerEquipmentService.syncEquipment(villager, profile);
        // Sneaking asks for the inventory screen. If access is not already held but may be
        // requested, toggling it counts only when the result is GRANTED or FAMILY_AUTOMATIC; in
        // all other cases the player falls through to the normal interaction.
        if (player.func_70093_af()) {
            boolean inventoryAccess = data.hasInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
            if (!inventoryAccess && data.canRequestInventoryAccess(player.field_70170_p, player.func_110124_au(), profile)) {
                VillagerData.InventoryAccessResult result = data.toggleTrustedInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
                inventoryAccess = result == VillagerData.InventoryAccessResult.GRANTED
                        || result == VillagerData.InventoryAccessResult.FAMILY_AUTOMATIC;
            }
            if (inventoryAccess) {
                player.openGui(NorraRio.INSTANCE, VillagerGuiHandler.VILLAGER_INVENTORY, player.field_70170_p, villager.func_145782_y(), 0, 0);
                return;
            }
        }
        NetworkHandler.openInteraction(player, villager);
    }

    @SubscribeEvent
    public void onVillagerDamaged(LivingDamageEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        VillagerProfile profile = VillagerData.get(villager.field_70170_p).getOrCreateProfile(villager);
        // Marks the profile inventory as changed on every damage the villager takes.
        profile.getInventory().func_70296_d();
    }

    /**
     * Lowest priority plus the cancel check means only deaths that no other handler has cancelled
     * are recorded.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onVillagerDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        // A zombie villager carrying a preserved identity dies as the original villager, so that
        // profile is ended here; other zombie villagers are ignored.
        if (event.getEntityLiving() instanceof EntityZombieVillager) {
            EntityZombieVillager zombie = (EntityZombieVillager) event.getEntityLiving();
            if (LegacyConfig.preserveVillagerDataThroughZombieCuring && hasPreservedVillagerIdentity(zombie)) {
                markInfectedVillagerDeceased(zombie);
            }
            return;
        }
        if (!(event.getEntityLiving() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        VillagerData data = VillagerData.get(villager.field_70170_p);
        VillagerProfile profile = data.getOrCreateProfile(villager);
        // A profile already marked deceased is not ended a second time.
        if (profile.isDeceased()) return;
        // A zombie kill may turn into a conversion, so the profile stays alive and is only
        // remembered; the world tick or the zombie's join event settles it later.
        if (LegacyConfig.preserveVillagerDataThroughZombieCuring && isPossibleZombieConversion(villager, event.getSource())) {
            rememberPossibleInfection(villager, profile);
            return;
        }

        FamilyTreeData.get(villager.field_70170_p).archiveSpouse(FamilyMemberType.VILLAGER, profile.getVillagerId());
        data.markDeceased(profile.getVillagerId(), villager.field_70170_p.func_82737_E());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onVillagerDrops(LivingDropsEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (event.getEntityLiving() instanceof EntityZombieVillager) {
            EntityZombieVillager zombie = (EntityZombieVillager) event.getEntityLiving();
            if (LegacyConfig.preserveVillagerDataThroughZombieCuring && hasPreservedVillagerIdentity(zombie)) {
                dropAndClearPreservedInventory(zombie, event);
            }
            return;
        }
        if (!(event.getEntityLiving() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        VillagerProfile profile = VillagerData.get(villager.field_70170_p).getOrCreateProfile(villager);
        // A possible infection left the profile alive: its inventory waits for the zombie villager, or is
        // dropped when none appears (the conversion may already have taken the pending entry).
        if (LegacyConfig.preserveVillagerDataThroughZombieCuring && !profile.isDeceased()) {
            return;
        }
        // With the doMobLoot rule on, copies of every non-empty profile inventory stack drop at
        // the villager's position; the inventory is cleared whether or not anything dropped.
        if (villager.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
            for (int slot = 0; slot < profile.getInventory().func_70302_i_(); slot++) {
                ItemStack stack = profile.getInventory().func_70301_a(slot);
                if (!stack.func_190926_b()) {
                    event.getDrops().add(new EntityItem(villager.field_70170_p, villager.field_70165_t, villager.field_70163_u, villager.field_70161_v, stack.func_77946_l()));
                }
            }
        }
        profile.getInventory().func_174888_l();
    }

    @SubscribeEvent
    public void onVillagerUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityVillager)) return;

        EntityVillager villager = (EntityVillager) event.getEntityLiving();
        VillagerData data = VillagerData.get(villager.field_70170_p);
        VillagerProfile selfProfile = data.getOrCreateProfile(villager);

        // Command state and work run every tick; the steps below are throttled by the entity's
        // tick count.
        applyCommandState(villager, selfProfile, data);
        VillagerWorkService.tick(villager, selfProfile, data);

        if (villager.field_70173_aa % 20 == 0) {
            VillagerEquipmentService.syncEquipment(villager, selfProfile);
        }

        // Everything past here runs once every 200 ticks per villager.
        if (villager.field_70173_aa % 200 != 0) return;

        long worldTime = villager.field_70170_p.func_82737_E();
        data.decayMood(selfProfile, worldTime);

        // Time of day in the 24000-tick cycle; from 13000 through 23000 a NEUTRAL villager has a
        // 1-in-6 chance per check to become TIRED.
        long dayTime = villager.field_70170_p.func_72820_D() % 24000L;
        if (selfProfile.getMood() == VillagerMood.NEUTRAL && dayTime >= 13000L && dayTime <= 23000L && villager.func_70681_au().nextInt(6) == 0) {
            selfProfile.applyMood(VillagerMood.TIRED, 10, worldTime);
            data.func_76185_a();
        }

        // A villager born from a child record that has grown out of the child state moves a record
        // still at CHILD to ADULT.
        if (selfProfile.getOriginChildId() != null && !villager.func_70631_g_()) {
            FamilyData familyData = FamilyData.get(villager.field_70170_p);
            ChildRecord child = familyData.getChild(selfProfile.getOriginChildId());
            if (child != null && child.getStage() == ChildStage.CHILD) {
                familyData.setChildStage(child.getId(), ChildStage.ADULT, worldTime);
            }
        }

        advanceAutonomousFamilies(villager, selfProfile, data, worldTime);

        // Socializing needs a positive chance percent, then passes a roll, e.g. 25 passes when
        // nextInt(100) returns 0 to 24.
        if (LegacyConfig.villagerSocialChancePercent <= 0) return;
        if (villager.func_70681_au().nextInt(100) >= LegacyConfig.villagerSocialChancePercent) return;

        // The box is a cube around the villager; the squared-radius check below trims it to a
        // sphere, and strict less-than keeps the first of equally distant villagers.
        AxisAlignedBB box = villager.func_174813_aQ().func_186662_g(LegacyConfig.villagerSocialRadius);
        List<EntityVillager> nearby = villager.field_70170_p.func_72872_a(EntityVillager.class, box);
        EntityVillager nearest = null;
        double nearestSq = Double.MAX_VALUE;
        double maxDistanceSq = LegacyConfig.villagerSocialRadius * LegacyConfig.villagerSocialRadius;

        for (EntityVillager other : nearby) {
            if (other == villager || !other.func_70089_S()) continue;
            double distance = villager.func_70068_e(other);
            if (distance > maxDistanceSq || distance >= nearestSq) continue;
            nearestSq = distance;
            nearest = other;
        }

        if (nearest != null) {
            VillagerData.SocialOutcome outcome = data.socializeVillagers(villager, nearest, worldTime);
            if (outcome.performed) {
                villager.func_70671_ap().func_75651_a(nearest, 30.0F, 30.0F);
                nearest.func_70671_ap().func_75651_a(villager, 30.0F, 30.0F);
                showSocialParticles(villager, nearest, outcome);
            }
            // A marriage from socializing is also linked as spouses in the family tree, using both
            // villagers' display names.
            if (outcome.married) {
                VillagerProfile profileA = data.getOrCreateProfile(villager);
                VillagerProfile profileB = data.getOrCreateProfile(nearest);
                FamilyTreeData.get(villager.field_70170_p).linkSpouses(
                        FamilyMemberType.VILLAGER, profileA.getVillagerId(), profileA.getDisplayName(),
                        FamilyMemberType.VILLAGER, profileB.getVillagerId(), profileB.getDisplayName());
            }
        }
    }

    /**
     * Handles every stored villager pair that includes this villager: it starts a baby when the
     * pair is due, then places a waiting baby as a child villager once its baby time is over. Both
     * partners run this on their own 200-tick updates, so the active-child check keeps one
     * pregnancy from making two babies.
     */
    private static void advanceAutonomousFamilies(EntityVillager anchor, VillagerProfile selfProfile,
                                                  VillagerData data, long worldTime) {
        if (anchor == null || selfProfile == null || data == null) return;
        UUID selfId = selfProfile.getVillagerId();
        FamilyData familyData = FamilyData.get(anchor.field_70170_p);

        for (VillagerPairRelationshipRecord pair : data.getVillagerPairs()) {
            if (!selfId.equals(pair.getVillagerA()) && !selfId.equals(pair.getVillagerB())) continue;
            VillagerProfile parentA = data.getProfile(pair.getVillagerA());
            VillagerProfile parentB = data.getProfile(pair.getVillagerB());
            if (parentA == null || parentB == null) continue;

            // A new baby needs the pair to be due, no baby already active, and both parents
            // allowed to have one; if the family data returns no child, nothing changes.
            if (pair.isPregnancyDue(worldTime) && pair.getActiveChildId() == null
                    && data.canCreateBaby(parentA, familyData) && data.canCreateBaby(parentB, familyData)) {
                ParentRef aRef = new ParentRef(FamilyMemberType.VILLAGER, parentA.getVillagerId(), parentA.getDisplayName());
                ParentRef bRef = new ParentRef(FamilyMemberType.VILLAGER, parentB.getVillagerId(), parentB.getDisplayName());
                ChildRecord child = familyData.createVillagerChild(aRef, bRef, worldTime,
                        parentA.getAppearance(), parentB.getAppearance());
                if (child != null) {
                    data.registerChild(parentA, child.getId());
                    data.registerChild(parentB, child.getId());
                    pair.completePregnancy(child.getId(), worldTime);
                    parentA.applyMood(VillagerMood.HAPPY, 70, worldTime);
                    parentB.applyMood(VillagerMood.HAPPY, 70, worldTime);
                    data.func_76185_a();
                    FamilyTreeData.get(anchor.field_70170_p).linkChild(
                            FamilyMemberType.CHILD, child.getId(), child.getName(),
                            FamilyMemberType.VILLAGER, parentA.getVillagerId(), parentA.getDisplayName(),
                            FamilyMemberType.VILLAGER, parentB.getVillagerId(), parentB.getDisplayName());
                    if (anchor.field_70170_p instanceof WorldServer) {
                        WorldServer ws = (WorldServer) anchor.field_70170_p;
                        // Heart particles over the villager whose update created the baby.
                        ws.func_175739_a(EnumParticleTypes.HEART, anchor.field_70165_t, anchor.field_70163_u + anchor.field_70131_O + 0.3D,
                                anchor.field_70161_v, 6, 0.4D, 0.3D, 0.4D, 0.03D);
                    }
                }
            }

            UUID childId = pair.getActiveChildId();
            if (childId == null) continue;
            ChildRecord child = familyData.getChild(childId);
            // A missing record or one that has left the BABY stage is dropped from the pair and
            // from the parents' active-baby state without spawning anything.
            if (child == null || child.getStage() != ChildStage.BABY) {
                pair.clearActiveChild(childId);
                data.clearActiveBabyForChild(childId);
                data.func_76185_a();
                continue;
            }
            if (!child.isReadyForPlacement(worldTime, LegacyConfig.babyDurationTicks())) continue;

            EntityVillager childEntity = new EntityVillager(anchor.field_70170_p);
            // With no free spot next to the parent the child is not spawned, and the same baby is
            // tried again on a later update.
            if (!positionChildNearParent(childEntity, anchor)) continue;
            int childTicks = LegacyConfig.childDays * 24000;
            // A negative growing age makes the entity a child for that many ticks; it is at least
            // one day, e.g. childDays 3 gives -72000 and childDays 0 gives -24000.
            childEntity.func_70873_a(-Math.max(24000, childTicks));
            if (!anchor.field_70170_p.func_72838_d(childEntity)) continue;
            // If the family data refuses the placement, the spawned entity is removed so no
            // villager is left without a record.
            if (!familyData.placeAutonomousBaby(childId, childEntity.func_110124_au(), worldTime)) {
                childEntity.func_70106_y();
                continue;
            }
            VillagerProfile childProfile = data.attachChildProfile(childEntity, child);
            data.clearActiveBabyForChild(childId);
            pair.clearActiveChild(childId);
            data.func_76185_a();
            NetworkHandler.syncVillagerToTracking(childEntity, childProfile);
            if (anchor.field_70170_p instanceof WorldServer) {
                WorldServer ws = (WorldServer) anchor.field_70170_p;
                ws.func_175739_a(EnumParticleTypes.VILLAGER_HAPPY, childEntity.field_70165_t, childEntity.field_70163_u + childEntity.field_70131_O + 0.25D,
                        childEntity.field_70161_v, 8, 0.35D, 0.3D, 0.35D, 0.02D);
            }
        }
    }

    /**
     * Tries the eight spots 0.9 blocks around the parent, four straight and four diagonal,
     * starting at a random one and wrapping around, e.g. start 6 tries indexes 6, 7, 0, 1 and so
     * on. It keeps the first spot where the child's box hits no collision box. On failure the
     * child is left at the last spot tried.
     */
    private static boolean positionChildNearParent(EntityVillager child, EntityVillager parent) {
        double[][] offsets = new double[][] { {0.9D, 0.0D}, {-0.9D, 0.0D}, {0.0D, 0.9D}, {0.0D, -0.9D},
                {0.9D, 0.9D}, {0.9D, -0.9D}, {-0.9D, 0.9D}, {-0.9D, -0.9D} };
        int start = parent.func_70681_au().nextInt(offsets.length);
        for (int i = 0; i < offsets.length; i++) {
            double[] offset = offsets[(start + i) % offsets.length];
            child.func_70107_b(parent.field_70165_t + offset[0], parent.field_70163_u, parent.field_70161_v + offset[1]);
            if (parent.field_70170_p.func_184144_a(child, child.func_174813_aQ()).isEmpty()) return true;
        }
        return false;
    }

    private static void showSocialParticles(EntityVillager first, EntityVillager second, VillagerData.SocialOutcome outcome) {
        if (!(first.field_70170_p instanceof WorldServer) || outcome == null) return;
        WorldServer world = (WorldServer) first.field_70170_p;
        EnumParticleTypes particle;
        int count;
        // The first matching case decides: a rejected proposal, then proposal or pregnancy events
        // (6 hearts when accepted, 4 otherwise), then any romance gain, then family contact or
        // affinity of +2 or more, then affinity of -2 or less; smaller changes show nothing.
        if (outcome.proposalRejected) {
            particle = EnumParticleTypes.VILLAGER_ANGRY;
            count = 3;
        } else if (outcome.proposalAccepted || outcome.proposalStarted || outcome.pregnancyStarted) {
            particle = EnumParticleTypes.HEART;
            count = outcome.proposalAccepted ? 6 : 4;
        } else if (outcome.romanceDelta > 0) {
            particle = EnumParticleTypes.HEART;
            count = 2;
        } else if (outcome.familyInteraction || outcome.affinityDelta >= 2) {
            particle = EnumParticleTypes.VILLAGER_HAPPY;
            count = 3;
        } else if (outcome.affinityDelta <= -2) {
            particle = EnumParticleTypes.VILLAGER_ANGRY;
            count = 2;
        } else {
            return;
        }
        world.func_175739_a(particle, first.field_70165_t, first.field_70163_u + first.field_70131_O + 0.25D, first.field_70161_v, count, 0.25D, 0.15D, 0.25D, 0.02D);
        world.func_175739_a(particle, second.field_70165_t, second.field_70163_u + second.field_70131_O + 0.25D, second.field_70161_v, count, 0.25D, 0.15D, 0.25D, 0.02D);
    }

    /**
     * Called every tick; a null mode counts as ROAM, the only mode with no action beyond turning
     * AI back on.
     */
    private static void applyCommandState(EntityVillager villager, VillagerProfile profile, VillagerData data) {
        VillagerCommandMode mode = profile.getCommandMode();
        if (mode == null) mode = VillagerCommandMode.ROAM;

        // STAY always clears the path and horizontal motion; AI is off except during trade grace.
        if (mode == VillagerCommandMode.STAY) {
            // While trading, the villager keeps its AI so the vanilla trade session stays open
            if (hasTradeAiGrace(villager)) {
                if (villager.func_175446_cd()) villager.func_94061_f(false);
                villager.func_70661_as().func_75499_g();
                villager.field_70159_w = 0.0D;
                villager.field_70179_y = 0.0D;
            } else {
                if (!villager.func_175446_cd()) villager.func_94061_f(true);
                villager.func_70661_as().func_75499_g();
                villager.field_70159_w = 0.0D;
                villager.field_70179_y = 0.0D;
            }
            return;
        }

        // Any mode other than STAY restores AI that STAY may have turned off.
        if (villager.func_175446_cd()) villager.func_94061_f(false);

        if (mode == VillagerCommandMode.FOLLOW) {
            // Follow runs every 10 ticks and only toward an owner who is online and in the same
            // world.
            if (villager.field_70173_aa % 10 != 0) return;
            if (profile.getCommandOwnerId() == null || villager.field_70170_p.func_73046_m() == null) return;
            EntityPlayerMP owner = villager.field_70170_p.func_73046_m().func_184103_al().func_177451_a(profile.getCommandOwnerId());
            if (owner == null || owner.field_70170_p != villager.field_70170_p) return;

            double distanceSq = villager.func_70068_e(owner);
            // Beyond 3 blocks the villager walks to the owner, and beyond 12 blocks at the faster
            // speed; inside 2 blocks it stops. Between 2 and 3 blocks the current path is left
            // alone, so it does not start and stop at one distance.
            if (distanceSq > 9.0D) {
                double followSpeed = distanceSq > FOLLOW_CATCHUP_DISTANCE_SQ ? FOLLOW_CATCHUP_SPEED : FOLLOW_WALK_SPEED;
                villager.func_70661_as().func_75497_a(owner, followSpeed);
            } else if (distanceSq < 4.0D) {
                villager.func_70661_as().func_75499_g();
            }
            return;
        }

        if (mode == VillagerCommandMode.GO_HOME) {
            // GO_HOME without a home falls back to ROAM with no owner.
            if (!profile.hasHome()) {
                profile.setCommandMode(VillagerCommandMode.ROAM, null);
                data.func_76185_a();
                return;
            }
            // In another dimension the villager waits in GO_HOME until it is in the home's
            // dimension.
            if (profile.getHomeDimension() != villager.field_70170_p.field_73011_w.getDimension()) return;

            double dx = villager.field_70165_t - (profile.getHomeX() + 0.5D);
            double dy = villager.field_70163_u - profile.getHomeY();
            double dz = villager.field_70161_v - (profile.getHomeZ() + 0.5D);
            // Within 2 blocks of the home block's center the villager switches to STAY, keeps its
            // owner and loses its AI at once; otherwise it paths there every 20 ticks at speed
            // 1.05.
            if (dx * dx + dy * dy + dz * dz <= 4.0D) {
                profile.setCommandMode(VillagerCommandMode.STAY, profile.getCommandOwnerId());
                villager.func_70661_as().func_75499_g();
                villager.func_94061_f(true);
                data.func_76185_a();
            } else if (villager.field_70173_aa % 20 == 0) {
                villager.func_70661_as().func_75492_a(profile.getHomeX() + 0.5D, profile.getHomeY(), profile.getHomeZ() + 0.5D, 1.05D);
            }
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Runs at the end of each server world tick; turning preservation off drops all pending
        // entries without ending any profile.
        if (event.phase != TickEvent.Phase.END || event.world.field_72995_K) return;
        if (!LegacyConfig.preserveVillagerDataThroughZombieCuring) {
            PENDING_INFECTIONS.clear();
            return;
        }
        long now = event.world.func_82737_E();
        Iterator<Map.Entry<UUID, PendingInfection>> iterator = PENDING_INFECTIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            PendingInfection pending = iterator.next().getValue();
            // Entries belong to one dimension and are only settled by that dimension's tick.
            if (pending.dimension != event.world.field_73011_w.getDimension()) continue;
            // An entry made at time 500 is kept through 519 and settled at 520 or later if no
            // zombie villager claimed it.
            if (now - pending.createdAt < INFECTION_CONFIRM_TIMEOUT_TICKS) continue;

            finalizeUnconvertedDeath(event.world, pending);
            iterator.remove();
        }
    }

    /**
     * Only a death caused by a zombie on Normal or Hard difficulty counts, since those are the
     * difficulties where the game can turn a killed villager into a zombie villager.
     */
    private static boolean isPossibleZombieConversion(EntityVillager villager, DamageSource source) {
        if (villager == null || source == null) return false;
        Entity attacker = source.func_76346_g();
        if (!(attacker instanceof EntityZombie)) return false;
        EnumDifficulty difficulty = villager.field_70170_p.func_175659_aa();
        return difficulty == EnumDifficulty.NORMAL || difficulty == EnumDifficulty.HARD;
    }

    /**
     * Saves the dead villager's position, dimension, profession, time and full vanilla NBT under
     * its profile id; a later death with the same id replaces the entry.
     */
    private static void rememberPossibleInfection(EntityVillager villager, VillagerProfile profile) {
        PendingInfection pending = new PendingInfection(
                profile.getVillagerId(),
                villager.field_70170_p.field_73011_w.getDimension(),
                villager.field_70165_t,
                villager.field_70163_u,
                villager.field_70161_v,
                villager.func_70946_n(),
                villager.field_70170_p.func_82737_E(),
                villager.func_189511_e(new NBTTagCompound()));
        PENDING_INFECTIONS.put(profile.getVillagerId(), pending);
    }

    /**
     * Picks the nearest pending entry in the same dimension and with the same profession within 3
     * blocks, tags the zombie with its id and a copy of its NBT, and makes the zombie persistent
     * so it does not despawn with the identity. Removing the entry keeps the world tick from
     * ending that profile.
     */
    private static void attachPendingIdentity(EntityZombieVillager zombie, World world) {
        PendingInfection best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PendingInfection pending : PENDING_INFECTIONS.values()) {
            if (pending.dimension != world.field_73011_w.getDimension()) continue;
            if (pending.professionId != zombie.func_190736_dl()) continue;
            double dx = zombie.field_70165_t - pending.x;
            double dy = zombie.field_70163_u - pending.y;
            double dz = zombie.field_70161_v - pending.z;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance > INFECTION_MATCH_DISTANCE_SQ || distance >= bestDistance) continue;
            best = pending;
            bestDistance = distance;
        }
        if (best == null) return;

        zombie.getEntityData().func_186854_a(ZOMBIE_ORIGINAL_VILLAGER_UUID, best.originalVillagerId);
        zombie.getEntityData().func_74782_a(ZOMBIE_ORIGINAL_VILLAGER_NBT, best.originalVillagerNbt.func_74737_b());
        zombie.func_110163_bv();
        PENDING_INFECTIONS.remove(best.originalVillagerId);
    }

    /**
     * Looks within 2 blocks around a villager that just joined for converting zombie villagers
     * that carry an identity tag and share its profession, taking the nearest. The identity is
     * restored only while that profile exists and is not deceased.
     */
    private static void restoreCuredIdentity(EntityVillager cured) {
        AxisAlignedBB search = cured.func_174813_aQ().func_72314_b(2.0D, 2.0D, 2.0D);
        List<EntityZombieVillager> nearby = cured.field_70170_p.func_72872_a(EntityZombieVillager.class, search);
        EntityZombieVillager source = null;
        double bestDistance = Double.MAX_VALUE;
        for (EntityZombieVillager zombie : nearby) {
            if (!zombie.func_82230_o()) continue;
            if (!zombie.getEntityData().func_186855_b(ZOMBIE_ORIGINAL_VILLAGER_UUID)) continue;
            if (zombie.func_190736_dl() != cured.func_70946_n()) continue;
            double distance = zombie.func_70068_e(cured);
            if (distance >= bestDistance) continue;
            source = zombie;
            bestDistance = distance;
        }
        if (source == null) return;

        UUID originalId = source.getEntityData().func_186857_a(ZOMBIE_ORIGINAL_VILLAGER_UUID);
        VillagerProfile profile = VillagerData.get(cured.field_70170_p).getProfile(originalId);
        if (profile == null || profile.isDeceased()) return;

        restoreVanillaVillagerState(cured, source.getEntityData());
        // Taking the original UUID is what links the cured villager back to its profile.
        cured.func_184221_a(originalId);
        // Removing the tags stops the same zombie from passing the identity to a second villager
        // or dropping the profile inventory later.
        source.getEntityData().func_82580_o(ZOMBIE_ORIGINAL_VILLAGER_UUID);
        source.getEntityData().func_82580_o(ZOMBIE_ORIGINAL_VILLAGER_NBT);
    }

    private static boolean hasPreservedVillagerIdentity(EntityZombieVillager zombie) {
        return zombie != null && zombie.getEntityData().func_186855_b(ZOMBIE_ORIGINAL_VILLAGER_UUID);
    }

    private static void markInfectedVillagerDeceased(EntityZombieVillager zombie) {
        UUID originalId = zombie.getEntityData().func_186857_a(ZOMBIE_ORIGINAL_VILLAGER_UUID);
        VillagerData data = VillagerData.get(zombie.field_70170_p);
        VillagerProfile profile = data.getProfile(originalId);
        if (profile == null || profile.isDeceased()) return;
        FamilyTreeData.get(zombie.field_70170_p).archiveSpouse(FamilyMemberType.VILLAGER, originalId);
        data.markDeceased(originalId, zombie.field_70170_p.func_82737_E());
    }

    private static void dropAndClearPreservedInventory(EntityZombieVillager zombie, LivingDropsEvent event) {
        UUID originalId = zombie.getEntityData().func_186857_a(ZOMBIE_ORIGINAL_VILLAGER_UUID);
        VillagerData data = VillagerData.get(zombie.field_70170_p);
        VillagerProfile profile = data.getProfile(originalId);
        // With no profile the tags stay on the zombie and nothing drops.
        if (profile == null) return;

        if (zombie.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
            for (int slot = 0; slot < profile.getInventory().func_70302_i_(); slot++) {
                ItemStack stack = profile.getInventory().func_70301_a(slot);
                if (!stack.func_190926_b()) {
                    event.getDrops().add(new EntityItem(zombie.field_70170_p, zombie.field_70165_t, zombie.field_70163_u, zombie.field_70161_v, stack.func_77946_l()));
                }
            }
        }
        profile.getInventory().func_174888_l();
        zombie.getEntityData().func_82580_o(ZOMBIE_ORIGINAL_VILLAGER_UUID);
        zombie.getEntityData().func_82580_o(ZOMBIE_ORIGINAL_VILLAGER_NBT);
        data.func_76185_a();
    }

    /**
     * Starts from the cured villager's own NBT and overwrites only the trade, career, inventory,
     * name and age keys that the snapshot holds, so every other key keeps the cured entity's
     * value. Tag type 10 is an NBT compound; any other type leaves the villager unchanged.
     */
    private static void restoreVanillaVillagerState(EntityVillager cured, NBTTagCompound zombieData) {
        if (!zombieData.func_150297_b(ZOMBIE_ORIGINAL_VILLAGER_NBT, 10)) return;
        NBTTagCompound original = zombieData.func_74775_l(ZOMBIE_ORIGINAL_VILLAGER_NBT);
        NBTTagCompound merged = cured.func_189511_e(new NBTTagCompound());
        copyTagIfPresent(original, merged, "Riches");
        copyTagIfPresent(original, merged, "Career");
        copyTagIfPresent(original, merged, "CareerLevel");
        copyTagIfPresent(original, merged, "Willing");
        copyTagIfPresent(original, merged, "Offers");
        copyTagIfPresent(original, merged, "Inventory");
        copyTagIfPresent(original, merged, "CustomName");
        copyTagIfPresent(original, merged, "CustomNameVisible");
        copyTagIfPresent(original, merged, "Age");
        copyTagIfPresent(original, merged, "ForcedAge");
        cured.func_70020_e(merged);
    }

    private static void copyTagIfPresent(NBTTagCompound from, NBTTagCompound to, String key) {
        // The tag is copied so the cured villager does not share tag objects with the zombie's
        // snapshot.
        if (from.func_74764_b(key)) to.func_74782_a(key, from.func_74781_a(key).func_74737_b());
    }

    /**
     * Ends the profile of a zombie-killed villager that never converted: the spouse link is
     * archived, it is marked deceased and the inventory drops at the saved death position, since
     * the entity is gone by now.
     */
    private static void finalizeUnconvertedDeath(World world, PendingInfection pending) {
        VillagerData data = VillagerData.get(world);
        VillagerProfile profile = data.getProfile(pending.originalVillagerId);
        if (profile == null || profile.isDeceased()) return;

        FamilyTreeData.get(world).archiveSpouse(FamilyMemberType.VILLAGER, profile.getVillagerId());
        data.markDeceased(profile.getVillagerId(), world.func_82737_E());
        if (world.func_82736_K().func_82766_b("doMobLoot")) {
            for (int slot = 0; slot < profile.getInventory().func_70302_i_(); slot++) {
                ItemStack stack = profile.getInventory().func_70301_a(slot);
                if (!stack.func_190926_b()) {
                    world.func_72838_d(new EntityItem(world, pending.x, pending.y, pending.z, stack.func_77946_l()));
                }
            }
        }
        profile.getInventory().func_174888_l();
        data.func_76185_a();
    }

    /**
     * What a zombie-killed villager leaves behind for matching a new zombie villager and for a
     * late drop; the NBT is copied in, and null becomes an empty compound.
     */
    private static final class PendingInfection {
        final UUID originalVillagerId;
        final int dimension;
        final double x;
        final double y;
        final double z;
        final int professionId;
        final long createdAt;
        final NBTTagCompound originalVillagerNbt;

        PendingInfection(UUID originalVillagerId, int dimension, double x, double y, double z,
                         int professionId, long createdAt, NBTTagCompound originalVillagerNbt) {
            this.originalVillagerId = originalVillagerId;
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.professionId = professionId;
            this.createdAt = createdAt;
            this.originalVillagerNbt = originalVillagerNbt == null ? new NBTTagCompound() : originalVillagerNbt.func_74737_b();
        }
    }

    /**
     * Each player who starts tracking a villager is sent that villager's profile, created first if
     * none exists.
     */
    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP)) return;
        if (!(event.getTarget() instanceof EntityVillager)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        EntityVillager villager = (EntityVillager) event.getTarget();
        if (player.field_70170_p.field_72995_K) return;
        VillagerProfile profile = VillagerData.get(player.field_70170_p).getOrCreateProfile(villager);
        NetworkHandler.syncTo(player, profile);
    }
}
