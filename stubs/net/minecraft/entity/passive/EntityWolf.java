// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A wolf: 8 health when wild; a player tames it by feeding it bones (one in three takes), then it has 20.
package net.minecraft.entity.passive;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
    public EntityWolf(World world) {
        super(world);
        func_70105_a(0.6F, 0.85F);
        setMaxHealth(8.0F);
    }

    /** processInteract: a bone fed to a wild wolf (used up unless creative); one in three tames it for the player */
    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        if (func_70909_n() || held.func_190926_b() || held.func_77973_b() != Item.getByName("bone")) return false;
        if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        if (field_70146_Z.nextInt(3) == 0) {
            func_70903_f(true);
            func_184754_b(player.func_110124_au());
            setMaxHealth(20.0F);
        }
        return true;
    }
}
