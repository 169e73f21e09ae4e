// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A piece of armour for one slot, with the material's protection for that slot.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemArmor extends Item {
    // by slot index: FEET, LEGS, CHEST, HEAD
    private static final int[] MAX_DAMAGE_ARRAY = {13, 15, 16, 11};
    private static final UUID[] ARMOR_MODIFIERS = {
        UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
        UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    /** damageReduceAmount */
    public final int field_77879_b;
    /** armorType */
    public final EntityEquipmentSlot field_77881_a;
    /** toughness */
    public final float field_189415_e;
    private final ArmorMaterial material;

    /**
     * The render index is ignored in this stub, while the game's constructor keeps it in a field
     * and registers a dispenser behaviour for the item.
     */
    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.material = material;
        this.field_77881_a = slot;
        this.field_77879_b = material.func_78044_b(slot);
        this.field_189415_e = material.func_189416_e();
        this.maxStackSize = 1;
        func_77656_e(material.func_78046_a(slot));
    }

    /** getArmorMaterial */
    public ArmorMaterial func_82812_d() { return material; }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return isRepairMaterial(material.getRepairItemStack(), repair);
    }

    @Override
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        Multimap<String, AttributeModifier> modifiers = HashMultimap.create();
        if (slot == field_77881_a) {
            UUID id = ARMOR_MODIFIERS[slot.func_188454_b()];
            modifiers.put(SharedMonsterAttributes.field_188791_g.func_111108_a(),
                new AttributeModifier(id, "Armor modifier", field_77879_b, 0));
            modifiers.put(SharedMonsterAttributes.field_189429_h.func_111108_a(),
                new AttributeModifier(id, "Armor toughness", field_189415_e, 0));
        }
        return modifiers;
    }

    public static enum ArmorMaterial {
        /**
         * This stub leaves out the game's enchantability and equip sound for each material.
         */
        LEATHER("leather", 5, new int[] {1, 2, 3, 1}, 0.0F),
        CHAIN("chainmail", 15, new int[] {1, 4, 5, 2}, 0.0F),
        IRON("iron", 15, new int[] {2, 5, 6, 2}, 0.0F),
        GOLD("gold", 7, new int[] {1, 3, 5, 2}, 0.0F),
        DIAMOND("diamond", 33, new int[] {3, 6, 8, 3}, 2.0F);

        private final String name;
        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;
        private final float toughness;
        private ItemStack repairMaterial = ItemStack.field_190927_a;

        ArmorMaterial(String name, int maxDamageFactor, int[] damageReductionAmountArray, float toughness) {
            this.name = name;
            this.maxDamageFactor = maxDamageFactor;
            this.damageReductionAmountArray = damageReductionAmountArray;
            this.toughness = toughness;
        }

        /** getDurability */
        public int func_78046_a(EntityEquipmentSlot slot) { return MAX_DAMAGE_ARRAY[slot.func_188454_b()] * maxDamageFactor; }
        /** getDamageReductionAmount */
        public int func_78044_b(EntityEquipmentSlot slot) { return damageReductionAmountArray[slot.func_188454_b()]; }
        /** getToughness */
        public float func_189416_e() { return toughness; }
        /** getName */
        public String func_179242_c() { return name; }

        public ArmorMaterial setRepairItem(ItemStack stack) {
            this.repairMaterial = stack;
            return this;
        }

        /**
         * This gives only what setRepairItem stored, empty until then, while Forge's version falls
         * back to the material's own repair item with any metadata.
         */
        public ItemStack getRepairItemStack() { return repairMaterial; }
    }
}
