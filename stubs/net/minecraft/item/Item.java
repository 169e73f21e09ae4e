// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

import java.util.List;
import java.util.Set;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Item {
    public Item() {}
    public Item setRegistryName(String p0, String p1) { return this; }
    public Item func_77655_b(String p0) { return this; }
    public static Item func_150898_a(Block p0) { return null; }
    public boolean func_77614_k() { return false; }
    public Item func_77625_d(int p0) { return null; }
    public boolean func_82789_a(ItemStack p0, ItemStack p1) { return false; }
    public ResourceLocation getRegistryName() { return null; }
    public Set<String> getToolClasses(ItemStack p0) { return null; }
    public EnumActionResult func_180614_a(EntityPlayer p0, World p1, BlockPos p2, EnumHand p3, EnumFacing p4, float p5, float p6, float p7) { return null; }
    public void func_77624_a(ItemStack p0, World p1, List<String> p2, ITooltipFlag p3) { }
}
