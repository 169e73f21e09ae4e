// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A hostile creature.
package net.minecraft.entity.monster;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityMob extends EntityCreature implements IMob {
    /** The items (by name) of which it drops 0 to 2 each on death. */
    private final String[] loot;

    public EntityMob(World world, String... loot) {
        super(world);
        this.loot = loot;
    }

    @Override
    protected void dropLoot(List<EntityItem> drops, DamageSource source) {
        super.dropLoot(drops, source);
        for (String name : loot) {
            Item item = Item.getByName(name);
            int count = field_70146_Z.nextInt(3);
            if (item != null && count > 0) drops.add(dropAt(new ItemStack(item, count)));
        }
    }
}
