// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.util;

public interface ITooltipFlag {
    /** isAdvanced: F3+H extra details */
    boolean func_194127_a();

    public static enum TooltipFlags implements ITooltipFlag {
        NORMAL(false), ADVANCED(true);

        private final boolean isAdvanced;

        TooltipFlags(boolean isAdvanced) {
            this.isAdvanced = isAdvanced;
        }

        public boolean func_194127_a() { return isAdvanced; }
    }
}
