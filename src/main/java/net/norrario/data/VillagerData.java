/*
 * Keeps the persistent villager social state for a whole server in three maps: one profile per
 * villager UUID, one record per player–villager pair and one record per unordered villager pair.
 * Entry points such as interact, gift, socializeVillagers, the marriage methods and markDeceased
 * first obtain or create the records they need through the getOrCreate methods. They then apply
 * mood decay, check cooldowns and LegacyConfig thresholds, change the records and finish by
 * calling func_76185_a. Family links come from FamilyData child records as well as the profiles'
 * own child and spouse fields, and the maps are written to and rebuilt from NBT lists.
 */
package net.norrario.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.norrario.config.LegacyConfig;
import net.norrario.interaction.GiftEvaluator;
import net.norrario.interaction.InteractionAction;
import net.norrario.service.VillagerEquipmentService;
import net.norrario.service.VillagerHousingService;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * A single instance obtained through get() holds every villager's social state; callers mutate the
 * returned records in place and rely on the methods here to call func_76185_a afterwards.
 */
public class VillagerData extends WorldSavedData {

    /**
     * Storage key; get() always looks the instance up and registers it under this name.
     */
    public static final String DATA_NAME = "norrario_villager_data";
    /**
     * Name pools for createProfile, picked by the rolled gender; editing or reordering them
     * changes which name a given UUID rolls for profiles created afterwards.
     */
    private static final String[] FEMALE_NAMES = new String[] {"Alice", "Amelia", "Clara", "Daisy", "Eleanor", "Elise", "Freya", "Grace", "Hazel", "Iris", "Lena", "Lucy", "Maeve", "Nora", "Olivia", "Rose", "Sophie", "Violet"};
    private static final String[] MALE_NAMES = new String[] {"Arthur", "Benjamin", "Caleb", "Daniel", "Elias", "Felix", "George", "Henry", "Isaac", "Jack", "Leo", "Miles", "Noah", "Oliver", "Samuel", "Theo", "Victor", "William"};
    /**
     * Used only for NON_BINARY, which createProfile picks for gender rolls 96 to 99.
     */
    private static final String[] NEUTRAL_NAMES = new String[] {"Alex", "Ash", "Avery", "Casey", "Charlie", "Emery", "Finley", "Jamie", "Jordan", "Morgan", "Quinn", "Riley"};

    /**
     * Keyed by the villager entity's UUID; the values are the same objects handed out by
     * getOrCreateProfile and getProfile, so callers change them directly.
     */
    private final Map<UUID, VillagerProfile> profiles = new HashMap<UUID, VillagerProfile>();
    /**
     * Keyed by relationshipKey with the player id first, so these keys are directional and never
     * match a pairKey.
     */
    private final Map<String, VillagerRelationshipRecord> relationships = new HashMap<String, VillagerRelationshipRecord>();
    /**
     * Keyed by pairKey, which sorts the two ids, so each unordered villager pair has exactly one
     * record.
     */
    private final Map<String, VillagerPairRelationshipRecord> villagerPairs = new HashMap<String, VillagerPairRelationshipRecord>();

    public VillagerData() {
        super(DATA_NAME);
    }

    /**
     * Accepts any name, while get() always creates instances with DATA_NAME.
     */
    public VillagerData(String name) {
        super(name);
    }

    /**
     * Looks the instance up under DATA_NAME in the per-world storage of the world from
     * func_71218_a(0); when none exists yet it creates an empty one and registers it there, so
     * later calls from any world return that same object.
     */
    public static VillagerData get(World world) {
        // Data is always stored on the overworld so all dimensions share it.
        World rootWorld = world.func_73046_m().func_71218_a(0);
        MapStorage storage = rootWorld.getPerWorldStorage();
        VillagerData data = (VillagerData) storage.func_75742_a(VillagerData.class, DATA_NAME);
        if (data == null) {
            data = new VillagerData();
            storage.func_75745_a(DATA_NAME, data);
        }
        return data;
    }

    /**
     * A live view of the map's values with no defined order; creating profiles while a caller
     * iterates it makes the HashMap iterator throw ConcurrentModificationException.
     */
    public Collection<VillagerProfile> getProfiles() {
        return this.profiles.values();
    }

    public Collection<VillagerPairRelationshipRecord> getVillagerPairs() {
        return this.villagerPairs.values();
    }

    /**
     * Plain lookup with no creation; returns null for a villager that has never been seen.
     */
    public VillagerProfile getProfile(UUID villagerId) {
        return this.profiles.get(villagerId);
    }

    /**
     * Besides creating a missing profile, keeps the stored profession id in step with the entity,
     * rebinds the inventory listeners on every call and imports the entity's current equipment
     * once. bindLiveInventory runs last with the entity passed in, so the inventory's owner
     * becomes the most recent entity object seen for that UUID.
     */
    public VillagerProfile getOrCreateProfile(EntityVillager villager) {
        UUID id = villager.func_110124_au();
        VillagerProfile profile = this.profiles.get(id);
        if (profile == null) {
            profile = this.createProfile(villager);
            this.profiles.put(id, profile);
            this.func_76185_a();
        } else if (profile.getProfessionId() != villager.func_70946_n()) {
            profile.setProfessionId(villager.func_70946_n());
            this.func_76185_a();
        }
        // Profiles loaded from NBT have a dirty listener but no owner entity until this path binds
        // one.
        this.bindProfile(profile);
        // The import runs once per profile: after the flag is set, later calls never overwrite the
        // stored inventory from the entity's gear.
        if (!profile.isInventoryInitialized()) {
            VillagerEquipmentService.importExistingEquipment(villager, profile);
            profile.setInventoryInitialized(true);
            this.func_76185_a();
        }
        this.bindLiveInventory(profile, villager);
        return profile;
    }

    /**
     * Creating a record here calls func_76185_a even when the caller only reads it, as
     * hasInventoryAccess and canRequestInventoryAccess do.
     */
    public VillagerRelationshipRecord getOrCreateRelationship(UUID playerId, UUID villagerId) {
        String key = relationshipKey(playerId, villagerId);
        VillagerRelationshipRecord relationship = this.relationships.get(key);
        if (relationship == null) {
            relationship = new VillagerRelationshipRecord(playerId, villagerId);
            this.relationships.put(key, relationship);
            this.func_76185_a();
        }
        return relationship;
    }

    /**
     * Either argument order returns the same record because pairKey sorts the ids, but a new
     * record is built with the ids in the order given.
     */
    public VillagerPairRelationshipRecord getOrCreatePair(UUID a, UUID b) {
        String key = pairKey(a, b);
        VillagerPairRelationshipRecord record = this.villagerPairs.get(key);
        if (record == null) {
            record = new VillagerPairRelationshipRecord(a, b);
            this.villagerPairs.put(key, record);
            this.func_76185_a();
        }
        return record;
    }

    /**
     * Applies one player action: while the per-player cooldown runs it returns a cooldown outcome
     * and changes nothing else; otherwise it sums base, personality and mood modifiers into
     * affection, familiarity and romance deltas. Example: CHAT to a FRIENDLY villager in HAPPY
     * mood gives affection 2+2+2=6, familiarity 2+1=3, romance 0, and applyInteractionMood then
     * sets HAPPY for 18 because 6 is at least 4.
     */
    public InteractionOutcome interact(UUID playerId, EntityVillager villager, InteractionAction action, long worldTime) {
        VillagerProfile profile = this.getOrCreateProfile(villager);
        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, villager.func_110124_au());
        // Decay runs before the cooldown check, so even a refused interaction brings the mood up
        // to date.
        this.decayMood(profile, worldTime);
        // Example: cooldown 1200, last interaction at 1000, now 1500 gives remaining 1200-500=700,
        // so the call is refused and reports 700 ticks. A lastInteractionAt of 0 counts as never
        // interacted, whatever remaining says.
        long remaining = LegacyConfig.villagerInteractionCooldownTicks() - (worldTime - relationship.getLastInteractionAt());
        if (relationship.getLastInteractionAt() > 0L && remaining > 0L) {
            return InteractionOutcome.cooldown(profile, relationship, remaining);
        }

        // FLIRT starts with less affection and familiarity but a romance base of 5; every other
        // action starts at romance 0.
        int affection = baseAffection(action);
        int familiarity = action == InteractionAction.FLIRT ? 1 : 2;
        int romance = action == InteractionAction.FLIRT ? 5 : 0;

        // SHY and SERIOUS penalise flirting only while the player's familiarity is under 20 and 30
        // respectively; KIND adds affection and familiarity for every action.
        switch (profile.getPersonality()) {
            case FRIENDLY:
                if (action == InteractionAction.CHAT) { affection += 2; }
                if (action == InteractionAction.COMPLIMENT) { affection += 1; }
                if (action == InteractionAction.FLIRT) { romance += 1; }
                break;
            case SHY:
                if (action == InteractionAction.COMPLIMENT) { affection += 2; }
                if (action == InteractionAction.JOKE) { affection -= 1; }
                if (action == InteractionAction.FLIRT && relationship.getFamiliarity() < 20) { romance -= 3; }
                break;
            case BOLD:
                if (action == InteractionAction.JOKE) { affection += 1; }
                if (action == InteractionAction.COMPLIMENT) { affection += 1; }
                if (action == InteractionAction.FLIRT) { romance += 3; }
                break;
            case SERIOUS:
                if (action == InteractionAction.JOKE) { affection -= 2; }
                if (action == InteractionAction.CHAT) { affection += 1; }
                if (action == InteractionAction.FLIRT && relationship.getFamiliarity() < 30) { romance -= 2; }
                break;
            case WITTY:
                if (action == InteractionAction.JOKE) { affection += 3; }
                if (action == InteractionAction.FLIRT) { romance += 1; }
                break;
            case KIND:
                affection += 1;
                familiarity += 1;
                if (action == InteractionAction.FLIRT) { romance += 1; }
                break;
            default:
                break;
        }

        // Applied after the personality step, so an early FLIRT can end at zero romance. Example:
        // SHY, familiarity 10, affection 10 gives 5-3-2=0 before the mood step.
        if (action == InteractionAction.FLIRT && relationship.getAffection() < 15) { romance -= 2; }

        // Uses the mood as left by decayMood above, not the stored mood from before this call.
        switch (profile.getMood()) {
            case HAPPY:
                affection += 2;
                familiarity += 1;
                if (action == InteractionAction.FLIRT) { romance += 1; }
                break;
            case CONTENT:
                affection += 1;
                break;
            case TIRED:
                // Clamped so a TIRED villager never yields a negative familiarity delta; affection
                // and romance can still go negative in other cases.
                familiarity = Math.max(0, familiarity - 1);
                if (action == InteractionAction.JOKE) { affection -= 1; }
                break;
            case SAD:
                if (action == InteractionAction.JOKE) { affection += 1; }
                if (action == InteractionAction.FLIRT) { romance -= 2; }
                break;
            case ANXIOUS:
                // An ANXIOUS villager takes 4 romance off a flirt until familiarity reaches 50,
                // then 2.
                if (action == InteractionAction.FLIRT) { romance -= relationship.getFamiliarity() < 50 ? 4 : 2; }
                if (action == InteractionAction.JOKE) { affection -= 1; }
                break;
            case ANGRY:
                affection -= 2;
                if (action == InteractionAction.FLIRT) { romance -= 3; }
                break;
            case GRIEVING:
                if (action == InteractionAction.FLIRT) {
                    affection -= 1;
                    romance -= 6;
                }
                familiarity += 1;
                break;
            default:
                break;
        }

        // The record receives the final deltas before the mood step, and the outcome reports the
        // same values.
        relationship.applyInteraction(affection, familiarity, romance, worldTime);
        applyInteractionMood(profile, action, affection, romance, worldTime);
        this.func_76185_a();
        return InteractionOutcome.success(profile, relationship, affection, familiarity, romance);
    }

    /**
     * Same shape as interact with its own cooldown: the evaluator's score is scaled by the repeat
     * percentage for gifts under the same giftKey inside the repeat window, and the scaled value
     * becomes the affection delta given to applyGift.
     */
    public GiftOutcome gift(UUID playerId, EntityVillager villager, GiftEvaluator.Evaluation evaluation, long worldTime) {
        VillagerProfile profile = this.getOrCreateProfile(villager);
        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, villager.func_110124_au());
        this.decayMood(profile, worldTime);

        // Same rule as in interact: a lastGiftAt of 0 means no gift yet, so the cooldown cannot
        // block the first gift.
        long remaining = LegacyConfig.villagerGiftCooldownTicks() - (worldTime - relationship.getLastGiftAt());
        if (relationship.getLastGiftAt() > 0L && remaining > 0L) {
            return GiftOutcome.cooldown(profile, relationship, evaluation, remaining);
        }

        // Read before applyGift, which receives the same key and window, so the percentage
        // reflects the state before this gift.
        int repeatPercent = relationship.getGiftRepeatPercent(evaluation.giftKey, worldTime, LegacyConfig.villagerGiftRepeatWindowTicks());
        // Example: score 8 at 50% gives 4; score 1 at 30% gives 0.3, which scaleGiftScore lifts to
        // 1.
        int effective = scaleGiftScore(evaluation.score, repeatPercent);
        // Any positive effective score adds exactly 1 familiarity; zero or negative adds none.
        int familiarity = effective > 0 ? 1 : 0;
        int romance = 0;

        // Checked against the values before this gift is applied: effective 6 or more, affection
        // 20 or more and familiarity 15 or more; a favourite gives 2 romance instead of 1.
        if (effective >= 6 && relationship.getAffection() >= 20 && relationship.getFamiliarity() >= 15) {
            romance = evaluation.favorite ? 2 : 1;
        }

        relationship.applyGift(effective, familiarity, romance, worldTime, evaluation.giftKey, LegacyConfig.villagerGiftRepeatWindowTicks());

        // Tiers: 7 and up HAPPY, 2 to 6 CONTENT, 0 and 1 leave the mood alone, negatives upset the
        // villager. Example: effective -4 gives strength min(30, 12+12)=24, while -7 gives 33 and
        // is capped to 30.
        if (effective >= 7) {
            profile.applyMood(VillagerMood.HAPPY, 28, worldTime);
        } else if (effective >= 2) {
            profile.applyMood(VillagerMood.CONTENT, 16, worldTime);
        } else if (effective < 0) {
            profile.applyMood(profile.getPersonality() == VillagerPersonality.SHY
                    ? VillagerMood.ANXIOUS : VillagerMood.ANGRY,
                    Math.min(30, 12 + Math.abs(effective) * 3), worldTime);
        }

        this.func_76185_a();
        return GiftOutcome.success(profile, relationship, evaluation, effective, familiarity, romance, repeatPercent);
    }

    /**
     * The check order decides which reason the caller sees: age, death, the villager's marriage,
     * the player's existing marriage, then affection, familiarity and romance against
     * LegacyConfig. The relationship record is created only after the first four checks pass, and
     * on success only the villager profile stores the link.
     */
    public MarriageResult marryPlayer(UUID playerId, EntityVillager villager, long worldTime) {
        VillagerProfile profile = this.getOrCreateProfile(villager);
        if (villager.func_70631_g_()) return MarriageResult.TOO_YOUNG;
        if (profile.isDeceased()) return MarriageResult.INVALID;
        if (profile.isMarried()) return MarriageResult.VILLAGER_ALREADY_MARRIED;
        // Found by scanning profiles, so a player can hold only one living villager spouse at a
        // time.
        if (this.getVillagerSpouseForPlayer(playerId) != null) return MarriageResult.PLAYER_ALREADY_MARRIED;

        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, villager.func_110124_au());
        if (relationship.getAffection() < LegacyConfig.villagerMarriageAffection) return MarriageResult.NOT_ENOUGH_AFFECTION;
        if (relationship.getFamiliarity() < LegacyConfig.villagerMarriageFamiliarity) return MarriageResult.NOT_ENOUGH_FAMILIARITY;
        if (relationship.getRomance() < LegacyConfig.villagerMarriageRomance) return MarriageResult.NOT_ENOUGH_ROMANCE;

        profile.setSpouse(FamilyMemberType.PLAYER, playerId, worldTime);
        profile.applyMood(VillagerMood.HAPPY, 75, worldTime);
        this.func_76185_a();
        return MarriageResult.OK;
    }

    /**
     * Linear scan over all profiles that skips deceased ones; returns the first living villager
     * whose spouse is this player, or null.
     */
    public VillagerProfile getVillagerSpouseForPlayer(UUID playerId) {
        for (VillagerProfile profile : this.profiles.values()) {
            if (profile.isDeceased()) continue;
            if (profile.getSpouseType() == FamilyMemberType.PLAYER && playerId.equals(profile.getSpouseId())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * True for the player spouse, or when the villager grew from a FamilyData child record that
     * lists the player as a parent; any null argument gives false. Deceased status is not checked
     * here, so callers that care test it first.
     */
    public boolean isFamilyMember(World world, UUID playerId, VillagerProfile profile) {
        if (world == null || playerId == null || profile == null) return false;
        if (profile.getSpouseType() == FamilyMemberType.PLAYER && playerId.equals(profile.getSpouseId())) {
            return true;
        }

        UUID originChildId = profile.getOriginChildId();
        if (originChildId != null) {
            ChildRecord child = FamilyData.get(world).getChild(originChildId);
            if (child != null && child.hasPlayerParent(playerId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Access is granted by config first, then by family, then by an explicit grant. An explicit
     * grant is withdrawn here once affection has fallen to villagerInventoryAccessRevokeAffection
     * or below, so the answer reflects the current affection.
     */
    public boolean hasInventoryAccess(World world, UUID playerId, VillagerProfile profile) {
        if (world == null || playerId == null || profile == null || profile.isDeceased()) return false;
        if (LegacyConfig.villagerInventoryAccessOpenByDefault) return true;
        if (this.isFamilyMember(world, playerId, profile)) return true;

        // Creates a relationship record for a player who never met the villager, which calls
        // func_76185_a.
        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, profile.getVillagerId());
        if (relationship.isInventoryAccessGranted()
                && relationship.getAffection() <= LegacyConfig.villagerInventoryAccessRevokeAffection) {
            relationship.setInventoryAccessGranted(false);
            this.func_76185_a();
        }

        return relationship.isInventoryAccessGranted();
    }

    /**
     * True only when a new grant is possible: alive, not open by config, not automatic through
     * family, not already granted, and both familiarity and affection meet their thresholds.
     */
    public boolean canRequestInventoryAccess(World world, UUID playerId, VillagerProfile profile) {
        if (world == null || playerId == null || profile == null) return false;
        if (profile.isDeceased()) return false;
        if (LegacyConfig.villagerInventoryAccessOpenByDefault) return false;
        if (this.isFamilyMember(world, playerId, profile)) return false;

        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, profile.getVillagerId());
        if (relationship.isInventoryAccessGranted()) return false;
        return relationship.getFamiliarity() >= LegacyConfig.villagerInventoryAccessFamiliarity
                && relationship.getAffection() >= LegacyConfig.villagerInventoryAccessAffection;
    }

    /**
     * Toggles only explicit grants: an existing grant is revoked without looking at affection,
     * while a new one is given only when canRequestInventoryAccess agrees. Config and family
     * return before any record change.
     */
    public InventoryAccessResult toggleTrustedInventoryAccess(World world, UUID playerId, VillagerProfile profile) {
        if (world == null || playerId == null || profile == null || profile.isDeceased()) {
            return InventoryAccessResult.INVALID;
        }
        if (LegacyConfig.villagerInventoryAccessOpenByDefault) {
            return InventoryAccessResult.OPEN_BY_CONFIG;
        }
        if (this.isFamilyMember(world, playerId, profile)) {
            return InventoryAccessResult.FAMILY_AUTOMATIC;
        }

        VillagerRelationshipRecord relationship = this.getOrCreateRelationship(playerId, profile.getVillagerId());
        if (relationship.isInventoryAccessGranted()) {
            relationship.setInventoryAccessGranted(false);
            this.func_76185_a();
            return InventoryAccessResult.REVOKED;
        }

        // canRequestInventoryAccess repeats the null, config and family checks that already passed
        // above, so here it decides on the two thresholds.
        if (!this.canRequestInventoryAccess(world, playerId, profile)) {
            return InventoryAccessResult.NOT_TRUSTED_ENOUGH;
        }

        relationship.setInventoryAccessGranted(true);
        this.func_76185_a();
        return InventoryAccessResult.GRANTED;
    }

    /**
     * Returns false when the player has no living villager spouse. Only the villager's spouse link
     * is cleared and its mood set to SAD; the relationship values stay as they are.
     */
    public boolean divorcePlayer(UUID playerId, long worldTime) {
        VillagerProfile profile = this.getVillagerSpouseForPlayer(playerId);
        if (profile == null) return false;
        profile.setSpouse(null, null, 0L);
        profile.applyMood(VillagerMood.SAD, 55, worldTime);
        this.func_76185_a();
        return true;
    }

    /**
     * Returns INVALID for null or identical entities. Both profiles are created or refreshed
     * before the age check, so even a refused marriage can add profiles.
     */
    public MarriageResult marryVillagers(EntityVillager aEntity, EntityVillager bEntity, long worldTime) {
        if (aEntity == null || bEntity == null || aEntity.func_110124_au().equals(bEntity.func_110124_au())) return MarriageResult.INVALID;
        VillagerProfile a = this.getOrCreateProfile(aEntity);
        VillagerProfile b = this.getOrCreateProfile(bEntity);
        if (aEntity.func_70631_g_() || bEntity.func_70631_g_()) return MarriageResult.TOO_YOUNG;
        if (a.isDeceased() || b.isDeceased()) return MarriageResult.INVALID;
        if (a.isMarried() || b.isMarried()) return MarriageResult.VILLAGER_ALREADY_MARRIED;

        a.setSpouse(FamilyMemberType.VILLAGER, b.getVillagerId(), worldTime);
        b.setSpouse(FamilyMemberType.VILLAGER, a.getVillagerId(), worldTime);
        // Any pending proposal on the pair record is dropped once the two are married.
        this.getOrCreatePair(a.getVillagerId(), b.getVillagerId()).clearProposal();
        a.applyMood(VillagerMood.HAPPY, 75, worldTime);
        b.applyMood(VillagerMood.HAPPY, 75, worldTime);
        this.func_76185_a();
        return MarriageResult.OK;
    }

    /**
     * Returns false for an unknown id and true with no further change for one already dead, so
     * repeated calls change nothing. Otherwise grief spreads to the living villager spouse, living
     * parents and grown children before the profile itself is marked and unlinked.
     */
    public boolean markDeceased(UUID villagerId, long worldTime) {
        VillagerProfile profile = this.getProfile(villagerId);
        if (profile == null) return false;
        if (profile.isDeceased()) return true;

        // Copied before setSpouse(null, null, 0L) below erases them; the unlink step at the end
        // relies on these copies.
        FamilyMemberType spouseType = profile.getSpouseType();
        UUID spouseId = profile.getSpouseId();
        if (spouseType == FamilyMemberType.VILLAGER && spouseId != null) {
            VillagerProfile spouse = this.getProfile(spouseId);
            if (spouse != null && !spouse.isDeceased()) {
                spouse.applyMood(VillagerMood.GRIEVING, 95, worldTime);
            }
        }

        UUID originChild = profile.getOriginChildId();
        if (originChild != null) {
            // Parents are found by scanning every living profile whose children list holds this
            // villager's origin child id, so every villager parent on record is reached.
            for (VillagerProfile possibleParent : this.profiles.values()) {
                if (possibleParent.isDeceased()) continue;
                if (possibleParent.getChildren().contains(originChild)) {
                    possibleParent.applyMood(VillagerMood.GRIEVING, 85, worldTime);
                }
            }
        }

        // Each child id is mapped to the profile grown from it; a child that never grew into a
        // villager has no profile and is skipped.
        for (UUID childId : profile.getChildren()) {
            VillagerProfile grownChild = this.getProfileByOriginChild(childId);
            if (grownChild != null && !grownChild.isDeceased()) {
                grownChild.applyMood(VillagerMood.GRIEVING, 85, worldTime);
            }
        }

        profile.markDeceased(worldTime);
        profile.setSpouse(null, null, 0L);
        profile.setCommandMode(VillagerCommandMode.ROAM, null);
        // The spouse is unlinked only if it still points back at this villager, so one who has
        // since remarried keeps the new link.
        if (spouseType == FamilyMemberType.VILLAGER && spouseId != null) {
            VillagerProfile spouse = this.getProfile(spouseId);
            if (spouse != null
                    && spouse.getSpouseType() == FamilyMemberType.VILLAGER
                    && villagerId.equals(spouse.getSpouseId())) {
                spouse.setSpouse(null, null, 0L);
            }
        }
        this.func_76185_a();
        return true;
    }

    /**
     * Returns notPerformed for null, identical or dead villagers and while the pair's pulse
     * cooldown runs. Otherwise it computes this pulse's deltas, applies them to the pair record,
     * adjusts moods, and may then move the pair through proposal, marriage and pregnancy in that
     * order within the same call.
     */
    public SocialOutcome socializeVillagers(EntityVillager aEntity, EntityVillager bEntity, long worldTime) {
        if (aEntity == null || bEntity == null || aEntity.func_110124_au().equals(bEntity.func_110124_au())) {
            return SocialOutcome.notPerformed();
        }

        VillagerProfile a = this.getOrCreateProfile(aEntity);
        VillagerProfile b = this.getOrCreateProfile(bEntity);
        if (a.isDeceased() || b.isDeceased()) {
            return SocialOutcome.notPerformed();
        }

        // Both moods decay before the cooldown test, and getOrCreatePair below may create the
        // record, so a refused pulse can still call func_76185_a.
        this.decayMood(a, worldTime);
        this.decayMood(b, worldTime);
        VillagerPairRelationshipRecord pair = this.getOrCreatePair(a.getVillagerId(), b.getVillagerId());
        // A lastSocialAt of 0 means the pair has never socialised, so the first pulse is never
        // blocked.
        if (pair.getLastSocialAt() > 0L && worldTime - pair.getLastSocialAt() < LegacyConfig.villagerSocialPulseTicks()) {
            return SocialOutcome.notPerformed();
        }

        // Close family wins over marriage in the branches below and blocks proposals and pregnancy
        // entirely.
        boolean closeFamily = this.areCloseFamily(aEntity.field_70170_p, a, b);
        boolean marriedTogether = areMarriedTogether(a, b);
        // Example: KIND with FRIENDLY, both HAPPY, gives 1+2+1+1=5 before the random step.
        int affinity = 1 + personalityCompatibility(a.getPersonality(), b.getPersonality());
        int familiarity = 1;
        int romance = 0;
        affinity += socialMoodModifier(a.getMood());
        affinity += socialMoodModifier(b.getMood());
        // Deterministic per pair, time and number of previous encounters.
        Random random = new Random(worldTime
                ^ a.getVillagerId().getMostSignificantBits()
                ^ b.getVillagerId().getLeastSignificantBits()
                ^ (pair.getSocialCount() * 31L));
        // Adds -1, 0 or +1. The seed mixes a's high bits with b's low bits, so swapping a and b
        // gives a different sequence. Later draws (romance roll, proposal rolls, pregnancy roll)
        // follow in code order and only happen when the conditions before them in their && chains
        // hold.
        affinity += random.nextInt(3) - 1;

        if (closeFamily) {
            affinity += 2;
            familiarity += 2;
        } else if (marriedTogether) {
            affinity += 2;
            familiarity += 1;
            romance = 1;
        } else if (!aEntity.func_70631_g_() && !bEntity.func_70631_g_()
                && !a.isMarried() && !b.isMarried()
                && pair.getAffinity() >= 20
                && affinity > 0
                && random.nextInt(100) < 35) {
            // Unmarried adult non-family pairs get a 35% chance once the stored pair affinity is
            // at least 20 and this pulse is positive: 2 romance when this pulse's affinity is 3 or
            // more, else 1.
            romance = affinity >= 3 ? 2 : 1;
        }
        // A married couple keeps at most 1 romance while either partner grieves; any other pair
        // gets 0.
        if (a.getMood() == VillagerMood.GRIEVING || b.getMood() == VillagerMood.GRIEVING) {
            romance = marriedTogether ? Math.min(1, romance) : 0;
        }

        pair.socialize(affinity, familiarity, romance, worldTime);
        // Moods follow this pulse's affinity, not the pair's running total; non-family pulses from
        // -1 to 2 leave moods unchanged.
        if (closeFamily && affinity > 0) {
            a.applyMood(VillagerMood.CONTENT, 14, worldTime);
            b.applyMood(VillagerMood.CONTENT, 14, worldTime);
        } else if (affinity >= 3) {
            a.applyMood(VillagerMood.CONTENT, 10, worldTime);
            b.applyMood(VillagerMood.CONTENT, 10, worldTime);
        } else if (affinity <= -2) {
            a.applyMood(a.getPersonality() == VillagerPersonality.SHY ? VillagerMood.ANXIOUS : VillagerMood.ANGRY, 12, worldTime);
            b.applyMood(b.getPersonality() == VillagerPersonality.SHY ? VillagerMood.ANXIOUS : VillagerMood.ANGRY, 12, worldTime);
        }

        boolean proposalStarted = false;
        boolean proposalAccepted = false;
        boolean proposalRejected = false;
        boolean married = false;
        // Proposals are considered only for adult, non-family pairs and only when the config
        // enables auto-marriage.
        if (LegacyConfig.enableVillagerAutoMarriage && !closeFamily && !aEntity.func_70631_g_() && !bEntity.func_70631_g_()) {
            if (pair.hasPendingProposal()) {
                // A pending proposal is dropped when either partner married someone else in the
                // meantime.
                if (a.isMarried() || b.isMarried()) {
                    pair.clearProposal();
                } else if (worldTime - pair.getProposalAt() >= LegacyConfig.villagerProposalResponseTicks()) {
                    // Example: compatibility 2, pair affinity 20 above its threshold and romance 8
                    // above it gives 72+8+5+2=87. Integer division truncates toward zero, so a
                    // deficit of 5 costs only 1.
                    int acceptanceChance = 72
                            + (personalityCompatibility(a.getPersonality(), b.getPersonality()) * 4)
                            + ((pair.getAffinity() - LegacyConfig.villagerPairMarriageAffinity) / 4)
                            + ((pair.getRomance() - LegacyConfig.villagerPairMarriageRomance) / 4);
                    if (a.getMood() == VillagerMood.ANGRY || b.getMood() == VillagerMood.ANGRY) {
                        acceptanceChance -= 25;
                    }
                    if (a.getMood() == VillagerMood.ANXIOUS || b.getMood() == VillagerMood.ANXIOUS) {
                        acceptanceChance -= 10;
                    }
                    // A value of 0 is never beaten by nextInt(100), so a grieving partner always
                    // means rejection; otherwise the chance is clamped to 20..95 after the ANGRY
                    // and ANXIOUS penalties.
                    if (a.getMood() == VillagerMood.GRIEVING || b.getMood() == VillagerMood.GRIEVING) {
                        acceptanceChance = 0;
                    } else {
                        acceptanceChance = Math.max(20, Math.min(95, acceptanceChance));
                    }

                    // The pair's totals may have changed since the proposal began, so all three
                    // thresholds are checked again; missing any of them means rejection.
                    boolean stillEligible = pair.getAffinity() >= LegacyConfig.villagerPairMarriageAffinity
                            && pair.getFamiliarity() >= LegacyConfig.villagerPairMarriageFamiliarity
                            && pair.getRomance() >= LegacyConfig.villagerPairMarriageRomance;
                    if (stillEligible && random.nextInt(100) < acceptanceChance) {
                        pair.acceptProposal();
                        // proposalAccepted follows the real marriage result, so a marryVillagers
                        // refusal after acceptProposal reports no acceptance.
                        married = this.marryVillagers(aEntity, bEntity, worldTime) == MarriageResult.OK;
                        proposalAccepted = married;
                    } else {
                        // Rejection sets a retry delay on the pair and saddens both; a SHY first
                        // villager becomes ANXIOUS instead of SAD.
                        pair.rejectProposal(worldTime, LegacyConfig.villagerProposalRetryTicks());
                        a.applyMood(a.getPersonality() == VillagerPersonality.SHY ? VillagerMood.ANXIOUS : VillagerMood.SAD, 22, worldTime);
                        b.applyMood(VillagerMood.SAD, 22, worldTime);
                        proposalRejected = true;
                    }
                }
            } else if (!a.isMarried() && !b.isMarried()
                    && pair.canPropose(worldTime)
                    && pair.getAffinity() >= LegacyConfig.villagerPairMarriageAffinity
                    && pair.getFamiliarity() >= LegacyConfig.villagerPairMarriageFamiliarity
                    && pair.getRomance() >= LegacyConfig.villagerPairMarriageRomance
                    && a.getMood() != VillagerMood.GRIEVING
                    && b.getMood() != VillagerMood.GRIEVING
                    && random.nextInt(100) < LegacyConfig.villagerProposalChancePercent) {
                // Reached only when both are unmarried, canPropose allows it, all three pair
                // thresholds are met, neither grieves and the roll is under
                // villagerProposalChancePercent; the second villager turns ANXIOUS instead of
                // HAPPY when SHY.
                pair.beginProposal(worldTime);
                a.applyMood(VillagerMood.HAPPY, 18, worldTime);
                b.applyMood(b.getPersonality() == VillagerPersonality.SHY ? VillagerMood.ANXIOUS : VillagerMood.HAPPY, 18, worldTime);
                proposalStarted = true;
            }
        }

        boolean pregnancyStarted = false;
        // Recomputed because a proposal accepted above may have married the pair during this call.
        marriedTogether = areMarriedTogether(a, b);
        // Requires a marriage to each other at least the configured minimum old, counted from the
        // later of the two marriedAt values, plus both adult, no grief, not family and the pair's
        // birth cooldown passed.
        if (LegacyConfig.enableVillagerNaturalChildren
                && marriedTogether
                && !closeFamily
                && !aEntity.func_70631_g_()
                && !bEntity.func_70631_g_()
                && a.getMood() != VillagerMood.GRIEVING
                && b.getMood() != VillagerMood.GRIEVING
                && worldTime - Math.max(a.getMarriedAt(), b.getMarriedAt()) >= LegacyConfig.villagerMinimumMarriageTicksBeforeBaby()
                && pair.canStartPregnancy(worldTime, LegacyConfig.villagerBirthCooldownTicks())) {
            FamilyData familyData = FamilyData.get(aEntity.field_70170_p);
            // Both canCreateBaby calls may clear a stale active baby id as a side effect. Housing
            // capacity is checked before the roll, and a chance of 0 skips the roll.
            if (canCreateBaby(a, familyData)
                    && canCreateBaby(b, familyData)
                    && VillagerHousingService.hasCapacityForNewChild(aEntity, bEntity, this)
                    && LegacyConfig.villagerPregnancyChancePercent > 0
                    && random.nextInt(100) < LegacyConfig.villagerPregnancyChancePercent) {
                pair.beginPregnancy(worldTime, LegacyConfig.villagerPregnancyTicks());
                a.applyMood(VillagerMood.HAPPY, 32, worldTime);
                b.applyMood(VillagerMood.HAPPY, 32, worldTime);
                pregnancyStarted = true;
            }
        }

        // Called on every performed pulse, whatever happened above.
        this.func_76185_a();
        return SocialOutcome.performed(a, b, pair, affinity, familiarity, romance, married, closeFamily, proposalStarted, proposalAccepted, proposalRejected, pregnancyStarted);
    }

    /**
     * Both sides must name each other with a VILLAGER spouse type; a one-sided link gives false.
     */
    private static boolean areMarriedTogether(VillagerProfile a, VillagerProfile b) {
        return a != null && b != null
                && a.getSpouseType() == FamilyMemberType.VILLAGER
                && b.getSpouseType() == FamilyMemberType.VILLAGER
                && b.getVillagerId().equals(a.getSpouseId())
                && a.getVillagerId().equals(b.getSpouseId());
    }

    /**
     * Delegates to the profile with the configured ticks per mood point and calls func_76185_a
     * only when the profile reports a change, returning that flag.
     */
    public boolean decayMood(VillagerProfile profile, long worldTime) {
        if (profile == null) return false;
        boolean changed = profile.decayMood(worldTime, LegacyConfig.villagerMoodDecayTicksPerPoint());
        if (changed) {
            this.func_76185_a();
        }
        return changed;
    }

    /**
     * Symmetric in its arguments. Examples: KIND with FRIENDLY gives 0+1+1=2, two KIND give 1+1=2,
     * WITTY with SERIOUS gives -2, SHY with BOLD gives -1, a null gives 0. Feeds social affinity
     * directly and the proposal acceptance chance times 4.
     */
    private static int personalityCompatibility(VillagerPersonality a, VillagerPersonality b) {
        if (a == null || b == null) return 0;
        int score = a == b ? 1 : 0;
        if (a == VillagerPersonality.KIND || b == VillagerPersonality.KIND) score += 1;
        if (a == VillagerPersonality.FRIENDLY || b == VillagerPersonality.FRIENDLY) score += 1;
        if ((a == VillagerPersonality.WITTY && b == VillagerPersonality.BOLD)
                || (b == VillagerPersonality.WITTY && a == VillagerPersonality.BOLD)) score += 1;
        if ((a == VillagerPersonality.WITTY && b == VillagerPersonality.SERIOUS)
                || (b == VillagerPersonality.WITTY && a == VillagerPersonality.SERIOUS)) score -= 2;
        if ((a == VillagerPersonality.SHY && b == VillagerPersonality.BOLD)
                || (b == VillagerPersonality.SHY && a == VillagerPersonality.BOLD)) score -= 1;
        return score;
    }

    /**
     * Added once per villager to social affinity, so for two villagers the sum runs from -4, both
     * ANGRY, to +2, both HAPPY or CONTENT.
     */
    private static int socialMoodModifier(VillagerMood mood) {
        if (mood == null) return 0;
        switch (mood) {
            case HAPPY: return 1;
            case CONTENT: return 1;
            case TIRED: return -1;
            case SAD: return 0;
            case ANXIOUS: return -1;
            case ANGRY: return -2;
            case GRIEVING: return -1;
            default: return 0;
        }
    }

    /**
     * Close family means parent and child through profile child lists, siblings or half-siblings
     * sharing any parent ref in their FamilyData child records, or a parent or grandparent link
     * found by isVillagerAncestorWithin in either direction.
     */
    private boolean areCloseFamily(World world, VillagerProfile a, VillagerProfile b) {
        if (a == null || b == null) return false;
        // a grew from a child id that b lists among its children, so b is a's parent; the next
        // line checks the reverse.
        if (a.getOriginChildId() != null && b.getChildren().contains(a.getOriginChildId())) return true;
        if (b.getOriginChildId() != null && a.getChildren().contains(b.getOriginChildId())) return true;

        // Siblings share at least one parent.
        if (world != null && a.getOriginChildId() != null && b.getOriginChildId() != null) {
            FamilyData family = FamilyData.get(world);
            ChildRecord aChild = family.getChild(a.getOriginChildId());
            ChildRecord bChild = family.getChild(b.getOriginChildId());
            if (aChild != null && bChild != null) {
                // All four pairings of the two records' parents are compared, so one shared parent
                // in any slot is enough.
                if (sameParent(aChild.getParentARef(), bChild.getParentARef())
                        || sameParent(aChild.getParentARef(), bChild.getParentBRef())
                        || sameParent(aChild.getParentBRef(), bChild.getParentARef())
                        || sameParent(aChild.getParentBRef(), bChild.getParentBRef())) {
                    return true;
                }
            }
        }

        // Depth 2 covers parent and grandparent; only villager parents that have profiles can
        // carry the chain further.
        return this.isVillagerAncestorWithin(world, a, b, 2)
                || this.isVillagerAncestorWithin(world, b, a, 2);
    }

    /**
     * Walks up from the descendant through its origin child record. Player parents, null refs and
     * refs without ids are skipped; at depth above 1 each villager parent's profile is searched
     * with depth one less, and a parent without a profile ends that branch.
     */
    private boolean isVillagerAncestorWithin(World world, VillagerProfile ancestor, VillagerProfile descendant, int depth) {
        if (world == null || ancestor == null || descendant == null || depth <= 0) return false;
        if (descendant.getOriginChildId() == null) return false;

        ChildRecord child = FamilyData.get(world).getChild(descendant.getOriginChildId());
        if (child == null) return false;

        ParentRef[] parents = new ParentRef[] {child.getParentARef(), child.getParentBRef()};
        for (ParentRef parent : parents) {
            if (parent == null
                    || parent.getType() != FamilyMemberType.VILLAGER
                    || parent.getId() == null) {
                continue;
            }
            if (ancestor.getVillagerId().equals(parent.getId())) return true;
            if (depth > 1) {
                VillagerProfile parentProfile = this.getProfile(parent.getId());
                if (parentProfile != null && isVillagerAncestorWithin(world, ancestor, parentProfile, depth - 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs matching types and a non-null equal id, so two null ids never count as the same
     * parent.
     */
    private static boolean sameParent(ParentRef a, ParentRef b) {
        return a != null && b != null
                && a.getType() == b.getType()
                && a.getId() != null
                && a.getId().equals(b.getId());
    }

    /**
     * Math.round on a float rounds halves up, so -2.5 becomes -2 and 2.5 becomes 3. Example: -3 at
     * 10% is -0.3, which rounds to 0 and is then pushed to -1.
     */
    private static int scaleGiftScore(int value, int percent) {
        if (value == 0) return 0;
        float scaled = value * (percent / 100.0F);
        int result = Math.round(scaled);
        // A non-zero score never rounds away completely.
        if (result == 0) {
            result = value > 0 ? 1 : -1;
        }
        return result;
    }

    /**
     * Picks at most one mood, positive tiers first: affection 3 with romance -4 still gives
     * CONTENT because affection of 1 or more is checked before the negative rule. Affection of -1
     * or 0 with romance from -2 to 5 changes nothing.
     */
    private static void applyInteractionMood(VillagerProfile profile, InteractionAction action, int affectionDelta, int romanceDelta, long worldTime) {
        if (profile == null) return;
        if (affectionDelta >= 4 || romanceDelta >= 6) {
            profile.applyMood(VillagerMood.HAPPY, 18, worldTime);
        } else if (affectionDelta >= 1) {
            profile.applyMood(VillagerMood.CONTENT, 9, worldTime);
        } else if (affectionDelta <= -2 || romanceDelta <= -3) {
            profile.applyMood(profile.getPersonality() == VillagerPersonality.SHY ? VillagerMood.ANXIOUS : VillagerMood.ANGRY, 16, worldTime);
        }
    }

    /**
     * One tracked baby per villager. Returns false while the tracked record exists, is at stage
     * BABY and lists this villager as a villager parent; in every other case, including a missing
     * record, it clears the slot, calls func_76185_a and returns true. A null profile gives false.
     */
    public boolean canCreateBaby(VillagerProfile profile, FamilyData familyData) {
        if (profile == null) return false;
        UUID active = profile.getActiveBabyId();
        if (active == null) return true;

        ChildRecord child = familyData.getChild(active);
        if (child != null && child.getStage() == ChildStage.BABY && child.hasParent(FamilyMemberType.VILLAGER, profile.getVillagerId())) {
            return false;
        }

        // The tracked baby is gone or grown up, so the slot is free again.
        profile.setActiveBabyId(null);
        this.func_76185_a();
        return true;
    }

    /**
     * Affects one parent only; each villager parent needs its own call before canCreateBaby blocks
     * it.
     */
    public void registerChild(VillagerProfile parent, UUID childId) {
        if (parent == null || childId == null) return;
        parent.addChild(childId);
        parent.setActiveBabyId(childId);
        this.func_76185_a();
    }

    /**
     * Clears the slot in every profile pointing at this child, so all parents are freed at once;
     * func_76185_a only when something changed.
     */
    public void clearActiveBabyForChild(UUID childId) {
        if (childId == null) return;
        boolean changed = false;
        for (VillagerProfile profile : this.profiles.values()) {
            if (childId.equals(profile.getActiveBabyId())) {
                profile.setActiveBabyId(null);
                changed = true;
            }
        }
        if (changed) {
            this.func_76185_a();
        }
    }

    /**
     * Takes name, gender, pronouns and appearance from the child record and profession and
     * creation time from the entity, then replaces any profile already stored under the entity's
     * UUID. The inventory is marked initialized, so getOrCreateProfile never imports the entity's
     * equipment into it.
     */
    public VillagerProfile attachChildProfile(EntityVillager villager, ChildRecord child) {
        if (villager == null || child == null) return null;
        VillagerPersonality[] personalities = VillagerPersonality.values();
        // Personality is derived from the child's id so it stays stable.
        long personalitySeed = child.getId().getMostSignificantBits()
                ^ child.getId().getLeastSignificantBits()
                ^ 0x504552534F4E414CL;
        // floorMod keeps the index in 0..length-1 even for a negative seed; the seed mixes both
        // halves of the child id with a fixed constant.
        int personalityIndex = (int) Math.floorMod(personalitySeed, personalities.length);
        VillagerProfile profile = new VillagerProfile(
                villager.func_110124_au(),
                child.getName(),
                child.getGender(),
                child.getPronouns(),
                personalities[personalityIndex],
                villager.func_70946_n(),
                villager.field_70170_p.func_82737_E(),
                child.getAppearance()
        );
        profile.setOriginChildId(child.getId());
        profile.setInventoryInitialized(true);
        this.profiles.put(villager.func_110124_au(), profile);
        this.bindProfile(profile);
        this.bindLiveInventory(profile, villager);
        this.func_76185_a();
        return profile;
    }

    public VillagerProfile getProfileByOriginChild(UUID childId) {
        if (childId == null) return null;
        for (VillagerProfile profile : this.profiles.values()) {
            if (childId.equals(profile.getOriginChildId())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Inventory edits then call func_76185_a on this instance. The title uses the display name at
     * bind time, so it is refreshed only when this runs again, as on load and on each
     * getOrCreateProfile.
     */
    private void bindProfile(final VillagerProfile profile) {
        if (profile == null) return;
        profile.getInventory().setDirtyListener(new Runnable() {
            @Override
            public void run() {
                VillagerData.this.func_76185_a();
            }
        });
        profile.getInventory().setDisplayName(profile.getDisplayName() + "'s Inventory");
    }

    /**
     * The listener reads the owner when it runs, so a later setOwner redirects it; it does nothing
     * when the owner is null or either entity check fails.
     */
    private void bindLiveInventory(final VillagerProfile profile, EntityVillager villager) {
        if (profile == null || villager == null) return;

        profile.getInventory().setOwner(villager);
        profile.getInventory().setChangeListener(new Runnable() {
            @Override
            public void run() {
                EntityVillager liveOwner = profile.getInventory().getOwner();
                if (liveOwner != null && !liveOwner.field_70170_p.field_72995_K && liveOwner.func_70089_S()) {
                    VillagerEquipmentService.syncEquipment(liveOwner, profile);
                }
            }
        });
    }

    private VillagerProfile createProfile(EntityVillager villager) {
        UUID id = villager.func_110124_au();
        // Seeded from the UUID halves, so one UUID always rolls the same gender, name and
        // personality; draw order is gender, then name, then personality.
        Random random = new Random(id.getMostSignificantBits() ^ id.getLeastSignificantBits());

        // Rolls 0..47 give FEMALE, 48..95 MALE and 96..99 NON_BINARY, so 48%, 48% and 4%.
        int genderRoll = random.nextInt(100);
        GenderIdentity gender;
        if (genderRoll < 48) {
            gender = GenderIdentity.FEMALE;
        } else if (genderRoll < 96) {
            gender = GenderIdentity.MALE;
        } else {
            gender = GenderIdentity.NON_BINARY;
        }

        PronounSet pronouns;
        String[] names;
        if (gender == GenderIdentity.FEMALE) {
            pronouns = PronounSet.SHE_HER;
            names = FEMALE_NAMES;
        } else if (gender == GenderIdentity.MALE) {
            pronouns = PronounSet.HE_HIM;
            names = MALE_NAMES;
        } else {
            pronouns = PronounSet.THEY_THEM;
            names = NEUTRAL_NAMES;
        }

        // The pools hold 18, 18 and 12 names.
        String name = names[random.nextInt(names.length)];
        VillagerPersonality[] personalities = VillagerPersonality.values();
        // Draws over every enum constant, so adding one changes which personality a UUID rolls.
        VillagerPersonality personality = personalities[random.nextInt(personalities.length)];
        AppearanceTraits appearance = AppearanceTraits.fromSeed(id, gender);

        return new VillagerProfile(id, name, gender, pronouns, personality, villager.func_70946_n(), villager.field_70170_p.func_82737_E(), appearance);
    }

    /**
     * CHAT and any action not listed start at 2 affection.
     */
    private static int baseAffection(InteractionAction action) {
        switch (action) {
            case COMPLIMENT:
                return 3;
            case JOKE:
                return 2;
            case FLIRT:
                return 1;
            case CHAT:
            default:
                return 2;
        }
    }

    /**
     * The player id always comes first; UUID strings contain no "|", so distinct pairs never share
     * a key.
     */
    private static String relationshipKey(UUID playerId, UUID villagerId) {
        return playerId.toString() + "|" + villagerId.toString();
    }

    // Order-independent key so (a, b) and (b, a) map to the same pair.
    private static String pairKey(UUID a, UUID b) {
        String as = a.toString();
        String bs = b.toString();
        // Sorting the two strings makes (a, b) and (b, a) produce the same text.
        return as.compareTo(bs) <= 0 ? as + "|" + bs : bs + "|" + as;
    }

    /**
     * Replaces all state from the compound: the maps are cleared first, then each list is read
     * entry by entry, and an entry whose read throws a RuntimeException is left out while the rest
     * still load. Profiles get bindProfile but no owner entity, and keys are rebuilt from each
     * record's own ids, with pairKey normalising pair order.
     */
    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        this.profiles.clear();
        this.relationships.clear();
        this.villagerPairs.clear();

        NBTTagList profileList = nbt.func_150295_c("profiles", 10);
        for (int i = 0; i < profileList.func_74745_c(); i++) {
            try {
                VillagerProfile profile = VillagerProfile.readFromNBT(profileList.func_150305_b(i));
                this.bindProfile(profile);
                this.profiles.put(profile.getVillagerId(), profile);
            } catch (RuntimeException ignored) {
            }
        }

        NBTTagList relationshipList = nbt.func_150295_c("relationships", 10);
        for (int i = 0; i < relationshipList.func_74745_c(); i++) {
            try {
                VillagerRelationshipRecord r = VillagerRelationshipRecord.readFromNBT(relationshipList.func_150305_b(i));
                this.relationships.put(relationshipKey(r.getPlayerId(), r.getVillagerId()), r);
            } catch (RuntimeException ignored) {
            }
        }

        NBTTagList pairList = nbt.func_150295_c("villagerPairs", 10);
        for (int i = 0; i < pairList.func_74745_c(); i++) {
            try {
                VillagerPairRelationshipRecord r = VillagerPairRelationshipRecord.readFromNBT(pairList.func_150305_b(i));
                this.villagerPairs.put(pairKey(r.getVillagerA(), r.getVillagerB()), r);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Writes each map's values as a list under the same keys func_76184_a reads, then returns the
     * compound it was given.
     */
    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagList profileList = new NBTTagList();
        for (VillagerProfile profile : this.profiles.values()) {
            profileList.func_74742_a(profile.writeToNBT());
        }
        compound.func_74782_a("profiles", profileList);

        NBTTagList relationshipList = new NBTTagList();
        for (VillagerRelationshipRecord r : this.relationships.values()) {
            relationshipList.func_74742_a(r.writeToNBT());
        }
        compound.func_74782_a("relationships", relationshipList);

        NBTTagList pairList = new NBTTagList();
        for (VillagerPairRelationshipRecord r : this.villagerPairs.values()) {
            pairList.func_74742_a(r.writeToNBT());
        }
        compound.func_74782_a("villagerPairs", pairList);
        return compound;
    }

    /**
     * Only OK means a spouse link was written.
     */
    public enum MarriageResult {
        OK,
        INVALID,
        PLAYER_ALREADY_MARRIED,
        VILLAGER_ALREADY_MARRIED,
        TOO_YOUNG,
        NOT_ENOUGH_AFFECTION,
        NOT_ENOUGH_FAMILIARITY,
        NOT_ENOUGH_ROMANCE
    }

    /**
     * Only GRANTED and REVOKED change the relationship record.
     */
    public enum InventoryAccessResult {
        GRANTED,
        REVOKED,
        FAMILY_AUTOMATIC,
        OPEN_BY_CONFIG,
        NOT_TRUSTED_ENOUGH,
        INVALID
    }

    /**
     * On cooldown success is false and every delta is 0; on success remainingCooldownTicks is 0.
     */
    public static final class InteractionOutcome {
        public final boolean success;
        public final boolean cooldown;
        public final VillagerProfile profile;
        public final VillagerRelationshipRecord relationship;
        public final int affectionDelta;
        public final int familiarityDelta;
        public final int romanceDelta;
        public final long remainingCooldownTicks;

        private InteractionOutcome(boolean success, boolean cooldown, VillagerProfile profile, VillagerRelationshipRecord relationship,
                int affectionDelta, int familiarityDelta, int romanceDelta, long remainingCooldownTicks) {
            this.success = success;
            this.cooldown = cooldown;
            this.profile = profile;
            this.relationship = relationship;
            this.affectionDelta = affectionDelta;
            this.familiarityDelta = familiarityDelta;
            this.romanceDelta = romanceDelta;
            this.remainingCooldownTicks = remainingCooldownTicks;
        }

        public static InteractionOutcome success(VillagerProfile profile, VillagerRelationshipRecord relationship,
                int affectionDelta, int familiarityDelta, int romanceDelta) {
            return new InteractionOutcome(true, false, profile, relationship, affectionDelta, familiarityDelta, romanceDelta, 0L);
        }

        public static InteractionOutcome cooldown(VillagerProfile profile, VillagerRelationshipRecord relationship, long remainingCooldownTicks) {
            return new InteractionOutcome(false, true, profile, relationship, 0, 0, 0, remainingCooldownTicks);
        }
    }

    /**
     * A cooldown result reports zero deltas and a repeatPercent of 100; on success affectionDelta
     * is the scaled score.
     */
    public static final class GiftOutcome {
        public final boolean success;
        public final boolean cooldown;
        public final VillagerProfile profile;
        public final VillagerRelationshipRecord relationship;
        public final GiftEvaluator.Evaluation evaluation;
        public final int affectionDelta;
        public final int familiarityDelta;
        public final int romanceDelta;
        public final int repeatPercent;
        public final long remainingCooldownTicks;

        private GiftOutcome(boolean success, boolean cooldown, VillagerProfile profile, VillagerRelationshipRecord relationship,
                GiftEvaluator.Evaluation evaluation, int affectionDelta, int familiarityDelta, int romanceDelta, int repeatPercent,
                long remainingCooldownTicks) {
            this.success = success;
            this.cooldown = cooldown;
            this.profile = profile;
            this.relationship = relationship;
            this.evaluation = evaluation;
            this.affectionDelta = affectionDelta;
            this.familiarityDelta = familiarityDelta;
            this.romanceDelta = romanceDelta;
            this.repeatPercent = repeatPercent;
            this.remainingCooldownTicks = remainingCooldownTicks;
        }

        public static GiftOutcome success(VillagerProfile profile, VillagerRelationshipRecord relationship,
                GiftEvaluator.Evaluation evaluation, int affectionDelta, int familiarityDelta, int romanceDelta, int repeatPercent) {
            return new GiftOutcome(true, false, profile, relationship, evaluation, affectionDelta, familiarityDelta, romanceDelta, repeatPercent, 0L);
        }

        public static GiftOutcome cooldown(VillagerProfile profile, VillagerRelationshipRecord relationship,
                GiftEvaluator.Evaluation evaluation, long remainingCooldownTicks) {
            return new GiftOutcome(false, true, profile, relationship, evaluation, 0, 0, 0, 100, remainingCooldownTicks);
        }
    }

    /**
     * When performed is false, a, b and relationship are null, so callers check performed first;
     * familyInteraction carries the close-family flag.
     */
    public static final class SocialOutcome {
        public final boolean performed;
        public final VillagerProfile a;
        public final VillagerProfile b;
        public final VillagerPairRelationshipRecord relationship;
        public final int affinityDelta;
        public final int familiarityDelta;
        public final int romanceDelta;
        public final boolean married;
        public final boolean familyInteraction;
        public final boolean proposalStarted;
        public final boolean proposalAccepted;
        public final boolean proposalRejected;
        public final boolean pregnancyStarted;

        private SocialOutcome(boolean performed, VillagerProfile a, VillagerProfile b, VillagerPairRelationshipRecord relationship,
                int affinityDelta, int familiarityDelta, int romanceDelta, boolean married, boolean familyInteraction,
                boolean proposalStarted, boolean proposalAccepted, boolean proposalRejected, boolean pregnancyStarted) {
            this.performed = performed;
            this.a = a;
            this.b = b;
            this.relationship = relationship;
            this.affinityDelta = affinityDelta;
            this.familiarityDelta = familiarityDelta;
            this.romanceDelta = romanceDelta;
            this.married = married;
            this.familyInteraction = familyInteraction;
            this.proposalStarted = proposalStarted;
            this.proposalAccepted = proposalAccepted;
            this.proposalRejected = proposalRejected;
            this.pregnancyStarted = pregnancyStarted;
        }

        public static SocialOutcome notPerformed() {
            return new SocialOutcome(false, null, null, null, 0, 0, 0, false, false, false, false, false, false);
        }

        public static SocialOutcome performed(VillagerProfile a, VillagerProfile b, VillagerPairRelationshipRecord relationship,
                int affinityDelta, int familiarityDelta, int romanceDelta, boolean married, boolean familyInteraction,
                boolean proposalStarted, boolean proposalAccepted, boolean proposalRejected, boolean pregnancyStarted) {
            return new SocialOutcome(true, a, b, relationship, affinityDelta, familiarityDelta, romanceDelta, married, familyInteraction, proposalStarted, proposalAccepted, proposalRejected, pregnancyStarted);
        }
    }
}
