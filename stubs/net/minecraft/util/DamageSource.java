// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
    public DamageSource() {}
    public Entity func_76346_g() { return null; }
    public static DamageSource func_76358_a(EntityLivingBase p0) { return null; }
}
