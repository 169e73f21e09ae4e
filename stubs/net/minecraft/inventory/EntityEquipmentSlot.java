// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The hand and armour slots: type HAND or ARMOR, the index within that type, and the slot's name.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.ARMOR, 0, "feet"),
    LEGS(Type.ARMOR, 1, "legs"),
    CHEST(Type.ARMOR, 2, "chest"),
    HEAD(Type.ARMOR, 3, "head");

    private final Type slotType;
    private final int index;
    private final String name;

    EntityEquipmentSlot(Type slotType, int index, String name) {
        this.slotType = slotType;
        this.index = index;
        this.name = name;
    }

    /** getSlotType */
    public Type func_188453_a() { return slotType; }
    /** getIndex: within its type */
    public int func_188454_b() { return index; }
    /** getName */
    public String func_188450_d() { return name; }

    public static enum Type {
        HAND, ARMOR;
    }
}
