// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.server.management;

import java.util.UUID;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    public PlayerList() {}
    public EntityPlayerMP func_177451_a(UUID p0) { return null; }
}
