/*
 * Holds one proposal from one UUID to another along with its creation time, and converts it to and
 * from an NBTTagCompound with one entry per field. The fields are final, so a change of target or
 * time means building a new record. Reading returns null instead of throwing when either id key
 * fails its check or an id string is not a valid UUID, so callers must handle a null record.
 */
package net.norrario.data;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class ProposalRecord {
    private final UUID proposerId;
    private final UUID targetId;
    private final long createdAt;

    public ProposalRecord(UUID proposerId, UUID targetId, long createdAt) {
        this.proposerId = proposerId;
        this.targetId = targetId;
        this.createdAt = createdAt;
    }

    public UUID getProposerId() {
        return proposerId;
    }

    public UUID getTargetId() {
        return targetId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("proposerId", proposerId.toString());
        tag.func_74778_a("targetId", targetId.toString());
        tag.func_74772_a("createdAt", createdAt);
        return tag;
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, which is caught
     * below. createdAt has no presence check, so whatever value the tag yields is used as is.
     */
    public static ProposalRecord readFromNBT(NBTTagCompound tag) {
        if (!tag.func_74764_b("proposerId") || !tag.func_74764_b("targetId")) {
            return null;
        }
        try {
            UUID proposer = UUID.fromString(tag.func_74779_i("proposerId"));
            UUID target = UUID.fromString(tag.func_74779_i("targetId"));
            return new ProposalRecord(proposer, target, tag.func_74763_f("createdAt"));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
