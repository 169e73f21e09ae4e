// Stand-in for FML's ByteBufUtils, for this project's console host: UTF-8 strings written as a
// varint byte length (at most 2 varint bytes, as FML) followed by the bytes.
package net.minecraftforge.fml.common.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Encodes and decodes string lengths as seven-bit groups, low group first, with the high bit set
 * on every byte but the last; a 300-byte string gets the prefix 0xAC 0x02.
 */
public class ByteBufUtils {
    private ByteBufUtils() {}

    public static int varIntByteCount(int value) {
        int count = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            count++;
        }
        return count;
    }

    public static void writeVarInt(ByteBuf to, int value, int maxSize) {
        if (varIntByteCount(value) > maxSize) {
            throw new IllegalArgumentException("Varint " + value + " does not fit in " + maxSize + " bytes");
        }
        while ((value & ~0x7F) != 0) {
            to.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        to.writeByte(value);
    }

    public static int readVarInt(ByteBuf from, int maxSize) {
        int value = 0;
        int shift = 0;
        int read = 0;
        while (true) {
            byte b = from.readByte();
            value |= (b & 0x7F) << shift;
            read++;
            if ((b & 0x80) == 0) return value;
            if (read >= maxSize) {
                throw new IllegalArgumentException("Varint longer than " + maxSize + " bytes");
            }
            shift += 7;
        }
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(to, bytes.length, 2);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int length = readVarInt(from, 2);
        String string = from.toString(from.readerIndex(), length, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + length);
        return string;
    }
}
