// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An animal a player can tame (a pet), with its owner.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityTameable extends EntityAnimal {
    private boolean tamed;
    private UUID ownerId;

    public EntityTameable(World world) {
        super(world);
    }

    /** isTamed */
    public boolean func_70909_n() { return tamed; }

    /** setTamed */
    public void func_70903_f(boolean tamed) { this.tamed = tamed; }

    /** setOwnerId */
    public void func_184754_b(UUID ownerId) { this.ownerId = ownerId; }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Tamed", tamed);
        if (ownerId != null) tag.func_74778_a("OwnerUUID", ownerId.toString());
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        tamed = tag.func_74767_n("Tamed");
        String owner = tag.func_74779_i("OwnerUUID");
        ownerId = owner.isEmpty() ? null : UUID.fromString(owner);
    }
}
