// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

import java.util.AbstractList;

public class NonNullList<E> extends AbstractList<E> {
    public NonNullList() {}
    public static <E> NonNullList<E> func_191197_a(int p0, E p1) { return null; }
    public E get(int p0) { return null; }
    public E set(int p0, E p1) { return null; }
    public int size() { return 0; }
}
