// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.passive;

public class EntityTameable extends EntityAnimal {
    public EntityTameable() {}
    public boolean func_70909_n() { return false; }
}
