/*
 * Immutable reference to a parent by member type, UUID and name, with its NBT form. A null type
 * becomes PLAYER and a null or blank name becomes "Unknown". readFromNBT gives null when the id is
 * missing or not a UUID, and leaves an unknown type string to FamilyMemberType.fromString.
 */
package net.norrario.data;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public final class ParentRef {
    private final FamilyMemberType type;
    private final UUID id;
    private final String displayName;

    public ParentRef(FamilyMemberType type, UUID id, String displayName) {
        this.type = type == null ? FamilyMemberType.PLAYER : type;
        this.id = id;
        // Unlike FamilyTreeNode, a name that is not blank is kept untrimmed.
        this.displayName = displayName == null || displayName.trim().isEmpty() ? "Unknown" : displayName;
    }

    public FamilyMemberType getType() {
        return type;
    }

    public UUID getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("type", type.name());
        if (id != null) {
            tag.func_74778_a("id", id.toString());
        }
        tag.func_74778_a("displayName", displayName);
        return tag;
    }

    public static ParentRef readFromNBT(NBTTagCompound tag) {
        if (!tag.func_74764_b("id")) {
            return null;
        }
        try {
            UUID id = UUID.fromString(tag.func_74779_i("id"));
            return new ParentRef(FamilyMemberType.fromString(tag.func_74779_i("type")), id, tag.func_74779_i("displayName"));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
