// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

import java.util.Random;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

public class EntityLivingBase extends Entity {
    public EntityLivingBase() {}
    public float func_110138_aP() { return 0; }
    public float func_110143_aJ() { return 0; }
    public ItemStack func_184582_a(EntityEquipmentSlot p0) { return null; }
    public ItemStack func_184586_b(EnumHand p0) { return null; }
    public boolean func_184587_cr() { return false; }
    public ItemStack func_184592_cb() { return null; }
    public void func_184598_c(EnumHand p0) { }
    public EnumHand func_184600_cs() { return null; }
    public void func_184602_cy() { }
    public ItemStack func_184607_cu() { return null; }
    public void func_184609_a(EnumHand p0) { }
    public ItemStack func_184614_ca() { return null; }
    public boolean func_70631_g_() { return false; }
    public Random func_70681_au() { return null; }
    public boolean func_70685_l(Entity p0) { return false; }
    public void func_70691_i(float p0) { }
}
