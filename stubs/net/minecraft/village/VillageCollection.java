// Stand-in for Minecraft's VillageCollection, for this project's console host: the villages a world
// knows of (none, unless the host adds one), and the nearest one to a point.
package net.minecraft.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldSavedData;

public class VillageCollection extends WorldSavedData {
    public final List<Village> villages = new ArrayList<Village>();

    public VillageCollection(String name) {
        super(name);
    }

    public Village func_176056_a(BlockPos pos, int radius) {
        Village nearest = null;
        double best = Double.MAX_VALUE;
        for (Village village : villages) {
            double dist = village.func_180608_a().func_177951_i(pos);
            if (dist < best) {
                best = dist;
                nearest = village;
            }
        }
        if (nearest == null) return null;
        double reach = radius + nearest.func_75568_b();
        return best > reach * reach ? null : nearest;
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound tag) {
        return tag;
    }
}
