// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

public class EntityAgeable extends EntityCreature {
    public EntityAgeable() {}
    public void func_70873_a(int p0) { }
}
