// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A creeper; drops gunpowder.
package net.minecraft.entity.monster;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityCreeper extends EntityMob {
    public EntityCreeper() {
        this(null);
    }

    public EntityCreeper(World world) {
        super(world);
        func_70105_a(0.6F, 1.7F);
        setMaxHealth(20.0F);
    }

    @Override
    protected void dropLoot(List<EntityItem> drops, DamageSource source) {
        super.dropLoot(drops, source);
        Item gunpowder = Item.getByName("gunpowder");
        int count = field_70146_Z.nextInt(3);
        if (gunpowder != null && count > 0) drops.add(dropAt(new ItemStack(gunpowder, count)));
    }
}
