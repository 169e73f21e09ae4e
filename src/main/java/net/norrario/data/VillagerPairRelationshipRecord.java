/*
 * Tracks the relationship between two villagers, all timed in world ticks: affinity, familiarity
 * and romance scores updated by socialize, a proposal with its cooldown, a pregnancy window and a
 * dependent child. The constructor orders the two UUIDs by their string form, so either argument
 * order builds the same pair. Timestamps use 0 to mean unset, which is why the begin methods raise
 * the time to at least 1. getTier derives a label from the scores, and writeToNBT and readFromNBT
 * persist every field, clamping the scores again on read.
 */
package net.norrario.data;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Data-driven pair metadata, persisted via NBT.
 */
public class VillagerPairRelationshipRecord {
    private final UUID villagerA;
    private final UUID villagerB;

    /**
     * Affinity stays within -100..100, while familiarity and romance stay within 0..100; every
     * writer enforces this through clamp.
     */
    private int affinity;
    private int familiarity;
    private int romance;
    private int socialCount;
    private long lastSocialAt;

    /**
     * Zero means no proposal is pending, and any positive tick value marks one.
     */
    private long proposalAt;
    private long proposalCooldownUntil;
    private long pregnancyStartedAt;
    /**
     * A pregnancy counts only while the start is positive and the due time is later than the
     * start.
     */
    private long pregnancyDueAt;
    private UUID activeChildId;
    private long lastBirthAt;

    public VillagerPairRelationshipRecord(UUID a, UUID b) {
        // Canonical order, so (a, b) and (b, a) describe the same pair
        if (a.toString().compareTo(b.toString()) <= 0) {
            this.villagerA = a;
            this.villagerB = b;
        } else {
            this.villagerA = b;
            this.villagerB = a;
        }
    }

    public UUID getVillagerA() {
        return villagerA;
    }

    public UUID getVillagerB() {
        return villagerB;
    }

    public int getAffinity() {
        return affinity;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getRomance() {
        return romance;
    }

    public int getSocialCount() {
        return socialCount;
    }

    public long getLastSocialAt() {
        return lastSocialAt;
    }

    public long getProposalAt() {
        return proposalAt;
    }

    public long getProposalCooldownUntil() {
        return proposalCooldownUntil;
    }

    public long getPregnancyStartedAt() {
        return pregnancyStartedAt;
    }

    public long getPregnancyDueAt() {
        return pregnancyDueAt;
    }

    public UUID getActiveChildId() {
        return activeChildId;
    }

    public long getLastBirthAt() {
        return lastBirthAt;
    }

    /**
     * Each delta is added and then clamped, so affinity 95 plus 10 stays at 100. Every call counts
     * as one interaction, whatever the deltas are.
     */
    public void socialize(int affinityDelta, int familiarityDelta, int romanceDelta, long worldTime) {
        this.affinity = clamp(this.affinity + affinityDelta, -100, 100);
        this.familiarity = clamp(this.familiarity + familiarityDelta, 0, 100);
        this.romance = clamp(this.romance + romanceDelta, 0, 100);
        this.socialCount++;
        this.lastSocialAt = worldTime;
    }

    public boolean hasPendingProposal() {
        return proposalAt > 0L;
    }

    public boolean canPropose(long worldTime) {
        return !hasPendingProposal() && worldTime >= proposalCooldownUntil;
    }

    public void beginProposal(long worldTime) {
        // World time 0 is raised to 1, because a proposalAt of zero would read as no proposal.
        this.proposalAt = Math.max(1L, worldTime);
    }

    public void acceptProposal() {
        this.proposalAt = 0L;
        this.proposalCooldownUntil = 0L;
    }

    /**
     * The cooldown only ever extends: with an existing value of 500, time 100 and cooldown 200, it
     * stays at 500. A negative cooldown counts as 0. Rejection also costs 12 romance and 4
     * affinity, both clamped.
     */
    public void rejectProposal(long worldTime, long cooldownTicks) {
        this.proposalAt = 0L;
        this.proposalCooldownUntil = Math.max(this.proposalCooldownUntil, worldTime + Math.max(0L, cooldownTicks));
        this.romance = clamp(this.romance - 12, 0, 100);
        this.affinity = clamp(this.affinity - 4, -100, 100);
    }

    public void clearProposal() {
        this.proposalAt = 0L;
    }

    public boolean isPregnant() {
        return pregnancyStartedAt > 0L && pregnancyDueAt > pregnancyStartedAt;
    }

    public boolean isPregnancyDue(long worldTime) {
        return isPregnant() && worldTime >= pregnancyDueAt;
    }

    public boolean hasDependentBaby() {
        return activeChildId != null;
    }

    /**
     * Blocked while pregnant or while a child is recorded. Otherwise it is allowed when no birth
     * is recorded or enough ticks have passed; for example, a birth at 1000 with cooldown 500
     * allows it from 1500.
     */
    public boolean canStartPregnancy(long worldTime, long birthCooldownTicks) {
        if (isPregnant() || hasDependentBaby()) {
            return false;
        }
        return lastBirthAt <= 0L || (worldTime - lastBirthAt) >= Math.max(0L, birthCooldownTicks);
    }

    public void beginPregnancy(long worldTime, long durationTicks) {
        this.pregnancyStartedAt = Math.max(1L, worldTime);
        // Duration is at least 1, so the due time is always later than the start and isPregnant
        // becomes true.
        this.pregnancyDueAt = this.pregnancyStartedAt + Math.max(1L, durationTicks);
    }

    public void completePregnancy(UUID childId, long worldTime) {
        this.pregnancyStartedAt = 0L;
        this.pregnancyDueAt = 0L;
        this.activeChildId = childId;
        // A birth at time 0 or earlier stores 0, which canStartPregnancy treats as no earlier
        // birth.
        this.lastBirthAt = Math.max(0L, worldTime);
    }

    public void clearPregnancy() {
        this.pregnancyStartedAt = 0L;
        this.pregnancyDueAt = 0L;
    }

    /**
     * A null id clears the child unconditionally; otherwise only a matching id clears it.
     */
    public void clearActiveChild(UUID childId) {
        if (childId == null || childId.equals(activeChildId)) {
            this.activeChildId = null;
        }
    }

    /**
     * Checks run in order and the first match wins. Romance 80 with affinity 65 gives romantic,
     * although affinity 65 with familiarity 60 would also qualify as friend. Affinity -50 gives
     * disliked before familiarity is looked at.
     */
    public String getTier() {
        if (romance >= 70 && affinity >= 60) {
            return "romantic";
        }
        if (affinity >= 70 && familiarity >= 55) {
            return "close_friend";
        }
        if (affinity >= 35 && familiarity >= 25) {
            return "friend";
        }
        if (affinity <= -40) {
            return "disliked";
        }
        if (familiarity >= 10) {
            return "acquaintance";
        }
        return "stranger";
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("villagerA", villagerA.toString());
        tag.func_74778_a("villagerB", villagerB.toString());
        tag.func_74768_a("affinity", affinity);
        tag.func_74768_a("familiarity", familiarity);
        tag.func_74768_a("romance", romance);
        tag.func_74768_a("socialCount", socialCount);
        tag.func_74772_a("lastSocialAt", lastSocialAt);
        tag.func_74772_a("proposalAt", proposalAt);
        tag.func_74772_a("proposalCooldownUntil", proposalCooldownUntil);
        tag.func_74772_a("pregnancyStartedAt", pregnancyStartedAt);
        tag.func_74772_a("pregnancyDueAt", pregnancyDueAt);
        // The child entry is written only when a child exists, so on read its absence leaves
        // activeChildId null.
        if (activeChildId != null) {
            tag.func_74778_a("activeChildId", activeChildId.toString());
        }
        tag.func_74772_a("lastBirthAt", lastBirthAt);
        return tag;
    }

    public static VillagerPairRelationshipRecord readFromNBT(NBTTagCompound tag) {
        // A malformed pair id is not caught here, so UUID.fromString's IllegalArgumentException
        // reaches the caller. The constructor then puts the ids back into canonical order.
        UUID a = UUID.fromString(tag.func_74779_i("villagerA"));
        UUID b = UUID.fromString(tag.func_74779_i("villagerB"));
        VillagerPairRelationshipRecord record = new VillagerPairRelationshipRecord(a, b);
        // Stored scores are clamped again, so a stored 150 loads as 100, and socialCount is
        // floored at 0.
        record.affinity = clamp(tag.func_74762_e("affinity"), -100, 100);
        record.familiarity = clamp(tag.func_74762_e("familiarity"), 0, 100);
        record.romance = clamp(tag.func_74762_e("romance"), 0, 100);
        record.socialCount = Math.max(0, tag.func_74762_e("socialCount"));
        record.lastSocialAt = tag.func_74763_f("lastSocialAt");
        record.proposalAt = tag.func_74763_f("proposalAt");
        record.proposalCooldownUntil = tag.func_74763_f("proposalCooldownUntil");
        record.pregnancyStartedAt = tag.func_74763_f("pregnancyStartedAt");
        record.pregnancyDueAt = tag.func_74763_f("pregnancyDueAt");
        // An unparsable child id is dropped, which leaves the pair with no active child.
        if (tag.func_74764_b("activeChildId")) {
            try {
                record.activeChildId = UUID.fromString(tag.func_74779_i("activeChildId"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        record.lastBirthAt = tag.func_74763_f("lastBirthAt");
        return record;
    }

    /**
     * Caps the value at max first and then floors it at min; callers always pass min no greater
     * than max.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
