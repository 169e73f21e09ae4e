// Stand-in for Minecraft's NBTTagCompound in this project's console host: named tags kept in
// insertion order, with the game's typed getters (0 / "" / empty tag when missing or of another type).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * The game keeps tags in a HashMap, so key order in keySet, write and toString is unspecified
     * there; this stub keeps insertion order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound() {
    }

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** hasKey with a type id; 99 accepts any number type (1 to 6). */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag == null) return false;
        int id = tag.id();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    public void func_74782_a(String key, NBTBase value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tags.put(key, value);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public void func_74774_a(String key, byte value) {
        tags.put(key, new NBTNumber((byte) 1, Byte.valueOf(value)));
    }

    /** setShort */
    public void func_74777_a(String key, short value) {
        tags.put(key, new NBTNumber((byte) 2, Short.valueOf(value)));
    }

    /** getShort */
    public short func_74765_d(String key) {
        return number(key).shortValue();
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, new NBTNumber((byte) 3, Integer.valueOf(value)));
    }

    public void func_74772_a(String key, long value) {
        tags.put(key, new NBTNumber((byte) 4, Long.valueOf(value)));
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, new NBTNumber((byte) 5, Float.valueOf(value)));
    }

    /** setDouble */
    public void func_74780_a(String key, double value) {
        tags.put(key, new NBTNumber((byte) 6, Double.valueOf(value)));
    }

    /** getDouble */
    public double func_74769_h(String key) {
        return number(key).doubleValue();
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTTagString(value));
    }

    private Number number(String key) {
        return func_150297_b(key, 99) ? ((NBTNumber) tags.get(key)).value() : Integer.valueOf(0);
    }

    public boolean func_74767_n(String key) {
        return number(key).byteValue() != 0;
    }

    public byte func_74771_c(String key) {
        return number(key).byteValue();
    }

    /**
     * For a tag holding a float or double, the game floors (-1.5 gives -2), while this stub's
     * Number conversion truncates toward zero (-1); the same holds for the other integer getters.
     */
    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public String func_74779_i(String key) {
        return func_150297_b(key, 8) ? ((NBTTagString) tags.get(key)).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        return func_150297_b(key, 10) ? (NBTTagCompound) tags.get(key) : new NBTTagCompound();
    }

    /** The list under key if its elements have the given type (or it is empty), else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        if (!func_150297_b(key, 9)) return new NBTTagList();
        NBTTagList list = (NBTTagList) tags.get(key);
        return list.func_74745_c() > 0 && list.elementType() != type ? new NBTTagList() : list;
    }

    public void func_186854_a(String key, UUID value) {
        func_74772_a(key + "Most", value.getMostSignificantBits());
        func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    public boolean func_186855_b(String key) {
        return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99);
    }

    public UUID func_186857_a(String key) {
        return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    @Override
    byte id() {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().id());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public void read(DataInput in) throws IOException {
        tags.clear();
        byte type;
        // The game's read also fails once nesting passes a depth of 512; this stub reads any
        // depth.
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = create(type);
            tag.read(in);
            tags.put(key, tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String key = e.getKey();
            sb.append(key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
