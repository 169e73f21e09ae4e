// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A zombie; drops rotten flesh.
package net.minecraft.entity.monster;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie() {
        this(null);
    }

    public EntityZombie(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
        setMaxHealth(20.0F);
    }

    @Override
    protected void dropLoot(List<EntityItem> drops, DamageSource source) {
        super.dropLoot(drops, source);
        Item flesh = Item.getByName("rotten_flesh");
        int count = field_70146_Z.nextInt(3);
        if (flesh != null && count > 0) drops.add(dropAt(new ItemStack(flesh, count)));
    }
}
