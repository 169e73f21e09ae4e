// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    private final int id;

    EnumDifficulty(int id) {
        this.id = id;
    }

    /** getDifficultyId */
    public int func_151525_a() { return id; }

    /** getDifficultyEnum (by id, wrapping as the game) */
    public static EnumDifficulty func_151523_a(int id) {
        return values()[((id % 4) + 4) % 4];
    }
}
