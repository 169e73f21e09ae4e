// Stand-in for Minecraft's NBTTagList in this project's console host: an ordered list of tags
// that all have the same type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType = 0;

    public NBTTagList() {
    }

    /** Adds a tag; like the game, a tag of another type than the list's elements is not added. */
    public void func_74742_a(NBTBase tag) {
        if (tag == null) throw new IllegalArgumentException("Invalid null NBT value");
        if (tagType == 0) {
            tagType = tag.id();
        } else if (tagType != tag.id()) {
            System.err.println("[NBT] Adding mismatching tag types to tag list");
            return;
        }
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index).id() == 10) {
            return (NBTTagCompound) tags.get(index);
        }
        return new NBTTagCompound();
    }

    public String func_150307_f(int index) {
        if (index < 0 || index >= tags.size()) return "";
        NBTBase tag = tags.get(index);
        return tag.id() == 8 ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
    }

    byte elementType() {
        return tagType;
    }

    @Override
    byte id() {
        return 9;
    }

    @Override
    public NBTTagList func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }

    @Override
    public void read(DataInput in) throws IOException {
        tags.clear();
        tagType = in.readByte();
        int count = in.readInt();
        // The game throws an unchecked RuntimeException here and also fails past a nesting depth
        // of 512; this stub throws IOException and reads any depth.
        if (tagType == 0 && count > 0) throw new IOException("Missing type on NBT list");
        for (int i = 0; i < count; i++) {
            NBTBase tag = create(tagType);
            tag.read(in);
            tags.add(tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && ((NBTTagList) o).tagType == tagType && ((NBTTagList) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(tags.get(i));
        }
        return sb.append(']').toString();
    }
}
