// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The attributes items modify, by name.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    /** ATTACK_DAMAGE */
    public static final IAttribute field_111264_e = named("generic.attackDamage");
    /** ATTACK_SPEED */
    public static final IAttribute field_188790_f = named("generic.attackSpeed");
    /** ARMOR */
    public static final IAttribute field_188791_g = named("generic.armor");
    /** ARMOR_TOUGHNESS */
    public static final IAttribute field_189429_h = named("generic.armorToughness");

    private static IAttribute named(final String name) {
        return new IAttribute() {
            public String func_111108_a() { return name; }
            @Override
            public String toString() { return name; }
        };
    }
}
