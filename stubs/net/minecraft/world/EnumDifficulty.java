// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL(0, "options.difficulty.peaceful"),
    EASY(1, "options.difficulty.easy"),
    NORMAL(2, "options.difficulty.normal"),
    HARD(3, "options.difficulty.hard");

    private final int id;
    private final String translationKey;

    EnumDifficulty(int id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    /** getDifficultyId */
    public int func_151525_a() { return id; }

    /** getDifficultyResourceKey */
    public String func_151526_b() { return translationKey; }

    /** getDifficultyEnum (by id, wrapping as the game) */
    public static EnumDifficulty func_151523_a(int id) {
        return values()[((id % 4) + 4) % 4];
    }
}
