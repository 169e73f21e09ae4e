// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.storage.MapStorage;

public class World implements IBlockAccess {
    public World() {}
    public boolean field_72995_K;
    public List<Entity> field_72996_f;
    public WorldProvider field_73011_w;
    public BlockPos func_175645_m(BlockPos p0) { return null; }
    public EnumDifficulty func_175659_aa() { return null; }
    public boolean func_175667_e(BlockPos p0) { return false; }
    public boolean func_175698_g(BlockPos p0) { return false; }
    public VillageCollection func_175714_ae() { return null; }
    public void func_175715_c(int p0, BlockPos p1, int p2) { }
    public void func_175718_b(int p0, BlockPos p1, int p2) { }
    public boolean func_180501_a(BlockPos p0, IBlockState p1, int p2) { return false; }
    public List<AxisAlignedBB> func_184144_a(Entity p0, AxisAlignedBB p1) { return null; }
    public boolean func_72838_d(Entity p0) { return false; }
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> p0, AxisAlignedBB p1) { return null; }
    public int func_72940_L() { return 0; }
    public Entity func_73045_a(int p0) { return null; }
    public MinecraftServer func_73046_m() { return null; }
    public GameRules func_82736_K() { return null; }
    public long func_82737_E() { return 0; }
    public MapStorage getPerWorldStorage() { return null; }
    public boolean func_175623_d(BlockPos p0) { return false; }
    public TileEntity func_175625_s(BlockPos p0) { return null; }
    public IBlockState func_180495_p(BlockPos p0) { return null; }
}
