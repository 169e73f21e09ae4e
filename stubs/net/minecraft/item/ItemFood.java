// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;
    private final boolean isWolfsFavoriteMeat;

    public ItemFood(int healAmount, float saturationModifier, boolean isWolfsFavoriteMeat) {
        this.healAmount = healAmount;
        this.saturationModifier = saturationModifier;
        this.isWolfsFavoriteMeat = isWolfsFavoriteMeat;
    }

    public ItemFood(int healAmount, boolean isWolfsFavoriteMeat) {
        this(healAmount, 0.6F, isWolfsFavoriteMeat);
    }

    /** getHealAmount */
    public int func_150905_g(ItemStack stack) { return healAmount; }

    /** getSaturationModifier */
    public float func_150906_h(ItemStack stack) { return saturationModifier; }

    /** isWolfsFavoriteMeat */
    public boolean func_77845_h() { return isWolfsFavoriteMeat; }
}
