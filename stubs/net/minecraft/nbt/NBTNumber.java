// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double) in this
// project's console host: one small package class that keeps its type id and value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Where the game has one class per numeric type, this stub puts all six in one class and switches
 * on the type id.
 */
final class NBTNumber extends NBTBase {
    private final byte type;
    private Number value;

    NBTNumber(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    static Number zero(byte type) {
        switch (type) {
            case 1: return Byte.valueOf((byte) 0);
            case 2: return Short.valueOf((short) 0);
            case 3: return Integer.valueOf(0);
            case 4: return Long.valueOf(0L);
            case 5: return Float.valueOf(0F);
            default: return Double.valueOf(0D);
        }
    }

    Number value() {
        return value;
    }

    @Override
    byte id() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTNumber(type, value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case 1: out.writeByte(value.byteValue()); break;
            case 2: out.writeShort(value.shortValue()); break;
            case 3: out.writeInt(value.intValue()); break;
            case 4: out.writeLong(value.longValue()); break;
            case 5: out.writeFloat(value.floatValue()); break;
            default: out.writeDouble(value.doubleValue()); break;
        }
    }

    @Override
    public void read(DataInput in) throws IOException {
        switch (type) {
            case 1: value = Byte.valueOf(in.readByte()); break;
            case 2: value = Short.valueOf(in.readShort()); break;
            case 3: value = Integer.valueOf(in.readInt()); break;
            case 4: value = Long.valueOf(in.readLong()); break;
            case 5: value = Float.valueOf(in.readFloat()); break;
            default: value = Double.valueOf(in.readDouble()); break;
        }
    }

    /**
     * The game's float and double tags compare their values with ==. Number.equals here differs:
     * NaN equals NaN, and 0.0 does not equal -0.0.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NBTNumber && ((NBTNumber) o).type == type && ((NBTNumber) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return type * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        switch (type) {
            case 1: return value + "b";
            case 2: return value + "s";
            case 4: return value + "L";
            case 5: return value + "f";
            case 6: return value + "d";
            default: return String.valueOf(value);
        }
    }
}
