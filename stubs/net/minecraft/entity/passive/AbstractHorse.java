// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A horse-like animal that can be tamed.
package net.minecraft.entity.passive;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class AbstractHorse extends EntityAnimal {
    private boolean tame;

    public AbstractHorse(World world) {
        super(world);
        func_70105_a(1.3964844F, 1.6F);
    }

    /** isTame */
    public boolean func_110248_bS() { return tame; }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Tame", tame);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        tame = tag.func_74767_n("Tame");
    }
}
