/*
 * Tracks how one player relates to one villager: three bounded scores, interaction and gift
 * counters, and the state used to weaken repeated gifts. Talks go through applyInteraction and
 * gifts through applyGift; both clamp each score and record the world time. getGiftRepeatPercent
 * reads the same gift state to scale a gift before it is applied. getTier maps the scores to a
 * label, and writeToNBT and readFromNBT round-trip every field under matching keys, clamping
 * scores again on load.
 */
package net.norrario.data;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class VillagerRelationshipRecord {
    private final UUID playerId;
    private final UUID villagerId;
    /**
     * Kept within -100 to 100; familiarity and romance below are kept within 0 to 100.
     */
    private int affection;
    private int familiarity;
    private int romance;
    private int interactionCount;
    private long lastInteractionAt;
    private int giftCount;
    private long lastGiftAt;
    /**
     * Empty means no keyed gift has been recorded; applyGift stores a null key as empty.
     */
    private String lastGiftKey = "";
    private int sameGiftStreak;
    private boolean inventoryAccessGranted;

    public VillagerRelationshipRecord(UUID playerId, UUID villagerId) {
        this.playerId = playerId;
        this.villagerId = villagerId;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public UUID getVillagerId() {
        return villagerId;
    }

    public int getAffection() {
        return affection;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getRomance() {
        return romance;
    }

    public int getInteractionCount() {
        return interactionCount;
    }

    public long getLastInteractionAt() {
        return lastInteractionAt;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public long getLastGiftAt() {
        return lastGiftAt;
    }

    public String getLastGiftKey() {
        return lastGiftKey;
    }

    public int getSameGiftStreak() {
        return sameGiftStreak;
    }

    public boolean isInventoryAccessGranted() {
        return inventoryAccessGranted;
    }

    public void setInventoryAccessGranted(boolean inventoryAccessGranted) {
        this.inventoryAccessGranted = inventoryAccessGranted;
    }

    /**
     * Each delta is added and then clamped, so affection 95 plus 10 stores 100 and the excess is
     * lost rather than carried forward.
     */
    public void applyInteraction(int affectionDelta, int familiarityDelta, int romanceDelta, long worldTime) {
        affection = clamp(affection + affectionDelta, -100, 100);
        familiarity = clamp(familiarity + familiarityDelta, 0, 100);
        romance = clamp(romance + romanceDelta, 0, 100);
        interactionCount++;
        lastInteractionAt = worldTime;
    }

    // Percentage of a gift's effect that still applies when the same gift is repeated within the window.
    public int getGiftRepeatPercent(String giftKey, long worldTime, long repeatWindowTicks) {
        // A gift counts as a repeat only if its key is non-empty and equals the last one, the last
        // gift time is positive, and the gap is within the window; a gift logged at time 0 never
        // starts a chain.
        boolean sameRecent = giftKey != null && !giftKey.isEmpty()
                && giftKey.equals(lastGiftKey)
                && lastGiftAt > 0L
                && worldTime - lastGiftAt <= repeatWindowTicks;
        // Predicts the streak that applyGift will set, so call this before applyGift; with a
        // streak of 2 and the same key within the window, nextStreak is 3 and the result is 40.
        int nextStreak = sameRecent ? sameGiftStreak + 1 : 1;
        if (nextStreak <= 1) {
            return 100;
        }
        if (nextStreak == 2) {
            return 70;
        }
        if (nextStreak == 3) {
            return 40;
        }
        if (nextStreak == 4) {
            return 20;
        }
        return 10;
    }

    /**
     * Counts a gift as an interaction too but leaves lastInteractionAt unchanged; deltas are
     * applied as given, so any repeat scaling must already be in them.
     */
    public void applyGift(int affectionDelta, int familiarityDelta, int romanceDelta, long worldTime, String giftKey, long repeatWindowTicks) {
        affection = clamp(affection + affectionDelta, -100, 100);
        familiarity = clamp(familiarity + familiarityDelta, 0, 100);
        romance = clamp(romance + romanceDelta, 0, 100);
        interactionCount++;
        giftCount++;

        boolean sameRecent = giftKey != null && !giftKey.isEmpty()
                && giftKey.equals(lastGiftKey)
                && lastGiftAt > 0L
                && worldTime - lastGiftAt <= repeatWindowTicks;
        // Uses the same repeat test as getGiftRepeatPercent; Math.max keeps a continued streak at
        // least 1.
        sameGiftStreak = sameRecent ? Math.max(1, sameGiftStreak + 1) : 1;
        lastGiftKey = giftKey == null ? "" : giftKey;
        lastGiftAt = worldTime;
    }

    public String getTier() {
        // Checks run in order and the first match wins: affection 80, romance 75 and familiarity 0
        // give romantic; affection -60 with familiarity 50 gives disliked before acquaintance is
        // tested.
        if (romance >= 70 && affection >= 70) {
            return "romantic";
        }
        if (affection >= 75 && familiarity >= 60) {
            return "close_friend";
        }
        if (affection >= 40 && familiarity >= 30) {
            return "friend";
        }
        if (affection <= -50) {
            return "disliked";
        }
        if (familiarity >= 10) {
            return "acquaintance";
        }
        return "stranger";
    }

    /**
     * Every key written here must match the one read in readFromNBT, or that field will not
     * round-trip.
     */
    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("playerId", playerId.toString());
        tag.func_74778_a("villagerId", villagerId.toString());
        tag.func_74768_a("affection", affection);
        tag.func_74768_a("familiarity", familiarity);
        tag.func_74768_a("romance", romance);
        tag.func_74768_a("interactionCount", interactionCount);
        tag.func_74772_a("lastInteractionAt", lastInteractionAt);
        tag.func_74768_a("giftCount", giftCount);
        tag.func_74772_a("lastGiftAt", lastGiftAt);
        tag.func_74778_a("lastGiftKey", lastGiftKey == null ? "" : lastGiftKey);
        tag.func_74768_a("sameGiftStreak", sameGiftStreak);
        tag.func_74757_a("inventoryAccessGranted", inventoryAccessGranted);
        return tag;
    }

    public static VillagerRelationshipRecord readFromNBT(NBTTagCompound tag) {
        // UUID.fromString throws IllegalArgumentException on a malformed id string, so a damaged
        // tag fails the whole load.
        UUID playerId = UUID.fromString(tag.func_74779_i("playerId"));
        UUID villagerId = UUID.fromString(tag.func_74779_i("villagerId"));
        VillagerRelationshipRecord record = new VillagerRelationshipRecord(playerId, villagerId);
        // Scores are re-clamped and counters floored at 0, so out-of-range stored values fall back
        // inside the ranges the update methods keep.
        record.affection = clamp(tag.func_74762_e("affection"), -100, 100);
        record.familiarity = clamp(tag.func_74762_e("familiarity"), 0, 100);
        record.romance = clamp(tag.func_74762_e("romance"), 0, 100);
        record.interactionCount = Math.max(0, tag.func_74762_e("interactionCount"));
        record.lastInteractionAt = tag.func_74763_f("lastInteractionAt");
        record.giftCount = Math.max(0, tag.func_74762_e("giftCount"));
        record.lastGiftAt = tag.func_74763_f("lastGiftAt");
        record.lastGiftKey = tag.func_74779_i("lastGiftKey");
        record.sameGiftStreak = Math.max(0, tag.func_74762_e("sameGiftStreak"));
        record.inventoryAccessGranted = tag.func_74767_n("inventoryAccessGranted");
        return record;
    }

    /**
     * Caps at max, then lifts to min; clamp(130, 0, 100) gives 100 and clamp(-5, 0, 100) gives 0.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
