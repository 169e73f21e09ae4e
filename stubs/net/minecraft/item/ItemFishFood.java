// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Raw or cooked fish; the metadata is the kind (0 cod, 1 salmon, 2 clownfish, 3 pufferfish).
package net.minecraft.item;

public class ItemFishFood extends ItemFood {
    private static final String[] KINDS = {"cod", "salmon", "clownfish", "pufferfish"};
    private static final int[] RAW_HEAL = {2, 2, 1, 1};
    private static final int[] COOKED_HEAL = {5, 6, 0, 0};
    private final boolean cooked;

    public ItemFishFood(boolean cooked) {
        super(0, 0.0F, false);
        this.cooked = cooked;
        func_77627_a(true);
    }

    private int kind(ItemStack stack) {
        int meta = stack.func_77960_j();
        return meta >= 0 && meta < (cooked ? 2 : KINDS.length) ? meta : 0;
    }

    @Override
    public int func_150905_g(ItemStack stack) {
        return cooked ? COOKED_HEAL[kind(stack)] : RAW_HEAL[kind(stack)];
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return "item.fish." + KINDS[kind(stack)] + (cooked ? ".cooked" : ".raw");
    }
}
