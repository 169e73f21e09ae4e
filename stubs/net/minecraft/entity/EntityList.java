// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Entity types by name ("villager", "zombie", ...): create one by name, and the name of an entity.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.world.World;

public class EntityList {
    /** Makes an entity of a type in a world. */
    public interface Factory {
        Entity create(World world);
    }

    private static final class Type {
        final String name;
        final String displayName;
        final Class<? extends Entity> type;
        final Factory factory;

        Type(String name, String displayName, Class<? extends Entity> type, Factory factory) {
            this.name = name;
            this.displayName = displayName;
            this.type = type;
            this.factory = factory;
        }
    }

    private static final Map<String, Type> TYPES = new LinkedHashMap<String, Type>();

    static {
        register("villager", "Villager", EntityVillager.class, new Factory() {
            public Entity create(World world) { return new EntityVillager(world); }
        });
        register("zombie", "Zombie", EntityZombie.class, new Factory() {
            public Entity create(World world) { return new EntityZombie(world); }
        });
        register("zombie_villager", "Zombie Villager", EntityZombieVillager.class, new Factory() {
            public Entity create(World world) { return new EntityZombieVillager(world); }
        });
        register("creeper", "Creeper", EntityCreeper.class, new Factory() {
            public Entity create(World world) { return new EntityCreeper(world); }
        });
        register("skeleton", "Skeleton", EntitySkeleton.class, new Factory() {
            public Entity create(World world) { return new EntitySkeleton(world); }
        });
        register("wolf", "Wolf", net.minecraft.entity.passive.EntityWolf.class, new Factory() {
            public Entity create(World world) { return new net.minecraft.entity.passive.EntityWolf(world); }
        });
        register("item", "Item", EntityItem.class, new Factory() {
            public Entity create(World world) { return new EntityItem(world); }
        });
        register("arrow", "Arrow", EntityArrow.class, new Factory() {
            public Entity create(World world) { return new EntityArrow(world); }
        });
    }

    private EntityList() {}

    /** Registers an entity type under a name (without the "minecraft:" part). */
    public static void register(String name, String displayName, Class<? extends Entity> type, Factory factory) {
        TYPES.put(name, new Type(name, displayName, type, factory));
    }

    /** A new entity of the named type ("villager" or "minecraft:villager"), or null for an unknown name. */
    public static Entity create(String name, World world) {
        Type type = name == null ? null : TYPES.get(strip(name));
        return type == null ? null : type.factory.create(world);
    }

    /** The type name of an entity ("villager"), or null for a type that is not registered (players). */
    public static String getName(Entity entity) {
        Type type = typeOf(entity);
        return type == null ? null : type.name;
    }

    /** The readable name of an entity's type ("Zombie Villager"); a player's own name. */
    public static String getDisplayName(Entity entity) {
        if (entity instanceof EntityPlayer) return entity.func_70005_c_();
        Type type = typeOf(entity);
        return type == null ? entity.getClass().getSimpleName() : type.displayName;
    }

    private static Type typeOf(Entity entity) {
        if (entity == null) return null;
        for (Type type : TYPES.values()) {
            if (type.type == entity.getClass()) return type;
        }
        return null;
    }

    private static String strip(String name) {
        String lower = name.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("minecraft:") ? lower.substring("minecraft:".length()) : lower;
    }
}
