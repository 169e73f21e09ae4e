/*
 * Carries a child's id, gender and a suggested name from server to client to ask the player for a
 * name. The bytes are the UUID as two longs, most then least significant, followed by gender and
 * suggested name as UTF-8 strings, and fromBytes must read them in that same order. Null gender
 * becomes "unspecified" and a null name becomes an empty string, both when built and when written,
 * so the client never reads a null. On receipt, the handler moves the work to the game thread and
 * passes the whole message, with its getters, to NorraRio.PROXY.handleBabyNamingPrompt.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.norrario.NorraRio;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketBabyNamingPrompt implements IMessage {
    private UUID childId;
    private String gender;
    private String suggestedName;

    /**
     * Forge uses this constructor before fromBytes, leaving all fields null until the bytes are
     * read.
     */
    public PacketBabyNamingPrompt() {}

    public PacketBabyNamingPrompt(UUID childId, String gender, String suggestedName) {
        this.childId = childId;
        this.gender = gender == null ? "unspecified" : gender;
        this.suggestedName = suggestedName == null ? "" : suggestedName;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        childId = new UUID(buf.readLong(), buf.readLong());
        gender = ByteBufUtils.readUTF8String(buf);
        suggestedName = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(childId.getMostSignificantBits());
        buf.writeLong(childId.getLeastSignificantBits());
        ByteBufUtils.writeUTF8String(buf, gender == null ? "unspecified" : gender);
        ByteBufUtils.writeUTF8String(buf, suggestedName == null ? "" : suggestedName);
    }

    public UUID getChildId() { return childId; }
    public String getGender() { return gender; }
    public String getSuggestedName() { return suggestedName; }

    public static class Handler implements IMessageHandler<PacketBabyNamingPrompt, IMessage> {
        @Override
        public IMessage onMessage(PacketBabyNamingPrompt message, MessageContext ctx) {
            // getWorldThread picks the thread for the side that owns ctx.netHandler, so the proxy
            // call runs there and not on the network thread; the handler sends no reply.
            IThreadListener thread = FMLCommonHandler.instance().getWorldThread(ctx.netHandler);
            thread.func_152344_a(new Runnable() {
                @Override public void run() {
                    NorraRio.PROXY.handleBabyNamingPrompt(message);
                }
            });
            return null;
        }
    }
}
