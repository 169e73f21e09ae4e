/*
 * Keeps player family data current through two Forge events. On login it registers the player,
 * refreshes their stored name, clears a stale baby and repairs marriage links, then adds the
 * player to the family tree. At the end of each server tick it advances lifecycle state using the
 * time of the world the server returns for id 0.
 */
package net.norrario.event;

import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.PlayerFamilyRecord;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class PlayerLifecycleHandler {
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only EntityPlayerMP instances are handled, so the family data is changed from
        // server-side player objects alone.
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        FamilyData data = FamilyData.get(player.field_70170_p);
        PlayerFamilyRecord record = data.getOrCreatePlayer(player.func_110124_au());
        record.setLastKnownName(player.func_70005_c_());
        record.clearStaleBaby(data);
        data.repairMarriageLinks();
        data.func_76185_a();

        FamilyTreeData.get(player.field_70170_p).ensureNode(FamilyMemberType.PLAYER, player.func_110124_au(), player.func_70005_c_());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Works only in the END phase, so lifecycle advances once per tick, not once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (FMLCommonHandler.instance().getMinecraftServerInstance() == null) return;
        // Returns early until both the server and the world for id 0 exist, because FamilyData and
        // the time are both read from that world.
        if (FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0) == null) return;

        FamilyData data = FamilyData.get(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0));
        long worldTime = FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_82737_E();
        data.tickLifecycle(worldTime);
    }
}
