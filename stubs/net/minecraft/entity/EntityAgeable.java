// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A creature with a growing age: negative is a child (counting up to 0 each tick, then adult), positive a
// cooldown counting down. A child is half the adult size.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityAgeable extends EntityCreature {
    private int growingAge;
    private int forcedAge;
    private float adultWidth = -1.0F;
    private float adultHeight;

    public EntityAgeable(World world) {
        super(world);
    }

    /** getGrowingAge */
    public int func_70874_b() { return growingAge; }

    /** setGrowingAge */
    public void func_70873_a(int age) {
        this.growingAge = age;
        updateSize();
    }

    /** isChild */
    @Override
    public boolean func_70631_g_() { return growingAge < 0; }

    /** setSize remembers the adult size; a child gets half of it. */
    @Override
    protected void func_70105_a(float width, float height) {
        adultWidth = width;
        adultHeight = height;
        applySize();
    }

    private void updateSize() {
        if (adultWidth < 0.0F) {
            adultWidth = field_70130_N;
            adultHeight = field_70131_O;
        }
        applySize();
    }

    private void applySize() {
        float scale = func_70631_g_() ? 0.5F : 1.0F;
        super.func_70105_a(adultWidth * scale, adultHeight * scale);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (growingAge < 0) {
            func_70873_a(growingAge + 1);
        } else if (growingAge > 0) {
            func_70873_a(growingAge - 1);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Age", growingAge);
        tag.func_74768_a("ForcedAge", forcedAge);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        func_70873_a(tag.func_74762_e("Age"));
        forcedAge = tag.func_74762_e("ForcedAge");
    }
}
