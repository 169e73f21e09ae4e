// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The six directions with their unit offsets.
package net.minecraft.util;

public enum EnumFacing implements IStringSerializable {
    DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1),
    SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    private final String name;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    EnumFacing(String name, int offsetX, int offsetY, int offsetZ) {
        this.name = name;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    /** getFrontOffsetX */
    public int func_82601_c() { return offsetX; }
    /** getFrontOffsetY */
    public int func_96559_d() { return offsetY; }
    /** getFrontOffsetZ */
    public int func_82599_e() { return offsetZ; }

    /** byName, or null */
    public static EnumFacing func_176739_a(String name) {
        for (EnumFacing facing : values()) {
            if (facing.name.equalsIgnoreCase(name)) return facing;
        }
        return null;
    }

    public String func_176610_l() { return name; }

    @Override
    public String toString() { return name; }
}
