// Stand-in for FML's SimpleNetworkWrapper, for this project's console host. Every message really passes
// through a netty buffer: a discriminator byte, then toBytes; the receiving side makes a new instance
// and calls fromBytes. Messages to a player are kept in that player's list (what their client received);
// messages to the server go to the SERVER-side handler as if sent by the host's current client player.
// When this process is also the game client connected as that player, a message to the player is
// delivered to the CLIENT-side handler too (its reply goes back to the server).
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private static EntityPlayerMP clientPlayer;

    private final String channelName;
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<Class<? extends IMessage>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> messageTypes = new TreeMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<? extends IMessage>, Map<Side, IMessageHandler<IMessage, IMessage>>> handlers =
            new HashMap<Class<? extends IMessage>, Map<Side, IMessageHandler<IMessage, IMessage>>>();
    private final Map<EntityPlayerMP, List<IMessage>> sent = new IdentityHashMap<EntityPlayerMP, List<IMessage>>();
    /** Messages that reached a player while the host's client was not connected as them, waiting for it. */
    private final Map<EntityPlayerMP, List<IMessage>> pending = new IdentityHashMap<EntityPlayerMP, List<IMessage>>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /** The player whose client sends sendToServer messages (the host sets it when it switches players). */
    public static void setClientPlayer(EntityPlayerMP player) {
        clientPlayer = player;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> messageType, int discriminator, Side side) {
        Class<? extends IMessage> known = messageTypes.get(discriminator);
        if (known != null && known != messageType) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " of channel " + channelName
                    + " is already used by " + known.getName());
        }
        messageTypes.put(discriminator, messageType);
        discriminators.put(messageType, discriminator);
        Map<Side, IMessageHandler<IMessage, IMessage>> bySide = handlers.get(messageType);
        if (bySide == null) {
            bySide = new EnumMap<Side, IMessageHandler<IMessage, IMessage>>(Side.class);
            handlers.put(messageType, bySide);
        }
        bySide.put(side, (IMessageHandler<IMessage, IMessage>) newInstance(handlerType));
    }

    /** The handler registered for a message type on a side, or null. */
    public IMessageHandler<IMessage, IMessage> getHandler(Class<? extends IMessage> messageType, Side side) {
        Map<Side, IMessageHandler<IMessage, IMessage>> bySide = handlers.get(messageType);
        return bySide == null ? null : bySide.get(side);
    }

    /** The message types with a handler on that side, in discriminator order. */
    public List<Class<? extends IMessage>> getMessageTypes(Side side) {
        List<Class<? extends IMessage>> types = new ArrayList<Class<? extends IMessage>>();
        for (Class<? extends IMessage> type : messageTypes.values()) {
            if (getHandler(type, side) != null) types.add(type);
        }
        return types;
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessage received = transfer(message);
        sentTo(player).add(received);
        Minecraft mc = Minecraft.func_71410_x();
        NetHandlerPlayClient client = mc == null ? null : mc.func_147114_u();
        if (client != null && client.getServerPlayer() == player) {
            receiveOnClient(received, client);
        } else if (mc != null) {
            List<IMessage> waiting = pending.get(player);
            if (waiting == null) pending.put(player, waiting = new ArrayList<IMessage>());
            waiting.add(received);
        }
    }

    /** The host's client has just connected as this player: it receives what was sent to the player meanwhile. */
    public void deliverPending(EntityPlayerMP player) {
        List<IMessage> waiting = pending.remove(player);
        if (waiting == null) return;
        for (IMessage message : waiting) receiveOnClient(message, Minecraft.func_71410_x().func_147114_u());
    }

    /** The host's client handles an arrived message; its reply goes back to the server. */
    private void receiveOnClient(IMessage message, NetHandlerPlayClient client) {
        IMessage reply = deliver(message, new MessageContext(client, Side.CLIENT));
        if (reply != null) sendToServer(reply);
    }

    /** Every message the player's client received on this channel, in order (the live list). */
    public List<IMessage> sentTo(EntityPlayerMP player) {
        List<IMessage> list = sent.get(player);
        if (list == null) {
            list = new ArrayList<IMessage>();
            sent.put(player, list);
        }
        return list;
    }

    public void sendToServer(IMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP player = mc != null && mc.func_147114_u() != null ? mc.func_147114_u().getServerPlayer() : clientPlayer;
        if (player == null) {
            throw new IllegalStateException("No client player is connected to send " + message.getClass().getSimpleName());
        }
        IMessage received = transfer(message);
        IMessage reply = deliver(received, new MessageContext(player.field_71135_a));
        if (reply != null) {
            sendTo(reply, player);
        }
    }

    /** Hands an arrived message to the handler registered for the context's side; returns its reply. */
    public IMessage deliver(IMessage message, MessageContext ctx) {
        IMessageHandler<IMessage, IMessage> handler = getHandler(message.getClass(), ctx.side);
        if (handler == null) {
            throw new IllegalStateException("No " + ctx.side + " handler for " + message.getClass().getName()
                    + " on channel " + channelName);
        }
        return handler.onMessage(message, ctx);
    }

    /** Writes the message to a fresh buffer and reads it back as a new instance, as the wire does. */
    public IMessage transfer(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Undefined discriminator for message type "
                    + message.getClass().getName() + " in channel " + channelName);
        }
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(discriminator);
        message.toBytes(buffer);

        int arrivedDiscriminator = buffer.readUnsignedByte();
        IMessage received = newInstance(messageTypes.get(arrivedDiscriminator));
        received.fromBytes(buffer);
        if (buffer.isReadable()) {
            System.err.println("[network] " + channelName + ": " + buffer.readableBytes() + " byte(s) left unread by "
                    + received.getClass().getName() + ".fromBytes");
        }
        return received;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + type.getName() + " (it needs a no-argument constructor)", ex);
        }
    }
}
