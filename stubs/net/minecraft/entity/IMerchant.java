// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Something a player trades with; its customer is the player trading now (or null).
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;

public interface IMerchant {
    /** getCustomer */
    EntityPlayer func_70931_l_();
    /** setCustomer */
    void func_70932_a_(EntityPlayer player);
}
