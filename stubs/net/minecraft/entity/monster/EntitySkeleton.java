// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A skeleton (for the host's spawn verb); drops bones and arrows.
package net.minecraft.entity.monster;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntitySkeleton extends EntityMob {
    public EntitySkeleton() {
        this(null);
    }

    public EntitySkeleton(World world) {
        super(world);
        func_70105_a(0.6F, 1.99F);
        setMaxHealth(20.0F);
    }

    @Override
    protected void dropLoot(List<EntityItem> drops, DamageSource source) {
        super.dropLoot(drops, source);
        for (String name : new String[] { "bone", "arrow" }) {
            Item item = Item.getByName(name);
            int count = field_70146_Z.nextInt(3);
            if (item != null && count > 0) drops.add(dropAt(new ItemStack(item, count)));
        }
    }
}
