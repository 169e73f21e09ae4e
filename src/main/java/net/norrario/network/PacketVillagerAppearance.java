/*
 * Carries one villager's gender, appearance traits, display name and profession id to the client,
 * where the handler stores them in ClientVillagerAppearanceCache under the villager's UUID.
 * toBytes and fromBytes share a fixed field order: the UUID as two longs, a gender byte, four
 * trait bytes, a body byte, a float, an int, then a length-prefixed UTF-8 name.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.norrario.data.GenderIdentity;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVillagerAppearance implements IMessage {
    private UUID villagerId;
    private GenderIdentity gender;
    private AppearanceTraits appearance;
    private String displayName;
    private int professionId;

    /**
     * Left empty so the network layer can create an instance and then fill it through fromBytes.
     */
    public PacketVillagerAppearance() {}

    public PacketVillagerAppearance(UUID villagerId, GenderIdentity gender, AppearanceTraits appearance, String displayName, int professionId) {
        this.villagerId = villagerId;
        this.gender = gender;
        this.appearance = appearance;
        this.displayName = displayName;
        this.professionId = professionId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        villagerId = new UUID(buf.readLong(), buf.readLong());
        // A byte outside the enum's range, including a negative one, falls back to ordinal 0
        // instead of throwing.
        gender = GenderIdentity.values()[safeIndex(buf.readByte(), GenderIdentity.values().length)];
        // Read unsigned to match writeByte, which keeps only the low 8 bits, so a skin tone of 300
        // arrives as 44.
        int skinTone = buf.readUnsignedByte();
        int faceVariant = buf.readUnsignedByte();
        int hairColor = buf.readUnsignedByte();
        int hairStyle = buf.readUnsignedByte();
        BodyVariant body = BodyVariant.values()[safeIndex(buf.readByte(), BodyVariant.values().length)];
        float breastSize = buf.readFloat();
        appearance = new AppearanceTraits(skinTone, faceVariant, hairColor, hairStyle, body, breastSize);
        professionId = buf.readInt();
        // Read unsigned because toBytes allows lengths up to 65535, which a signed short would
        // turn negative.
        int len = buf.readUnsignedShort();
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        displayName = new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(villagerId.getMostSignificantBits());
        buf.writeLong(villagerId.getLeastSignificantBits());
        buf.writeByte(gender.ordinal());
        buf.writeByte(appearance.getSkinTone());
        buf.writeByte(appearance.getFaceVariant());
        buf.writeByte(appearance.getHairColor());
        buf.writeByte(appearance.getHairStyle());
        buf.writeByte(appearance.getBodyVariant().ordinal());
        buf.writeFloat(appearance.getBreastSize());
        buf.writeInt(professionId);
        byte[] bytes = displayName.getBytes(StandardCharsets.UTF_8);
        // Names longer than 65535 UTF-8 bytes are cut to that length so the two-byte prefix can
        // hold it.
        int len = Math.min(bytes.length, 65535);
        buf.writeShort(len);
        buf.writeBytes(bytes, 0, len);
    }

    private static int safeIndex(int value, int length) {
        return value >= 0 && value < length ? value : 0;
    }

    public static final class Handler implements IMessageHandler<PacketVillagerAppearance, IMessage> {
        @Override
        public IMessage onMessage(PacketVillagerAppearance message, MessageContext ctx) {
            // The cache write is wrapped in a Runnable passed to func_152344_a rather than done
            // inline, and null is returned so no reply is sent.
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override public void run() {
                    ClientVillagerAppearanceCache.put(message.villagerId, message.gender, message.appearance, message.displayName, message.professionId);
                }
            });
            return null;
        }
    }
}
