/*
 * Keeps one player's family state: last known name, gender, pronouns, spouse with the world time
 * of the marriage, the child that counts as their current baby, and the UUIDs of all their
 * children, with an NBT form of each. clearStaleBaby and canCreateNewChild look the baby up in
 * FamilyData. The first clears a stale marker and marks FamilyData dirty; the second only reads.
 */
package net.norrario.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class PlayerFamilyRecord {
    private final UUID playerId;
    private String lastKnownName = "";
    private GenderIdentity gender = GenderIdentity.UNSPECIFIED;
    private PronounSet pronouns = PronounSet.UNSPECIFIED;
    private UUID spouseId;
    /**
     * World time of the marriage; setSpouse and readFromNBT keep it 0 whenever spouseId is null.
     */
    private long marriedAt;
    /**
     * The child that, while still a BABY, keeps this player from having another; when it goes
     * stale, clearStaleBaby clears it.
     */
    private UUID activeBabyId;
    private final List<UUID> children = new ArrayList<>();

    public PlayerFamilyRecord(UUID playerId) {
        this.playerId = playerId;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String getLastKnownName() {
        return lastKnownName;
    }

    public GenderIdentity getGender() {
        return gender;
    }

    public PronounSet getPronouns() {
        return pronouns;
    }

    public UUID getSpouseId() {
        return spouseId;
    }

    public UUID getActiveBabyId() {
        return activeBabyId;
    }

    public List<UUID> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void setLastKnownName(String name) {
        if (name != null) {
            // A null name leaves the old one; anything else is kept trimmed, so an all-blank name
            // becomes "".
            this.lastKnownName = name.trim();
        }
    }

    public void setGender(GenderIdentity gender) {
        this.gender = gender == null ? GenderIdentity.UNSPECIFIED : gender;
    }

    public void setPronouns(PronounSet pronouns) {
        this.pronouns = pronouns == null ? PronounSet.UNSPECIFIED : pronouns;
    }

    public void setSpouse(UUID spouseId, long worldTime) {
        this.spouseId = spouseId;
        // Example: setSpouse(null, 1200) leaves marriedAt at 0, and writeToNBT then stores neither
        // spouse key.
        this.marriedAt = spouseId == null ? 0L : worldTime;
    }

    public void setActiveBabyId(UUID activeBabyId) {
        this.activeBabyId = activeBabyId;
    }

    public void addChild(UUID childId) {
        if (childId != null && !children.contains(childId)) {
            children.add(childId);
        }
    }

    /** Drops the active-baby marker when that child is gone, no longer a baby, or not this player's child. */
    public void clearStaleBaby(FamilyData data) {
        if (activeBabyId == null) {
            return;
        }
        ChildRecord child = data.getChild(activeBabyId);
        // Cleared when the child record is gone, its stage has moved past BABY, or it no longer
        // lists this player as a parent. Marking FamilyData dirty gets the cleared marker saved.
        if (child == null || !child.getStage().blocksNewChild() || !child.hasPlayerParent(playerId)) {
            activeBabyId = null;
            data.func_76185_a();
        }
    }

    /** True unless an active BABY of this player still exists. */
    public boolean canCreateNewChild(FamilyData data) {
        if (activeBabyId == null) {
            return true;
        }
        ChildRecord child = data.getChild(activeBabyId);
        // Only reads: unlike clearStaleBaby it neither checks the parent nor clears the marker, so
        // any BABY record under that id blocks a new child.
        return child == null || !child.getStage().blocksNewChild();
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("playerId", playerId.toString());
        tag.func_74778_a("lastKnownName", lastKnownName);
        tag.func_74778_a("gender", gender.name());
        tag.func_74778_a("pronouns", pronouns.name());
        if (spouseId != null) {
            tag.func_74778_a("spouseId", spouseId.toString());
            tag.func_74772_a("marriedAt", marriedAt);
        }
        if (activeBabyId != null) {
            tag.func_74778_a("activeBabyId", activeBabyId.toString());
        }

        NBTTagList childList = new NBTTagList();
        for (UUID child : children) {
            NBTTagCompound childTag = new NBTTagCompound();
            childTag.func_74778_a("id", child.toString());
            childList.func_74742_a(childTag);
        }
        tag.func_74782_a("children", childList);
        return tag;
    }

    public static PlayerFamilyRecord readFromNBT(NBTTagCompound tag) {
        // getString gives "" for a missing playerId and UUID.fromString throws on it. A record
        // without a valid player id therefore fails as a whole, unlike the other UUIDs, which
        // parseUuid turns into null.
        PlayerFamilyRecord record = new PlayerFamilyRecord(UUID.fromString(tag.func_74779_i("playerId")));
        record.setLastKnownName(tag.func_74779_i("lastKnownName"));
        record.gender = GenderIdentity.fromString(tag.func_74779_i("gender"));
        record.pronouns = PronounSet.fromString(tag.func_74779_i("pronouns"));
        record.spouseId = parseUuid(tag, "spouseId");
        record.marriedAt = record.spouseId == null ? 0L : tag.func_74763_f("marriedAt");
        record.activeBabyId = parseUuid(tag, "activeBabyId");

        // Entries are compounds (type 10) holding "id"; a missing or malformed id parses to null,
        // which addChild skips.
        NBTTagList childList = tag.func_150295_c("children", 10);
        for (int i = 0; i < childList.func_74745_c(); i++) {
            record.addChild(parseUuid(childList.func_150305_b(i), "id"));
        }
        return record;
    }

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
}
