// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Draws the armour a living entity wears (chest, legs, feet, head): for each worn ItemArmor of its slot, the
// armour model takes over the main model's state, shows the parts of that slot, binds the material's armour
// texture (textures/models/armor/<material>_layer_<1|2>.png) and draws.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public abstract class LayerArmorBase<T extends ModelBase> implements LayerRenderer<EntityLivingBase> {
    /** modelLeggings, modelArmor */
    protected T field_177189_c;
    protected T field_177186_d;
    private final RenderLivingBase<?> renderer;

    public LayerArmorBase(RenderLivingBase<?> renderer) {
        this.renderer = renderer;
        func_177177_a();
    }

    /** initArmor */
    protected abstract void func_177177_a();

    /** setModelSlotVisible */
    protected abstract void func_188359_a(T model, EntityEquipmentSlot slot);

    /** getModelFromSlot */
    public T func_188360_a(EntityEquipmentSlot slot) {
        return slot == EntityEquipmentSlot.LEGS ? field_177189_c : field_177186_d;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        renderArmor(entity, EntityEquipmentSlot.CHEST, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        renderArmor(entity, EntityEquipmentSlot.LEGS, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        renderArmor(entity, EntityEquipmentSlot.FEET, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        renderArmor(entity, EntityEquipmentSlot.HEAD, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
    }

    private void renderArmor(EntityLivingBase entity, EntityEquipmentSlot slot, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ItemStack stack = entity.func_184582_a(slot);
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemArmor)) return;
        ItemArmor armor = (ItemArmor) stack.func_77973_b();
        if (armor.field_77881_a != slot) return;
        T model = func_188360_a(slot);
        model.func_178686_a(renderer.func_177087_b());
        model.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        func_188359_a(model, slot);
        renderer.func_110776_a(armorTexture(armor, slot));
        // Here the colour is always reset to white and no enchantment glint or dye overlay is
        // drawn, unlike the game's layer, which tints dyed leather armour and adds its overlay and
        // glint.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    private static ResourceLocation armorTexture(ItemArmor armor, EntityEquipmentSlot slot) {
        int layer = slot == EntityEquipmentSlot.LEGS ? 2 : 1;
        // This stub always uses the minecraft domain and never asks the item; Forge's layer lets
        // the item pick its texture.
        return new ResourceLocation("minecraft", "textures/models/armor/" + armor.func_82812_d().func_179242_c() + "_layer_" + layer + ".png");
    }

    @Override
    public boolean func_177142_b() { return false; }
}
