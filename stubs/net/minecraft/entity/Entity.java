// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class Entity implements ICommandSender {
    public Entity() {}
    public float field_70131_O;
    public double field_70159_w;
    public double field_70161_v;
    public double field_70163_u;
    public double field_70165_t;
    public World field_70170_p;
    public int field_70173_aa;
    public double field_70179_y;
    public UUID func_110124_au() { return null; }
    public int func_145782_y() { return 0; }
    public AxisAlignedBB func_174813_aQ() { return null; }
    public boolean func_174833_aM() { return false; }
    public void func_184185_a(SoundEvent p0, float p1, float p2) { }
    public void func_184201_a(EntityEquipmentSlot p0, ItemStack p1) { }
    public void func_184221_a(UUID p0) { }
    public NBTTagCompound func_189511_e(NBTTagCompound p0) { return null; }
    public void func_70015_d(int p0) { }
    public void func_70020_e(NBTTagCompound p0) { }
    public float func_70047_e() { return 0; }
    public double func_70068_e(Entity p0) { return 0; }
    public boolean func_70089_S() { return false; }
    public boolean func_70093_af() { return false; }
    public boolean func_70097_a(DamageSource p0, float p1) { return false; }
    public void func_70106_y() { }
    public void func_70107_b(double p0, double p1, double p2) { }
    public boolean func_82150_aj() { return false; }
    public NBTTagCompound getEntityData() { return null; }
    public World func_130014_f_() { return null; }
    public void func_145747_a(ITextComponent p0) { }
    public Entity func_174793_f() { return null; }
    public BlockPos func_180425_c() { return null; }
    public boolean func_70003_b(int p0, String p1) { return false; }
    public String func_70005_c_() { return null; }
}
