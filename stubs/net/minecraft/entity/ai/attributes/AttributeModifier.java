// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// An amount added to an attribute: operation 0 adds, 1 and 2 multiply.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final String name;
    private final double amount;
    private final int operation;

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getAmount */
    public double func_111164_d() { return amount; }
    /** getOperation */
    public int func_111169_c() { return operation; }

    @Override
    public String toString() { return "AttributeModifier{" + name + ", amount=" + amount + ", operation=" + operation + "}"; }
}
