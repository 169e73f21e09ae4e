/*
 * Holds the saved record for one villager: identity, appearance, gift preferences, mood, owner
 * orders, home and workplace positions, work counters and family links, and converts it to and
 * from an NBT compound. The constructors turn null inputs into defaults and derive appearance and
 * gift preferences from the villager id, so a profile is usable before any saved data exists. The
 * mutators keep paired state consistent, such as the command owner with the command mode and the
 * work schedule with the workplace. writeToNBT stores optional fields only when they are set.
 * readFromNBT builds a profile through the long constructor and then overlays the stored values,
 * using defaults or derived values when keys are absent or malformed.
 */
package net.norrario.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class VillagerProfile {
    /**
     * Fixed identity and the seed for derived appearance and gift preferences; writeToNBT calls
     * toString on it, so it must not be null when saving.
     */
    private final UUID villagerId;
    private String displayName;
    private GenderIdentity gender;
    private PronounSet pronouns;
    private VillagerPersonality personality;
    private int professionId;
    private long createdAt;
    private AppearanceTraits appearance;
    private final VillagerInventory inventory = new VillagerInventory();
    /**
     * Callers set this once the inventory has been filled; readFromNBT forces it true whenever
     * stored inventory contents were loaded.
     */
    private boolean inventoryInitialized;
    private GiftCategory favoriteGiftCategory;
    private GiftCategory dislikedGiftCategory;
    /**
     * Mood state: intensity stays in 0..100, and every path in applyMood, decayMood and
     * readFromNBT that leaves intensity at zero also leaves the mood NEUTRAL; moodUpdatedAt is the
     * tick from which decayMood measures elapsed time.
     */
    private VillagerMood mood = VillagerMood.NEUTRAL;
    private int moodIntensity;
    private long moodUpdatedAt;
    private VillagerCommandMode commandMode = VillagerCommandMode.ROAM;
    /**
     * Meaningful only outside ROAM; setCommandMode and readFromNBT null it for ROAM.
     */
    private UUID commandOwnerId;
    /**
     * The flag is what makes the coordinates below valid. clearHome drops only the flag, so old
     * coordinates stay in memory but are neither reported as a home nor saved.
     */
    private boolean homeSet;
    private int homeDimension;
    private int homeX;
    private int homeY;
    private int homeZ;
    /**
     * Same rule as the home flag: clearWorkplace keeps the coordinates, but they are ignored and
     * not saved once the flag is false.
     */
    private boolean workplaceSet;
    private int workplaceDimension;
    private int workplaceX;
    private int workplaceY;
    private int workplaceZ;
    private VillagerWorkRole workRole = VillagerWorkRole.AUTO;
    /**
     * Runtime state only: writeToNBT does not store it, and every load resets it to OFF_DUTY.
     */
    private VillagerWorkActivity workActivity = VillagerWorkActivity.OFF_DUTY;
    /**
     * setWorkScheduleEnabled and clearWorkplace keep this false while no workplace is set.
     */
    private boolean workScheduleEnabled;
    private long lastWorkActionAt;
    private int workActionCount;
    private FamilyMemberType spouseType;
    private UUID spouseId;
    private long marriedAt;
    private boolean deceased;
    private long diedAt;
    private UUID activeBabyId;
    private UUID originChildId;
    /**
     * Child ids in insertion order, with no nulls or duplicates; addChild and readFromNBT both
     * skip repeats.
     */
    private final List<UUID> children = new ArrayList<>();

    public VillagerProfile(UUID villagerId, String displayName, GenderIdentity gender, PronounSet pronouns,
            VillagerPersonality personality, int professionId, long createdAt) {
        // Uses appearance derived from the id and the given gender.
        this(villagerId, displayName, gender, pronouns, personality, professionId, createdAt,
                AppearanceTraits.fromSeed(villagerId, gender));
    }

    public VillagerProfile(UUID villagerId, String displayName, GenderIdentity gender, PronounSet pronouns,
            VillagerPersonality personality, int professionId, long createdAt, AppearanceTraits appearance) {
        this.villagerId = villagerId;
        this.displayName = sanitizeName(displayName);
        this.gender = gender == null ? GenderIdentity.UNSPECIFIED : gender;
        this.pronouns = pronouns == null ? PronounSet.UNSPECIFIED : pronouns;
        this.personality = personality == null ? VillagerPersonality.FRIENDLY : personality;
        this.professionId = professionId;
        this.createdAt = createdAt;
        // Gift preferences are derived only after personality has been defaulted, so a null
        // personality still yields preferences; the chosen favorite is passed to the disliked
        // derivation.
        this.favoriteGiftCategory = GiftCategory.seededFavorite(villagerId, this.personality);
        this.dislikedGiftCategory = GiftCategory.seededDisliked(villagerId, this.personality,
                this.favoriteGiftCategory);
        // Mood decay counts from the creation time until the first mood change.
        this.moodUpdatedAt = createdAt;
        // A null appearance falls back to the derived one, using the gender after it has been
        // defaulted.
        this.appearance = appearance == null ? AppearanceTraits.fromSeed(villagerId, this.gender) : appearance;
        // The inventory title follows the sanitized name; setDisplayName repeats this step so the
        // two stay in step.
        this.inventory.setDisplayName(this.displayName + "'s Inventory");
    }

    public UUID getVillagerId() {
        return villagerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public GenderIdentity getGender() {
        return gender;
    }

    public PronounSet getPronouns() {
        return pronouns;
    }

    public VillagerPersonality getPersonality() {
        return personality;
    }

    public int getProfessionId() {
        return professionId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public AppearanceTraits getAppearance() {
        return appearance;
    }

    public VillagerInventory getInventory() {
        return inventory;
    }

    public boolean isInventoryInitialized() {
        return inventoryInitialized;
    }

    public GiftCategory getFavoriteGiftCategory() {
        return favoriteGiftCategory;
    }

    public GiftCategory getDislikedGiftCategory() {
        return dislikedGiftCategory;
    }

    public VillagerMood getMood() {
        return mood;
    }

    public int getMoodIntensity() {
        return moodIntensity;
    }

    public long getMoodUpdatedAt() {
        return moodUpdatedAt;
    }

    public void setInventoryInitialized(boolean inventoryInitialized) {
        this.inventoryInitialized = inventoryInitialized;
    }

    public VillagerCommandMode getCommandMode() {
        return commandMode;
    }

    public UUID getCommandOwnerId() {
        return commandOwnerId;
    }

    public boolean hasHome() {
        return homeSet;
    }

    public int getHomeDimension() {
        return homeDimension;
    }

    public int getHomeX() {
        return homeX;
    }

    public int getHomeY() {
        return homeY;
    }

    public int getHomeZ() {
        return homeZ;
    }

    public boolean hasWorkplace() {
        return workplaceSet;
    }

    public int getWorkplaceDimension() {
        return workplaceDimension;
    }

    public int getWorkplaceX() {
        return workplaceX;
    }

    public int getWorkplaceY() {
        return workplaceY;
    }

    public int getWorkplaceZ() {
        return workplaceZ;
    }

    public VillagerWorkRole getWorkRole() {
        return workRole;
    }

    public VillagerWorkActivity getWorkActivity() {
        return workActivity;
    }

    public boolean isWorkScheduleEnabled() {
        return workScheduleEnabled;
    }

    public long getLastWorkActionAt() {
        return lastWorkActionAt;
    }

    public int getWorkActionCount() {
        return workActionCount;
    }

    public FamilyMemberType getSpouseType() {
        return spouseType;
    }

    public UUID getSpouseId() {
        return spouseId;
    }

    public long getMarriedAt() {
        return marriedAt;
    }

    public boolean isDeceased() {
        return deceased;
    }

    public long getDiedAt() {
        return diedAt;
    }

    public UUID getActiveBabyId() {
        return activeBabyId;
    }

    public UUID getOriginChildId() {
        return originChildId;
    }

    public List<UUID> getChildren() {
        // Returns a read-only view that reflects later addChild calls; changes must go through
        // addChild.
        return Collections.unmodifiableList(children);
    }

    public boolean isMarried() {
        // Needs both parts; setSpouse and readFromNBT set or clear them together, and writeToNBT
        // uses the same test.
        return spouseType != null && spouseId != null;
    }

    public void setDisplayName(String displayName) {
        this.displayName = sanitizeName(displayName);
        this.inventory.setDisplayName(this.displayName + "'s Inventory");
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setAppearance(AppearanceTraits appearance) {
        // A null argument is ignored and the current appearance is kept.
        if (appearance != null) {
            this.appearance = appearance;
        }
    }

    /**
     * Null entries become MISC. If the two categories end up equal, for example when both are
     * null, the disliked category is derived again from the id and personality.
     */
    public void setGiftPreferences(GiftCategory favorite, GiftCategory disliked) {
        this.favoriteGiftCategory = favorite == null ? GiftCategory.MISC : favorite;
        this.dislikedGiftCategory = disliked == null ? GiftCategory.MISC : disliked;
        if (this.dislikedGiftCategory == this.favoriteGiftCategory) {
            this.dislikedGiftCategory = GiftCategory.seededDisliked(villagerId, personality, favoriteGiftCategory);
        }
    }

    /**
     * Blends a new mood into the current one, checking these cases in order: clear to NEUTRAL,
     * reinforce the same mood, let positive input wear down grief, let a weaker opposite mood wear
     * down a stronger one, otherwise replace outright. Each path stamps moodUpdatedAt with the
     * world time, clamped at zero.
     */
    public void applyMood(VillagerMood target, int strength, long worldTime) {
        if (target == null) {
            target = VillagerMood.NEUTRAL;
        }
        // Strength is clamped to 0..100, so input outside that range cannot push intensity past
        // it.
        strength = Math.max(0, Math.min(100, strength));
        if (target == VillagerMood.NEUTRAL || strength == 0) {
            mood = VillagerMood.NEUTRAL;
            moodIntensity = 0;
            moodUpdatedAt = Math.max(0L, worldTime);
            return;
        }

        // Reinforcement: with intensity 40 and strength 20, the result is max(40, 20) + max(1,
        // 20/4) = 45, capped at 100.
        if (mood == target) {
            moodIntensity = Math.min(100, Math.max(moodIntensity, strength)
                    + Math.max(1, strength / 4));
            moodUpdatedAt = Math.max(0L, worldTime);
            return;
        }

        // Positive input against grief only wears it down: intensity 30 and strength 30 become 30
        // - 10 = 20. The target mood takes over only when intensity reaches zero, and then at half
        // the strength, at least 1.
        if (mood == VillagerMood.GRIEVING && target.isPositive() && moodIntensity > 0) {
            moodIntensity = Math.max(0, moodIntensity - Math.max(1, strength / 3));
            moodUpdatedAt = Math.max(0L, worldTime);
            if (moodIntensity == 0) {
                mood = target;
                moodIntensity = Math.max(1, strength / 2);
            }
            return;
        }

        // Opposite valences, with a product below zero, and a current mood stronger than the
        // input: intensity 60 against strength 40 becomes 60 - 20 = 40, and a result of zero
        // leaves the villager NEUTRAL. If the input is at least as strong, this case is skipped
        // and the target replaces the mood.
        if (mood != VillagerMood.NEUTRAL && mood.getValence() * target.getValence() < 0
                && moodIntensity > strength) {
            moodIntensity = Math.max(0, moodIntensity - Math.max(1, strength / 2));
            moodUpdatedAt = Math.max(0L, worldTime);
            if (moodIntensity == 0) {
                mood = VillagerMood.NEUTRAL;
            }
            return;
        }

        // Reached for a NEUTRAL current mood, a different mood of the same sign, or an opposite
        // mood no stronger than the input.
        mood = target;
        moodIntensity = strength;
        moodUpdatedAt = Math.max(0L, worldTime);
    }

    /**
     * Removes one intensity point for each full ticksPerPoint interval since moodUpdatedAt and
     * returns whether anything changed; a NEUTRAL mood or a non-positive interval changes nothing.
     */
    public boolean decayMood(long worldTime, long ticksPerPoint) {
        if (mood == VillagerMood.NEUTRAL || moodIntensity <= 0 || ticksPerPoint <= 0L) {
            return false;
        }
        // A world time earlier than the last update counts as no elapsed time.
        long elapsed = Math.max(0L, worldTime - moodUpdatedAt);
        // Capped to int range before the cast, so a very large gap cannot wrap to a negative
        // decay.
        int decay = (int) Math.min(Integer.MAX_VALUE, elapsed / ticksPerPoint);
        if (decay <= 0) {
            return false;
        }
        moodIntensity = Math.max(0, moodIntensity - decay);
        // Advances by the consumed ticks only, not to worldTime. With moodUpdatedAt 1000,
        // worldTime 3500 and ticksPerPoint 1000, decay is 2 and this becomes 3000, so the leftover
        // 500 ticks count toward the next point.
        moodUpdatedAt += decay * ticksPerPoint;
        if (moodIntensity == 0) {
            mood = VillagerMood.NEUTRAL;
        }
        return true;
    }

    public void setCommandMode(VillagerCommandMode commandMode, UUID commandOwnerId) {
        // Any non-ROAM mode keeps the given owner; ROAM, which includes a null mode, drops it.
        this.commandMode = commandMode == null ? VillagerCommandMode.ROAM : commandMode;
        this.commandOwnerId = this.commandMode == VillagerCommandMode.ROAM ? null : commandOwnerId;
    }

    public void setHome(int dimension, int x, int y, int z) {
        this.homeSet = true;
        this.homeDimension = dimension;
        this.homeX = x;
        this.homeY = y;
        this.homeZ = z;
    }

    public void clearHome() {
        this.homeSet = false;
    }

    public void setWorkplace(int dimension, int x, int y, int z) {
        this.workplaceSet = true;
        this.workplaceDimension = dimension;
        this.workplaceX = x;
        this.workplaceY = y;
        this.workplaceZ = z;
        // Setting a workplace also turns the work schedule on.
        this.workScheduleEnabled = true;
    }

    public void clearWorkplace() {
        this.workplaceSet = false;
        // Clearing the workplace also stops the schedule and puts the villager off duty.
        this.workScheduleEnabled = false;
        this.workActivity = VillagerWorkActivity.OFF_DUTY;
    }

    public void setWorkRole(VillagerWorkRole workRole) {
        this.workRole = workRole == null ? VillagerWorkRole.AUTO : workRole;
    }

    public void setWorkActivity(VillagerWorkActivity workActivity) {
        this.workActivity = workActivity == null ? VillagerWorkActivity.OFF_DUTY : workActivity;
    }

    public void setWorkScheduleEnabled(boolean enabled) {
        // Enabling has no effect unless a workplace is set.
        this.workScheduleEnabled = enabled && workplaceSet;
    }

    public void setLastWorkActionAt(long lastWorkActionAt) {
        this.lastWorkActionAt = Math.max(0L, lastWorkActionAt);
    }

    public void incrementWorkActionCount() {
        // Stops at Integer.MAX_VALUE instead of wrapping to a negative count.
        if (workActionCount < Integer.MAX_VALUE) {
            workActionCount++;
        }
    }

    public void setSpouse(FamilyMemberType type, UUID id, long worldTime) {
        // A null id clears the marriage: the type becomes null and marriedAt becomes 0, whatever
        // type is passed.
        this.spouseType = id == null ? null : type;
        this.spouseId = id;
        this.marriedAt = id == null ? 0L : worldTime;
    }

    public void markDeceased(long worldTime) {
        this.deceased = true;
        // Negative times are stored as 0.
        this.diedAt = Math.max(0L, worldTime);
    }

    public void clearDeceased() {
        this.deceased = false;
        this.diedAt = 0L;
    }

    public void setActiveBabyId(UUID activeBabyId) {
        this.activeBabyId = activeBabyId;
    }

    public void setOriginChildId(UUID originChildId) {
        this.originChildId = originChildId;
    }

    public void addChild(UUID childId) {
        if (childId != null && !children.contains(childId)) {
            children.add(childId);
        }
    }

    /**
     * Matches readFromNBT key for key. Optional values (command owner, home and workplace
     * coordinates, the spouse triple, death time, baby and origin-child ids) are stored only when
     * present, and readFromNBT treats their absence as unset. Work activity is not stored.
     */
    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("villagerId", villagerId.toString());
        tag.func_74778_a("displayName", displayName);
        tag.func_74778_a("gender", gender.name());
        tag.func_74778_a("pronouns", pronouns.name());
        tag.func_74778_a("personality", personality.name());
        tag.func_74768_a("professionId", professionId);
        tag.func_74772_a("createdAt", createdAt);
        tag.func_74782_a("appearance", appearance.writeToNBT());
        tag.func_74782_a("inventory", inventory.writeToNBT());
        tag.func_74757_a("inventoryInitialized", inventoryInitialized);
        tag.func_74778_a("favoriteGiftCategory", favoriteGiftCategory.getKey());
        tag.func_74778_a("dislikedGiftCategory", dislikedGiftCategory.getKey());
        tag.func_74778_a("mood", mood.getKey());
        tag.func_74768_a("moodIntensity", moodIntensity);
        tag.func_74772_a("moodUpdatedAt", moodUpdatedAt);
        tag.func_74778_a("commandMode", commandMode.name());
        if (commandOwnerId != null) {
            tag.func_74778_a("commandOwnerId", commandOwnerId.toString());
        }
        tag.func_74757_a("homeSet", homeSet);
        if (homeSet) {
            tag.func_74768_a("homeDimension", homeDimension);
            tag.func_74768_a("homeX", homeX);
            tag.func_74768_a("homeY", homeY);
            tag.func_74768_a("homeZ", homeZ);
        }
        tag.func_74757_a("workplaceSet", workplaceSet);
        if (workplaceSet) {
            tag.func_74768_a("workplaceDimension", workplaceDimension);
            tag.func_74768_a("workplaceX", workplaceX);
            tag.func_74768_a("workplaceY", workplaceY);
            tag.func_74768_a("workplaceZ", workplaceZ);
        }
        tag.func_74778_a("workRole", workRole.getKey());
        tag.func_74757_a("workScheduleEnabled", workScheduleEnabled);
        tag.func_74772_a("lastWorkActionAt", lastWorkActionAt);
        tag.func_74768_a("workActionCount", workActionCount);
        if (spouseType != null && spouseId != null) {
            tag.func_74778_a("spouseType", spouseType.name());
            tag.func_74778_a("spouseId", spouseId.toString());
            tag.func_74772_a("marriedAt", marriedAt);
        }
        tag.func_74757_a("deceased", deceased);
        if (deceased) {
            tag.func_74772_a("diedAt", diedAt);
        }
        if (activeBabyId != null) {
            tag.func_74778_a("activeBabyId", activeBabyId.toString());
        }
        if (originChildId != null) {
            tag.func_74778_a("originChildId", originChildId.toString());
        }

        // Each child id is wrapped in its own compound under "id", so readFromNBT can skip any
        // entry whose id does not parse.
        NBTTagList childList = new NBTTagList();
        for (UUID child : children) {
            NBTTagCompound childTag = new NBTTagCompound();
            childTag.func_74778_a("id", child.toString());
            childList.func_74742_a(childTag);
        }
        tag.func_74782_a("children", childList);
        return tag;
    }

    /**
     * Builds a profile through the full constructor, which sanitizes the name, defaults null enums
     * and derives gift preferences, then overlays the remaining stored state. A villagerId that
     * UUID.fromString rejects makes this method throw.
     */
    public static VillagerProfile readFromNBT(NBTTagCompound tag) {
        UUID id = UUID.fromString(tag.func_74779_i("villagerId"));
        GenderIdentity gender = GenderIdentity.fromString(tag.func_74779_i("gender"));
        VillagerProfile profile = new VillagerProfile(
                id,
                tag.func_74779_i("displayName"),
                gender,
                PronounSet.fromString(tag.func_74779_i("pronouns")),
                VillagerPersonality.fromString(tag.func_74779_i("personality")),
                tag.func_74762_e("professionId"),
                tag.func_74763_f("createdAt"),
                AppearanceTraits.readFromNBT(tag.func_74764_b("appearance") ? tag.func_74775_l("appearance") : null,
                        id, gender));
        // Stored gift categories replace the derived ones only when their keys exist. The equality
        // check after both also repairs saved data in which the two match.
        if (tag.func_74764_b("favoriteGiftCategory")) {
            profile.favoriteGiftCategory = GiftCategory.fromString(tag.func_74779_i("favoriteGiftCategory"));
        }
        if (tag.func_74764_b("dislikedGiftCategory")) {
            profile.dislikedGiftCategory = GiftCategory.fromString(tag.func_74779_i("dislikedGiftCategory"));
        }
        if (profile.favoriteGiftCategory == profile.dislikedGiftCategory) {
            profile.dislikedGiftCategory = GiftCategory.seededDisliked(id, profile.personality,
                    profile.favoriteGiftCategory);
        }
        profile.mood = VillagerMood.fromString(tag.func_74779_i("mood"));
        // Stored intensity is clamped to 0..100, and a zero value forces NEUTRAL to restore the
        // mood rule. A missing update time falls back to the creation time.
        profile.moodIntensity = Math.max(0, Math.min(100, tag.func_74762_e("moodIntensity")));
        profile.moodUpdatedAt = tag.func_74764_b("moodUpdatedAt") ? tag.func_74763_f("moodUpdatedAt")
                : profile.createdAt;
        if (profile.moodIntensity == 0) {
            profile.mood = VillagerMood.NEUTRAL;
        }
        // The spouse fields load together: if parsing throws IllegalArgumentException, all three
        // are reset, so the profile is never left half married.
        if (tag.func_74764_b("spouseId")) {
            try {
                profile.spouseId = UUID.fromString(tag.func_74779_i("spouseId"));
                profile.spouseType = FamilyMemberType.fromString(tag.func_74779_i("spouseType"));
                profile.marriedAt = tag.func_74763_f("marriedAt");
            } catch (IllegalArgumentException ignored) {
                profile.spouseId = null;
                profile.spouseType = null;
                profile.marriedAt = 0L;
            }
        }
        // When the tag holds stored inventory contents of the checked type, they are loaded and
        // the profile counts as initialized whatever the saved flag says; otherwise only the flag
        // is read.
        if (tag.func_150297_b("inventory", 9)) {
            profile.inventory.readFromNBT(tag.func_150295_c("inventory", 10));
            profile.inventoryInitialized = true;
        } else {
            profile.inventoryInitialized = tag.func_74767_n("inventoryInitialized");
        }

        // ROAM discards any stored owner, as setCommandMode does.
        profile.commandMode = VillagerCommandMode.fromString(tag.func_74779_i("commandMode"));
        profile.commandOwnerId = parseUuid(tag, "commandOwnerId");
        if (profile.commandMode == VillagerCommandMode.ROAM) {
            profile.commandOwnerId = null;
        }
        profile.homeSet = tag.func_74767_n("homeSet");
        if (profile.homeSet) {
            profile.homeDimension = tag.func_74762_e("homeDimension");
            profile.homeX = tag.func_74762_e("homeX");
            profile.homeY = tag.func_74762_e("homeY");
            profile.homeZ = tag.func_74762_e("homeZ");
        }
        profile.workplaceSet = tag.func_74767_n("workplaceSet");
        if (profile.workplaceSet) {
            profile.workplaceDimension = tag.func_74762_e("workplaceDimension");
            profile.workplaceX = tag.func_74762_e("workplaceX");
            profile.workplaceY = tag.func_74762_e("workplaceY");
            profile.workplaceZ = tag.func_74762_e("workplaceZ");
        }
        profile.workRole = VillagerWorkRole.fromString(tag.func_74779_i("workRole"));
        // Without the schedule key, the schedule is enabled exactly when a workplace is set.
        profile.workScheduleEnabled = tag.func_74764_b("workScheduleEnabled")
                ? tag.func_74767_n("workScheduleEnabled") : profile.workplaceSet;
        profile.lastWorkActionAt = Math.max(0L, tag.func_74763_f("lastWorkActionAt"));
        profile.workActionCount = Math.max(0, tag.func_74762_e("workActionCount"));
        // Activity is never stored, so every load starts off duty.
        profile.workActivity = VillagerWorkActivity.OFF_DUTY;
        profile.deceased = tag.func_74767_n("deceased");
        // diedAt is read only for deceased profiles and is 0 otherwise.
        profile.diedAt = profile.deceased ? tag.func_74763_f("diedAt") : 0L;
        profile.activeBabyId = parseUuid(tag, "activeBabyId");
        profile.originChildId = parseUuid(tag, "originChildId");

        // Malformed or repeated child ids are dropped, and the saved order of the rest is kept.
        NBTTagList childList = tag.func_150295_c("children", 10);
        for (int i = 0; i < childList.func_74745_c(); i++) {
            UUID child = parseUuid(childList.func_150305_b(i), "id");
            if (child != null && !profile.children.contains(child)) {
                profile.children.add(child);
            }
        }
        return profile;
    }

    /**
     * Returns null both for a missing key and for a value that UUID.fromString rejects, so a bad
     * optional id loads as unset instead of failing the whole load.
     */
    private static UUID parseUuid(NBTTagCompound tag, String key) {
        if (!tag.func_74764_b(key)) {
            return null;
        }
        try {
            return UUID.fromString(tag.func_74779_i(key));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Null or blank names become "Villager". Other names are trimmed and cut to 32 characters, so
     * "  Ann  " becomes "Ann".
     */
    private static String sanitizeName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "Villager";
        }
        String trimmed = name.trim();
        return trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
    }
}
