// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityTracker;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.IThreadListener;

public class WorldServer extends World implements IThreadListener {
    public WorldServer() {}
    public Entity func_175733_a(UUID p0) { return null; }
    public void func_175739_a(EnumParticleTypes p0, double p1, double p2, double p3, int p4, double p5, double p6, double p7, double p8, int... p9) { }
    public EntityTracker func_73039_n() { return null; }
    public ListenableFuture<Object> func_152344_a(Runnable p0) { return null; }
}
