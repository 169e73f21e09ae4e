// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.pathfinding.PathNavigate;

public class EntityLiving extends EntityLivingBase {
    public EntityLiving() {}
    public void func_110163_bv() { }
    public boolean func_175446_cd() { return false; }
    public void func_184642_a(EntityEquipmentSlot p0, float p1) { }
    public PathNavigate func_70661_as() { return null; }
    public EntityLookHelper func_70671_ap() { return null; }
    public void func_94061_f(boolean p0) { }
}
