/*
 * Mirrors a villager's profile inventory onto its worn armor and held items.
 * importExistingEquipment copies whatever the villager already wears into free inventory slots,
 * and drops copies into the world when no slot is free. syncEquipment then picks the
 * highest-scoring armor piece for each armor slot, a role tool or weapon for the main hand and a
 * shield for the off hand. Both entry points return early without a villager or profile, or when
 * field_72995_K is set on the villager's world. equip hands the villager the stack returned by the
 * inventory and compares it to the worn stack by reference.
 */
package net.norrario.service;

import com.google.common.collect.Multimap;

import java.util.Collection;

import net.norrario.data.VillagerInventory;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerWorkRole;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

/**
 * Keeps villager-wearable equipment in the profile's slot-based inventory and automatically
 * syncs the best pieces to the villager's armor and hand slots.
 */
public final class VillagerEquipmentService {
    private VillagerEquipmentService() {}

    public static void importExistingEquipment(EntityVillager villager, VillagerProfile profile) {
        if (villager == null || profile == null || villager.field_70170_p.field_72995_K) {
            return;
        }
        // Armor slots are visited before the hands, and each worn stack goes into the first free
        // index in turn, so earlier slots get space first when the inventory runs out.
        EntityEquipmentSlot[] slots = new EntityEquipmentSlot[] {
                EntityEquipmentSlot.HEAD,
                EntityEquipmentSlot.CHEST,
                EntityEquipmentSlot.LEGS,
                EntityEquipmentSlot.FEET,
                EntityEquipmentSlot.MAINHAND,
                EntityEquipmentSlot.OFFHAND
        };
        VillagerInventory inventory = profile.getInventory();
        for (EntityEquipmentSlot slot : slots) {
            ItemStack equipped = villager.func_184582_a(slot);
            if (equipped.func_190926_b()) {
                continue;
            }
            boolean stored = false;
            for (int index = 0; index < inventory.func_70302_i_(); index++) {
                if (inventory.func_70301_a(index).func_190926_b()) {
                    // A copy is stored and the worn slot is not cleared here; the next
                    // syncEquipment decides what is actually worn.
                    inventory.func_70299_a(index, equipped.func_77946_l());
                    stored = true;
                    break;
                }
            }
            // With no free index, the copy is spawned as an item entity at the villager's position
            // rather than discarded.
            if (!stored) {
                villager.field_70170_p.func_72838_d(new EntityItem(villager.field_70170_p, villager.field_70165_t,
                        villager.field_70163_u, villager.field_70161_v, equipped.func_77946_l()));
            }
        }
    }

    public static void syncEquipment(EntityVillager villager, VillagerProfile profile) {
        if (villager == null || profile == null || villager.field_70170_p.field_72995_K) {
            return;
        }
        // When func_70631_g_ holds, every slot is emptied and no inventory item is chosen.
        if (villager.func_70631_g_()) {
            clearEquipment(villager);
            return;
        }

        VillagerInventory inventory = profile.getInventory();
        equip(villager, EntityEquipmentSlot.HEAD, bestArmor(inventory, EntityEquipmentSlot.HEAD));
        equip(villager, EntityEquipmentSlot.CHEST, bestArmor(inventory, EntityEquipmentSlot.CHEST));
        equip(villager, EntityEquipmentSlot.LEGS, bestArmor(inventory, EntityEquipmentSlot.LEGS));
        equip(villager, EntityEquipmentSlot.FEET, bestArmor(inventory, EntityEquipmentSlot.FEET));

        // The main hand starts with no item. A working villager gets a guard display weapon or its
        // role's work tool, and an empty result falls back to the generic best main-hand item.
        ItemStack workTool = ItemStack.field_190927_a;
        if (profile.getWorkActivity().isWorking()) {
            VillagerWorkRole role = VillagerWorkService.getEffectiveRole(profile);
            workTool = role == VillagerWorkRole.GUARD
                    ? VillagerWorkService.findGuardDisplayWeapon(villager, profile)
                    : VillagerWorkService.findWorkTool(inventory, role);
        }
        equip(villager, EntityEquipmentSlot.MAINHAND,
                workTool.func_190926_b() ? bestMainHand(inventory) : workTool);
        equip(villager, EntityEquipmentSlot.OFFHAND, bestOffHand(inventory));
    }

    /**
     * Only armor whose own slot field matches is considered. field_77879_b dominates the score and
     * durability breaks ties: a value of 3 at half durability scores 300.5, which beats a value of
     * 2 at full durability, which scores 201.0. Strict greater-than keeps the earliest index on
     * exact ties, and no match yields the empty stack.
     */
    private static ItemStack bestArmor(VillagerInventory inventory, EntityEquipmentSlot slot) {
        ItemStack best = ItemStack.field_190927_a;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int index = 0; index < inventory.func_70302_i_(); index++) {
            ItemStack stack = inventory.func_70301_a(index);
            if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemArmor)) {
                continue;
            }
            ItemArmor armor = (ItemArmor) stack.func_77973_b();
            if (armor.field_77881_a != slot) {
                continue;
            }
            double durability = durabilityFraction(stack);
            double score = armor.field_77879_b * 100.0D + durability;
            if (score > bestScore) {
                best = stack;
                bestScore = score;
            }
        }
        return best;
    }

    private static ItemStack bestMainHand(VillagerInventory inventory) {
        ItemStack best = ItemStack.field_190927_a;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int index = 0; index < inventory.func_70302_i_(); index++) {
            ItemStack stack = inventory.func_70301_a(index);
            if (stack.func_190926_b()) {
                continue;
            }
            // Category spacing lets item kind mostly outrank damage. A sword with 7 summed damage
            // at full durability scores 400 + 70 + 1 = 471, and a tool needs more than 22 damage
            // to pass it. Items outside these four kinds are never chosen.
            double category;
            if (stack.func_77973_b() instanceof ItemSword) {
                category = 400.0D;
            } else if (stack.func_77973_b() instanceof ItemBow) {
                category = 350.0D;
            } else if (stack.func_77973_b() instanceof ItemTool) {
                category = 250.0D;
            } else if (stack.func_77973_b() instanceof ItemHoe) {
                category = 150.0D;
            } else {
                continue;
            }
            double score = category + attackDamage(stack) * 10.0D + durabilityFraction(stack);
            if (score > bestScore) {
                best = stack;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Shields are ranked on remaining durability alone, so the least-worn shield wins and the
     * earlier index wins ties.
     */
    private static ItemStack bestOffHand(VillagerInventory inventory) {
        ItemStack best = ItemStack.field_190927_a;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int index = 0; index < inventory.func_70302_i_(); index++) {
            ItemStack stack = inventory.func_70301_a(index);
            if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemShield)) {
                continue;
            }
            double score = durabilityFraction(stack);
            if (score > bestScore) {
                best = stack;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Adds the raw amounts of all attack-damage modifiers the stack gives in the main hand; a
     * stack with none counts as 0.
     */
    private static double attackDamage(ItemStack stack) {
        Multimap<String, AttributeModifier> attributes = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
        Collection<AttributeModifier> modifiers = attributes.get(SharedMonsterAttributes.field_111264_e.func_111108_a());
        double damage = 0.0D;
        for (AttributeModifier modifier : modifiers) {
            damage += modifier.func_111164_d();
        }
        return damage;
    }

    /**
     * Returns the remaining fraction, from 0 to 1: a maximum of 250 with 50 damage gives 0.8.
     * Items that cannot be damaged, or that report a maximum of zero or less, count as 1. This
     * also keeps the division from running on a zero maximum.
     */
    private static double durabilityFraction(ItemStack stack) {
        if (!stack.func_77984_f() || stack.func_77958_k() <= 0) {
            return 1.0D;
        }
        return (stack.func_77958_k() - stack.func_77952_i()) / (double) stack.func_77958_k();
    }

    /**
     * Sets a slot only when it does not already hold this exact stack object. An equal but
     * separate copy is still written again.
     */
    private static void equip(EntityVillager villager, EntityEquipmentSlot slot, ItemStack selected) {
        ItemStack desired = selected.func_190926_b() ? ItemStack.field_190927_a : selected;
        ItemStack current = villager.func_184582_a(slot);
        if (current == desired) {
            return;
        }
        villager.func_184201_a(slot, desired);
        // The slot's drop chance is set to zero after each change.
        villager.func_184642_a(slot, 0.0F);
    }

    /**
     * Slots that already hold the shared empty stack pass equip's reference check and are left
     * untouched.
     */
    private static void clearEquipment(EntityVillager villager) {
        equip(villager, EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        equip(villager, EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
        equip(villager, EntityEquipmentSlot.LEGS, ItemStack.field_190927_a);
        equip(villager, EntityEquipmentSlot.FEET, ItemStack.field_190927_a);
        equip(villager, EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
        equip(villager, EntityEquipmentSlot.OFFHAND, ItemStack.field_190927_a);
    }
}
