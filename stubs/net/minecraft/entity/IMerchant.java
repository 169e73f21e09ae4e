// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;

public interface IMerchant {
    EntityPlayer func_70931_l_();
    void func_70932_a_(EntityPlayer p0);
}
