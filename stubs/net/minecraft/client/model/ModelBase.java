// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class ModelBase {
    public ModelBase() {}
    public void func_178686_a(ModelBase p0) { }
    public void func_78086_a(EntityLivingBase p0, float p1, float p2, float p3) { }
    public void func_78088_a(Entity p0, float p1, float p2, float p3, float p4, float p5, float p6) { }
}
