// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public ItemStack() {}
    public ItemStack(NBTTagCompound p0) {}
    public NBTTagCompound func_77955_b(NBTTagCompound p0) { return p0; }
    public ItemStack(Item p0) {}
    public ItemStack(Item p0, int p1, int p2) {}
    public static ItemStack field_190927_a;
    public Multimap<String,AttributeModifier> func_111283_C(EntityEquipmentSlot p0) { return null; }
    public float func_150997_a(IBlockState p0) { return 0; }
    public ItemStack func_151001_c(String p0) { return null; }
    public static boolean func_179545_c(ItemStack p0, ItemStack p1) { return false; }
    public int func_190916_E() { return 0; }
    public void func_190917_f(int p0) { }
    public void func_190918_g(int p0) { }
    public void func_190920_e(int p0) { }
    public boolean func_190926_b() { return false; }
    public boolean func_77942_o() { return false; }
    public ItemStack func_77946_l() { return null; }
    public int func_77952_i() { return 0; }
    public int func_77958_k() { return 0; }
    public int func_77960_j() { return 0; }
    public void func_77964_b(int p0) { }
    public static boolean func_77970_a(ItemStack p0, ItemStack p1) { return false; }
    public void func_77972_a(int p0, EntityLivingBase p1) { }
    public Item func_77973_b() { return null; }
    public int func_77976_d() { return 0; }
    public NBTTagCompound func_77978_p() { return null; }
    public void func_77982_d(NBTTagCompound p0) { }
    public boolean func_77984_f() { return false; }
    public String func_82833_r() { return null; }
}
