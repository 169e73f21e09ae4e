// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Raw or cooked fish; the metadata is the kind (0 cod, 1 salmon, 2 clownfish, 3 pufferfish).
package net.minecraft.item;

public class ItemFishFood extends ItemFood {
    private static final String[] KINDS = {"cod", "salmon", "clownfish", "pufferfish"};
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
    public String func_77667_c(ItemStack stack) {
        return "item.fish." + KINDS[kind(stack)] + (cooked ? ".cooked" : ".raw");
    }
}
