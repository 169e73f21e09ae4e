/*
 * Tracks one child through the stages BABY, CHILD and ADULT: its parents, name, gender, pronouns,
 * appearance and the villager it is linked to. A baby becomes a CHILD either by redeeming the
 * single-use token from issueNewBabyToken or through materializeAutonomous. Both paths link a
 * villager id and stamp becameChildAt through setStage. writeToNBT and readFromNBT round-trip the
 * state. On load, missing gender, pronouns and appearance are derived from the id, and older plain
 * parent UUID strings are read back as player parents.
 */
package net.norrario.data;

import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class ChildRecord {

    /**
     * Seeds gender and appearance; writeToNBT calls toString on it and readFromNBT parses it, so
     * it must be non-null.
     */
    private final UUID id;
    private ParentRef parentA;
    private ParentRef parentB;
    private String name;
    private ChildStage stage;
    private long createdAt;
    /**
     * A value of 0 means the stage has not been reached yet; setStage writes a stamp only while it
     * is still 0, so stamps never move once set.
     */
    private long becameChildAt;
    private long becameAdultAt;

    private GenderIdentity gender;
    private PronounSet pronouns;
    private AppearanceTraits appearance;

    /**
     * Only the most recently issued token can validate; issuing a new one replaces it.
     */
    private UUID activeBabyToken;
    private boolean babyTokenRedeemed;
    private UUID physicalVillagerId;

    /**
     * A null stage becomes BABY and a null gender UNSPECIFIED; null pronouns follow from the
     * gender, and a null appearance is seeded from the id and gender. Stage stamps and token
     * fields start empty, and readFromNBT fills them after construction.
     */
    public ChildRecord(UUID id,
                       ParentRef parentA,
                       ParentRef parentB,
                       String name,
                       ChildStage stage,
                       long createdAt,
                       GenderIdentity gender,
                       PronounSet pronouns,
                       AppearanceTraits appearance) {
        this.id = id;
        this.parentA = parentA;
        this.parentB = parentB;
        this.name = sanitizeName(name);
        this.stage = stage == null ? ChildStage.BABY : stage;
        this.createdAt = createdAt;
        this.gender = gender == null ? GenderIdentity.UNSPECIFIED : gender;
        this.pronouns = pronouns == null ? defaultPronouns(this.gender) : pronouns;
        this.appearance = appearance == null ? AppearanceTraits.fromSeed(id, this.gender) : appearance;
    }

    public UUID getId() {
        return id;
    }

    public ParentRef getParentARef() {
        return parentA;
    }

    public ParentRef getParentBRef() {
        return parentB;
    }

    /**
     * Returns null when there is no ref, as well as when the ref has no id.
     */
    public UUID getParentA() {
        return parentA == null ? null : parentA.getId();
    }

    public UUID getParentB() {
        return parentB == null ? null : parentB.getId();
    }

    public String getName() {
        return name;
    }

    public ChildStage getStage() {
        return stage;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getBecameChildAt() {
        return becameChildAt;
    }

    public long getBecameAdultAt() {
        return becameAdultAt;
    }

    public GenderIdentity getGender() {
        return gender;
    }

    public PronounSet getPronouns() {
        return pronouns;
    }

    public AppearanceTraits getAppearance() {
        return appearance;
    }

    public UUID getPhysicalVillagerId() {
        return physicalVillagerId;
    }

    public void setName(String name) {
        this.name = sanitizeName(name);
    }

    /**
     * A null stage or the current stage is ignored, so repeated calls never restamp. Jumping from
     * BABY straight to ADULT stamps both times with the same worldTime. Moving to BABY changes the
     * stage but leaves the stamps as they are. A stamp written at worldTime 0 still reads as unset
     * and can be overwritten later.
     */
    public void setStage(ChildStage stage, long worldTime) {
        if (stage == null || this.stage == stage) {
            return;
        }
        this.stage = stage;
        if (stage == ChildStage.CHILD && becameChildAt == 0L) {
            becameChildAt = worldTime;
        }
        if (stage == ChildStage.ADULT) {
            if (becameChildAt == 0L) {
                becameChildAt = worldTime;
            }
            if (becameAdultAt == 0L) {
                becameAdultAt = worldTime;
            }
        }
    }

    /**
     * Type and id must both match, so a villager parent sharing a UUID with a player does not
     * count as a PLAYER parent.
     */
    public boolean hasParent(FamilyMemberType type, UUID memberId) {
        return matches(parentA, type, memberId) || matches(parentB, type, memberId);
    }
    public boolean hasPlayerParent(UUID playerId) {
        return hasParent(FamilyMemberType.PLAYER, playerId);
    }

    // Alias for hasPlayerParent.
    public boolean hasParent(UUID playerId) {
        return hasPlayerParent(playerId);
    }

    /**
     * Example: created at 1000 with a duration of 24000, the baby is ready from world time 25000
     * while it is still a BABY.
     */
    public boolean isReadyForPlacement(long worldTime, long babyDurationTicks) {
        return stage == ChildStage.BABY && (worldTime - createdAt) >= babyDurationTicks;
    }

    /**
     * Clears the redeemed flag, so any token handed out earlier no longer validates.
     */
    public UUID issueNewBabyToken() {
        activeBabyToken = UUID.randomUUID();
        babyTokenRedeemed = false;
        return activeBabyToken;
    }

    public boolean validateBabyToken(UUID token) {
        return stage == ChildStage.BABY
            && !babyTokenRedeemed
            && token != null
            && token.equals(activeBabyToken);
    }

    /**
     * An invalid token is ignored silently and the caller gets no signal. Clearing the token and
     * moving to CHILD keeps the same token from being redeemed twice.
     */
    public void redeemBabyToken(UUID token, UUID villagerId, long worldTime) {
        if (!validateBabyToken(token)) {
            return;
        }
        babyTokenRedeemed = true;
        activeBabyToken = null;
        physicalVillagerId = villagerId;
        setStage(ChildStage.CHILD, worldTime);
    }

    /**
     * Links a villager without a token. It refuses when the record is not a BABY, when the
     * villager id is null, or when a villager is already linked, and it returns whether the link
     * was made. Marking the record redeemed stops any outstanding token from validating.
     */
    public boolean materializeAutonomous(UUID villagerId, long worldTime) {
        if (stage != ChildStage.BABY || villagerId == null || physicalVillagerId != null) {
            return false;
        }
        babyTokenRedeemed = true;
        activeBabyToken = null;
        physicalVillagerId = villagerId;
        setStage(ChildStage.CHILD, worldTime);
        return true;
    }

    /**
     * Optional refs, token and villager id are left out when null; stage, gender and pronouns are
     * stored by enum name.
     */
    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", id.toString());
        if (parentA != null) {
            tag.func_74782_a("parentARef", parentA.writeToNBT());
        }
        if (parentB != null) {
            tag.func_74782_a("parentBRef", parentB.writeToNBT());
        }
        tag.func_74778_a("name", name);
        tag.func_74778_a("stage", stage.name());
        tag.func_74772_a("createdAt", createdAt);
        tag.func_74772_a("becameChildAt", becameChildAt);
        tag.func_74772_a("becameAdultAt", becameAdultAt);
        tag.func_74778_a("gender", gender.name());
        tag.func_74778_a("pronouns", pronouns.name());
        tag.func_74782_a("appearance", appearance.writeToNBT());
        if (activeBabyToken != null) {
            tag.func_74778_a("activeBabyToken", activeBabyToken.toString());
        }
        tag.func_74757_a("babyTokenRedeemed", babyTokenRedeemed);
        if (physicalVillagerId != null) {
            tag.func_74778_a("physicalVillagerId", physicalVillagerId.toString());
        }
        // Legacy parent UUID fields, as read back by legacyParent.
        if (parentA != null && parentA.getId() != null) {
            tag.func_74778_a("parentA", parentA.getId().toString());
        }
        if (parentB != null && parentB.getId() != null) {
            tag.func_74778_a("parentB", parentB.getId().toString());
        }
        return tag;
    }

    /**
     * A missing or malformed id makes UUID.fromString throw, and that exception is not caught
     * here. Compound parent refs take priority over the legacy UUID keys. A missing gender is
     * rolled from the id, and missing pronouns follow from that gender.
     */
    public static ChildRecord readFromNBT(NBTTagCompound tag) {
        UUID id = UUID.fromString(tag.func_74779_i("id"));
        ParentRef parentA = tag.func_74764_b("parentARef")
            ? ParentRef.readFromNBT(tag.func_74775_l("parentARef"))
            : legacyParent(tag, "parentA");
        ParentRef parentB = tag.func_74764_b("parentBRef")
            ? ParentRef.readFromNBT(tag.func_74775_l("parentBRef"))
            : legacyParent(tag, "parentB");
        GenderIdentity gender = tag.func_74764_b("gender")
            ? GenderIdentity.fromString(tag.func_74779_i("gender"))
            : genderFromSeed(id);
        PronounSet pronouns = tag.func_74764_b("pronouns")
            ? PronounSet.fromString(tag.func_74779_i("pronouns"))
            : defaultPronouns(gender);
        AppearanceTraits appearance = AppearanceTraits.readFromNBT(
            tag.func_74764_b("appearance") ? tag.func_74775_l("appearance") : null,
            id,
            gender
        );
        ChildRecord record = new ChildRecord(
            id,
            parentA,
            parentB,
            tag.func_74779_i("name"),
            ChildStage.safeValueOf(tag.func_74779_i("stage")),
            tag.func_74763_f("createdAt"),
            gender,
            pronouns,
            appearance
        );
        // Assigned directly because setStage would stamp new times instead of restoring the saved
        // ones.
        record.becameChildAt = tag.func_74763_f("becameChildAt");
        record.becameAdultAt = tag.func_74763_f("becameAdultAt");
        // Malformed token or villager id strings are dropped and leave the field null rather than
        // failing the whole load.
        if (tag.func_74764_b("activeBabyToken")) {
            try {
                record.activeBabyToken = UUID.fromString(tag.func_74779_i("activeBabyToken"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        record.babyTokenRedeemed = tag.func_74767_n("babyTokenRedeemed");
        if (tag.func_74764_b("physicalVillagerId")) {
            try {
                record.physicalVillagerId = UUID.fromString(tag.func_74779_i("physicalVillagerId"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return record;
    }

    /**
     * The roll runs 0..99: 0–47 gives FEMALE (48%), 48–95 gives MALE (48%) and 96–99 gives
     * NON_BINARY (4%). It never returns UNSPECIFIED, and childId must be non-null.
     */
    public static GenderIdentity genderFromSeed(UUID childId) {
        Random random = new Random(childId.getMostSignificantBits() ^ childId.getLeastSignificantBits() ^ 0x4348494C4447454EL);
        int roll = random.nextInt(100);
        if (roll < 48) {
            return GenderIdentity.FEMALE;
        }
        if (roll < 96) {
            return GenderIdentity.MALE;
        }
        return GenderIdentity.NON_BINARY;
    }

    /**
     * UNSPECIFIED, null or any other gender maps to PronounSet.UNSPECIFIED.
     */
    public static PronounSet defaultPronouns(GenderIdentity gender) {
        if (gender == GenderIdentity.FEMALE) {
            return PronounSet.SHE_HER;
        }
        if (gender == GenderIdentity.MALE) {
            return PronounSet.HE_HIM;
        }
        if (gender == GenderIdentity.NON_BINARY) {
            return PronounSet.THEY_THEM;
        }
        return PronounSet.UNSPECIFIED;
    }

    /**
     * Turns an older plain UUID string into a PLAYER parent labelled "Player"; a missing key or
     * unparsable string gives null.
     */
    private static ParentRef legacyParent(NBTTagCompound tag, String key) {
        if (!tag.func_74764_b(key)) {
            return null;
        }
        try {
            return new ParentRef(FamilyMemberType.PLAYER, UUID.fromString(tag.func_74779_i(key)), "Player");
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static boolean matches(ParentRef ref, FamilyMemberType type, UUID id) {
        return ref != null && ref.getType() == type && id != null && id.equals(ref.getId());
    }

    /**
     * Example: "  Ada  " becomes "Ada". Null or blank input becomes "Baby", and longer names are
     * cut to their first 32 characters after trimming.
     */
    private static String sanitizeName(String value) {
        if (value == null) {
            return "Baby";
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return "Baby";
        }
        return trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
    }
}
