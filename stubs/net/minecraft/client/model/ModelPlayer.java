// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The player's model on a 64x64 skin: the biped parts with the skin's own left arm and leg, plus the outer wear
// parts (jacket, sleeves, trousers) drawn over them.
package net.minecraft.client.model;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class ModelPlayer extends ModelBiped {
    /** bipedLeftArmwear, bipedRightArmwear, bipedLeftLegwear, bipedRightLegwear, bipedBodyWear */
    public ModelRenderer field_178734_a;
    public ModelRenderer field_178732_b;
    public ModelRenderer field_178733_c;
    public ModelRenderer field_178731_d;
    public ModelRenderer field_178730_v;

    /**
     * Unlike the game's class, no cape or ear parts are built, so the model has only the seven
     * biped parts and the five wear parts.
     */
    public ModelPlayer(float modelSize, boolean smallArms) {
        super(modelSize, 0.0F, 64, 64);
        int armWidth = smallArms ? 3 : 4;
        float armY = smallArms ? 2.5F : 2.0F;
        field_178724_i = part("left arm", 32, 48);
        field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, armWidth, 12, 4, modelSize);
        field_178724_i.func_78793_a(5.0F, armY, 0.0F);
        if (smallArms) {
            field_178723_h = part("right arm", 40, 16);
            field_178723_h.func_78790_a(-2.0F, -2.0F, -2.0F, armWidth, 12, 4, modelSize);
            field_178723_h.func_78793_a(-5.0F, armY, 0.0F);
        }
        field_178734_a = part("left sleeve", 48, 48);
        field_178734_a.func_78790_a(-1.0F, -2.0F, -2.0F, armWidth, 12, 4, modelSize + 0.25F);
        field_178734_a.func_78793_a(5.0F, armY, 0.0F);
        field_178732_b = part("right sleeve", 40, 32);
        field_178732_b.func_78790_a(1.0F - armWidth, -2.0F, -2.0F, armWidth, 12, 4, modelSize + 0.25F);
        field_178732_b.func_78793_a(-5.0F, armY, 0.0F);
        field_178722_k = part("left leg", 16, 48);
        field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
        field_178733_c = part("left trouser", 0, 48);
        field_178733_c.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
        field_178733_c.func_78793_a(1.9F, 12.0F, 0.0F);
        field_178731_d = part("right trouser", 0, 32);
        field_178731_d.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
        field_178731_d.func_78793_a(-1.9F, 12.0F, 0.0F);
        field_178730_v = part("jacket", 16, 32);
        field_178730_v.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize + 0.25F);
        field_178730_v.func_78793_a(0.0F, 0.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        GlStateManager.func_179094_E();
        if (field_78091_s) {
            GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
            GlStateManager.func_179109_b(0.0F, 24.0F * scale, 0.0F);
        }
        field_178733_c.func_78785_a(scale);
        field_178731_d.func_78785_a(scale);
        field_178734_a.func_78785_a(scale);
        field_178732_b.func_78785_a(scale);
        field_178730_v.func_78785_a(scale);
        GlStateManager.func_179121_F();
    }

    /** setRotationAngles: the wear parts follow the limbs and body under them */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Only the angles are copied here. The game's copy also moves each wear part to its limb's
        // rotation point.
        copyAngles(field_178722_k, field_178733_c);
        copyAngles(field_178721_j, field_178731_d);
        copyAngles(field_178724_i, field_178734_a);
        copyAngles(field_178723_h, field_178732_b);
        copyAngles(field_78115_e, field_178730_v);
    }
}
