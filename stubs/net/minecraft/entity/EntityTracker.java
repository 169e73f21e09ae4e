// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

import net.minecraft.network.Packet;

public class EntityTracker {
    public EntityTracker() {}
    public void func_151247_a(Entity p0, Packet<?> p1) { }
}
