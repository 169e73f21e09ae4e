// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.monster;

public class EntityZombieVillager extends EntityZombie {
    public EntityZombieVillager() {}
    public int func_190736_dl() { return 0; }
    public boolean func_82230_o() { return false; }
}
