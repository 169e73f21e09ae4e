// Stand-in for Minecraft's NBTBase in this project's console host: a named-binary-tag value
// that can be copied, compared and written to / read from a binary stream.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    /** Type id as in the game: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    abstract byte id();

    public abstract NBTBase func_74737_b();

    public abstract void write(DataOutput out) throws IOException;

    public abstract void read(DataInput in) throws IOException;

    /** An empty tag of the given type id, to be filled by read. */
    static NBTBase create(byte id) throws IOException {
        switch (id) {
            case 1: case 2: case 3: case 4: case 5: case 6:
                return new NBTNumber(id, NBTNumber.zero(id));
            case 8:
                return new NBTTagString("");
            case 9:
                return new NBTTagList();
            case 10:
                return new NBTTagCompound();
            default:
                throw new IOException("Unknown NBT tag type " + id);
        }
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
