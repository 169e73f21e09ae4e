/*
 * Carries a name chosen for a child from client to server. toBytes and fromBytes use the same
 * order, the UUID as two longs, most then least significant, and then a UTF-8 name. A null name is
 * replaced with an empty string when built and when written. The handler defers
 * PlacerProcreationService.submit to the player's world thread instead of running it on the
 * network thread.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.norrario.service.PlayerProcreationService;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketBabyNameSubmit implements IMessage {
    private UUID childId;
    private String name;

    /**
     * The empty constructor lets Forge create the object before fromBytes fills it.
     */
    public PacketBabyNameSubmit() {}

    public PacketBabyNameSubmit(UUID childId, String name) {
        this.childId = childId;
        this.name = name == null ? "" : name;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        childId = new UUID(buf.readLong(), buf.readLong());
        name = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(childId.getMostSignificantBits());
        buf.writeLong(childId.getLeastSignificantBits());
        ByteBufUtils.writeUTF8String(buf, name == null ? "" : name);
    }

    public static class Handler implements IMessageHandler<PacketBabyNameSubmit, IMessage> {
        @Override
        public IMessage onMessage(PacketBabyNameSubmit message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Scheduling through func_152344_a runs submit on the game thread, where the world and
            // family data can be changed; returning null sends no reply.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override public void run() {
                    PlayerProcreationService.submit(player, message.childId, message.name);
                }
            });
            return null;
        }
    }
}
