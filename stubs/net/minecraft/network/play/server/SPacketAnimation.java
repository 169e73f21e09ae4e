// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Tells clients that an entity plays an animation (0 = swing main arm, 3 = swing off hand...).
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

public class SPacketAnimation implements Packet<INetHandlerPlayClient> {
    private final int entityId;
    private final int type;

    public SPacketAnimation(Entity entity, int type) {
        this.entityId = entity.func_145782_y();
        this.type = type;
    }

    @Override
    public String toString() {
        return "SPacketAnimation{entity=" + entityId + ", type=" + type + "}";
    }
}
