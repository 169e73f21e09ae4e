// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.ai.attributes;

public class AttributeModifier {
    public AttributeModifier() {}
    public double func_111164_d() { return 0; }
    public int func_111169_c() { return 0; }
}
