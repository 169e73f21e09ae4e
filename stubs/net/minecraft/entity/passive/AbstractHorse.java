// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.passive;

public class AbstractHorse extends EntityAnimal {
    public AbstractHorse() {}
    public boolean func_110248_bS() { return false; }
}
