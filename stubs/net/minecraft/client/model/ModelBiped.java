// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A humanoid model: head, hat, body, arms and legs (64x32 texture by default). Drawing poses the parts from the
// limb swing, head turn and the arm poses; a child is drawn with a larger head (0.75) on a half-size body.
package net.minecraft.client.model;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class ModelBiped extends ModelBase {
    private static final float PI = (float) Math.PI;

    /** bipedHead, bipedHeadwear, bipedBody, bipedRightArm, bipedLeftArm, bipedRightLeg, bipedLeftLeg */
    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    /** leftArmPose, rightArmPose */
    public ModelBiped.ArmPose field_187075_l = ArmPose.EMPTY;
    public ModelBiped.ArmPose field_187076_m = ArmPose.EMPTY;
    /** isSneak */
    public boolean field_78117_n;

    public ModelBiped(float modelSize) {
        this(modelSize, 0.0F, 64, 32);
    }

    public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this.field_78090_t = textureWidth;
        this.field_78089_u = textureHeight;
        field_78116_c = part("head", 0, 0);
        field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize);
        field_78116_c.func_78793_a(0.0F, yOffset, 0.0F);
        field_178720_f = part("hat", 32, 0);
        field_178720_f.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize + 0.5F);
        field_178720_f.func_78793_a(0.0F, yOffset, 0.0F);
        field_78115_e = part("body", 16, 16);
        field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize);
        field_78115_e.func_78793_a(0.0F, yOffset, 0.0F);
        field_178723_h = part("right arm", 40, 16);
        field_178723_h.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        field_178723_h.func_78793_a(-5.0F, 2.0F + yOffset, 0.0F);
        field_178724_i = part("left arm", 40, 16);
        field_178724_i.field_78809_i = true;
        field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        field_178724_i.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        field_178721_j = part("right leg", 0, 16);
        field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178721_j.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
        field_178722_k = part("left leg", 0, 16);
        field_178722_k.field_78809_i = true;
        field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    /** A named part at a texture offset. */
    protected ModelRenderer part(String name, int textureX, int textureY) {
        return new ModelRenderer(this, name).func_78784_a(textureX, textureY);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        if (field_78091_s) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(0.75F, 0.75F, 0.75F);
            GlStateManager.func_179109_b(0.0F, 16.0F * scale, 0.0F);
            field_78116_c.func_78785_a(scale);
            field_178720_f.func_78785_a(scale);
            GlStateManager.func_179121_F();
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
            GlStateManager.func_179109_b(0.0F, 24.0F * scale, 0.0F);
            renderBodyAndLimbs(scale);
            GlStateManager.func_179121_F();
        } else {
            field_78116_c.func_78785_a(scale);
            field_178720_f.func_78785_a(scale);
            renderBodyAndLimbs(scale);
        }
    }

    private void renderBodyAndLimbs(float scale) {
        field_78115_e.func_78785_a(scale);
        field_178723_h.func_78785_a(scale);
        field_178724_i.func_78785_a(scale);
        field_178721_j.func_78785_a(scale);
        field_178722_k.func_78785_a(scale);
    }

    /** setRotationAngles: head follows the look, arms and legs swing with walking, arms follow their poses */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        field_78116_c.field_78796_g = netHeadYaw * PI / 180.0F;
        field_78116_c.field_78795_f = headPitch * PI / 180.0F;
        // The game also adds a slow idle sway to the arms from ageInTicks; this stub ignores
        // ageInTicks, so idle arms hang still.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        field_178723_h.field_78795_f = -swing;
        field_178724_i.field_78795_f = swing;
        field_178723_h.field_78796_g = 0.0F;
        field_178724_i.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = 0.0F;
        field_178724_i.field_78808_h = 0.0F;
        field_178721_j.field_78795_f = swing * 1.4F;
        field_178722_k.field_78795_f = -swing * 1.4F;
        // Only ITEM and BOW_AND_ARROW move the arms here. The game's model also lowers and turns
        // an arm held in the BLOCK pose.
        if (field_187076_m == ArmPose.ITEM) field_178723_h.field_78795_f = field_178723_h.field_78795_f * 0.5F - PI / 10.0F;
        if (field_187075_l == ArmPose.ITEM) field_178724_i.field_78795_f = field_178724_i.field_78795_f * 0.5F - PI / 10.0F;
        // The attack swing only rotates the right arm here. The game also turns the body and
        // swings whichever arm is the main hand.
        if (field_78095_p > 0.0F) {
            field_178723_h.field_78795_f -= (float) Math.sin(field_78095_p * PI) * 1.2F;
        }
        // Sneaking only leans the body here. The game's model also tilts the arms forward and
        // shifts the head and legs.
        field_78115_e.field_78795_f = field_78117_n ? 0.5F : 0.0F;
        if (field_187076_m == ArmPose.BOW_AND_ARROW || field_187075_l == ArmPose.BOW_AND_ARROW) {
            // both arms raised to the eyes, turned with the head
            field_178723_h.field_78796_g = -0.1F + field_78116_c.field_78796_g;
            field_178724_i.field_78796_g = 0.5F + field_78116_c.field_78796_g;
            field_178723_h.field_78795_f = -PI / 2.0F + field_78116_c.field_78795_f;
            field_178724_i.field_78795_f = -PI / 2.0F + field_78116_c.field_78795_f;
        }
        copyAngles(field_78116_c, field_178720_f);
    }

    protected static void copyAngles(ModelRenderer from, ModelRenderer to) {
        to.field_78795_f = from.field_78795_f;
        to.field_78796_g = from.field_78796_g;
        to.field_78808_h = from.field_78808_h;
    }

    /** setModelAttributes: also the arm poses and sneaking of another biped */
    @Override
    public void func_178686_a(ModelBase model) {
        super.func_178686_a(model);
        if (model instanceof ModelBiped) {
            ModelBiped biped = (ModelBiped) model;
            this.field_187075_l = biped.field_187075_l;
            this.field_187076_m = biped.field_187076_m;
            this.field_78117_n = biped.field_78117_n;
        }
    }

    public static enum ArmPose {
        EMPTY, ITEM, BLOCK, BOW_AND_ARROW;
    }
}
