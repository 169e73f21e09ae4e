// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public EntityPlayer() {}
    public Container field_71069_bz;
    public InventoryPlayer field_71071_by;
    public PlayerCapabilities field_71075_bZ;
    public boolean func_175149_v() { return false; }
    public void func_180472_a(IMerchant p0) { }
    public EntityItem func_71019_a(ItemStack p0, boolean p1) { return null; }
    public void openGui(Object p0, int p1, World p2, int p3, int p4, int p5) { }
}
