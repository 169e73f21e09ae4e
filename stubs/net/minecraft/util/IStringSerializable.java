// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

import java.util.Locale;

public interface IStringSerializable {
    /** getName: the value's name as written in block states */
    default String func_176610_l() { return toString().toLowerCase(Locale.ROOT); }
}
