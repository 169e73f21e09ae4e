// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The hand and armour slots: type HAND or ARMOR, the index within that type, and the slot's name.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, 5, "offhand"),
    FEET(Type.ARMOR, 0, 1, "feet"),
    LEGS(Type.ARMOR, 1, 2, "legs"),
    CHEST(Type.ARMOR, 2, 3, "chest"),
    HEAD(Type.ARMOR, 3, 4, "head");

    private final Type slotType;
    private final int index;
    private final int slotIndex;
    private final String name;

    EntityEquipmentSlot(Type slotType, int index, int slotIndex, String name) {
        this.slotType = slotType;
        this.index = index;
        this.slotIndex = slotIndex;
        this.name = name;
    }

    /** getSlotType */
    public Type func_188453_a() { return slotType; }
    /** getIndex: within its type */
    public int func_188454_b() { return index; }
    /** getSlotIndex: over all six */
    public int func_188452_c() { return slotIndex; }
    /** getName */
    public String func_188450_d() { return name; }

    /** fromString */
    public static EntityEquipmentSlot func_188451_a(String name) {
        for (EntityEquipmentSlot slot : values()) {
            if (slot.name.equals(name)) return slot;
        }
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    public static enum Type {
        HAND, ARMOR;
    }
}
