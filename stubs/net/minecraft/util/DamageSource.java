// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A kind of damage ("generic", "mob", "player", "arrow") with the entity that dealt it, if any.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");

    /** damageType */
    public final String field_76373_n;
    private final Entity trueSource;

    public DamageSource(String damageType) {
        this(damageType, null);
    }

    private DamageSource(String damageType, Entity trueSource) {
        this.field_76373_n = damageType;
        this.trueSource = trueSource;
    }

    /** causeMobDamage */
    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new DamageSource("mob", mob);
    }

    public static DamageSource causePlayerDamage(EntityPlayer player) {
        return new DamageSource("player", player);
    }

    /** causeArrowDamage: the arrow hits, its shooter (may be null) is the true source */
    public static DamageSource func_76353_a(Entity arrow, Entity shooter) {
        return new DamageSource("arrow", shooter);
    }

    /** getTrueSource: the entity responsible (the shooter for an arrow) */
    public Entity func_76346_g() { return trueSource; }

    @Override
    public String toString() { return "DamageSource[" + field_76373_n + "]"; }
}
