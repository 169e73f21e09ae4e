// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityVillager extends EntityAgeable implements IMerchant {
    public EntityVillager() {}
    public EntityVillager(World p0) {}
    public int func_70946_n() { return 0; }
    public EntityPlayer func_70931_l_() { return null; }
    public void func_70932_a_(EntityPlayer p0) { }
}
