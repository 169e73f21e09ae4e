// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A tool of one tool class ("pickaxe", "axe", ...): fast on blocks whose harvest tool is that class.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemTool extends Item {
    /** efficiency on the right blocks */
    protected float field_77864_a;
    /** attackDamage */
    protected float field_77865_bY;
    /** attackSpeed */
    protected float field_185065_c;
    /** toolMaterial */
    protected Item.ToolMaterial field_77862_b;

    protected ItemTool(String toolClass, Item.ToolMaterial material, float attackDamage, float attackSpeed) {
        this.field_77862_b = material;
        this.field_77864_a = material.func_77998_b();
        this.field_77865_bY = attackDamage + material.func_78000_c();
        this.field_185065_c = attackSpeed;
        this.maxStackSize = 1;
        func_77656_e(material.func_77997_a());
        setHarvestLevel(toolClass, material.func_77996_d());
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        if (state == null || state.func_177230_c() == null) return 1.0F;
        String harvestTool = state.func_177230_c().getHarvestTool(state);
        return harvestTool != null && getToolClasses(stack).contains(harvestTool) ? field_77864_a : 1.0F;
    }

    /** A hit wears a tool by 2 (it is not made for fighting). */
    @Override
    public boolean func_77644_a(ItemStack stack, net.minecraft.entity.EntityLivingBase target, net.minecraft.entity.EntityLivingBase attacker) {
        stack.func_77972_a(2, attacker);
        return true;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return isRepairMaterial(field_77862_b.getRepairItemStack(), repair);
    }

    @Override
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        return mainHandModifiers(slot, "Tool modifier", field_77865_bY, field_185065_c);
    }
}
