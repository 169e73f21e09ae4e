// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The client's own player: it takes the server's state of the player (position, look, sneaking, creative,
// inventory) as the server sends it; closing a container screen tells the server.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    /** mc */
    public final Minecraft field_71159_c;
    /** connection */
    public final NetHandlerPlayClient field_71174_a;

    public EntityPlayerSP(Minecraft mc, World world, NetHandlerPlayClient connection) {
        super(world, connection.getServerPlayer().func_70005_c_(), connection.getServerPlayer().func_110124_au());
        this.field_71159_c = mc;
        this.field_71174_a = connection;
        receiveState(connection.getServerPlayer());
    }

    /** closeScreen: the server closes the container, the client its screen */
    @Override
    public void func_71053_j() {
        field_71174_a.sendCloseWindow();
        field_71070_bA = field_71069_bz;
        field_71159_c.func_147108_a(null);
    }

    /** What the server sends about this player: position, look, sneaking, creative, the inventory's stacks. */
    public void receiveState(EntityPlayer server) {
        func_145769_d(server.func_145782_y());
        func_70012_b(server.field_70165_t, server.field_70163_u, server.field_70161_v, server.field_70177_z, server.field_70125_A);
        func_70095_a(server.func_70093_af());
        field_71075_bZ.field_75098_d = server.field_71075_bZ.field_75098_d;
        field_71071_by.field_70461_c = server.field_71071_by.field_70461_c;
        for (int i = 0; i < server.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = server.field_71071_by.func_70301_a(i);
            field_71071_by.func_70299_a(i, stack.func_77946_l());
        }
    }
}
