/*
 * Draws a humanoid villager on the standard wide-armed player geometry with its outer wear layers
 * hidden, adding a chest piece and up to three hair panels. Which extra pieces an instance may
 * draw is fixed at construction: a hair-only instance adds just the hair panels, the other just
 * the chest piece, and both still draw whatever vanilla parts are visible. Callers set appearance
 * and part visibility before rendering; these settings stay on the instance until changed. Each
 * extra piece is drawn after the vanilla parts, inside its own pushed and popped transform.
 */
package net.norrario.client.model;

import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.EntityEquipmentSlot;

/**
 * Humanoid villager model built on vanilla player geometry, adding a chest piece and
 * long hair pieces.
 */
public class ModelHumanVillager extends ModelPlayer {
    private final ModelRenderer breasts;
    private final ModelRenderer hairBack;
    private final ModelRenderer hairLeft;
    private final ModelRenderer hairRight;

    /**
     * Appearance state used by the next render; the defaults equal a null variant, style 0 and the
     * default size.
     */
    private BodyVariant bodyVariant = BodyVariant.ANDROGYNOUS;
    private int hairStyle = 0;
    private float breastSize = 0.5f;
    /**
     * Hair panels are drawn only when true, the chest piece only when false.
     */
    private final boolean hairOnly;

    public ModelHumanVillager(float modelSize) {
        this(modelSize, false);
    }

    public ModelHumanVillager(float modelSize, boolean hairOnly) {
        // False selects the wide arm layout.
        super(modelSize, false);
        this.hairOnly = hairOnly;

        // Hide the player model's outer wear layers.
        this.field_178730_v.field_78806_j = false;
        this.field_178734_a.field_78806_j = false;
        this.field_178732_b.field_78806_j = false;
        this.field_178733_c.field_78806_j = false;
        this.field_178731_d.field_78806_j = false;

        // Chest attachment placed on vanilla's chest layout.
        this.breasts = new ModelRenderer(this, 18, 21);
        this.breasts.func_78787_b(64, 64);
        // A 6x3x3 box pivoting 3.5 down and 3 forward of the body origin, textured from (18, 21)
        // on a 64x64 sheet and mirrored.
        this.breasts.func_78790_a(-3.0f, 0.0f, -1.0f, 6, 3, 3, modelSize);
        this.breasts.func_78793_a(0.0f, 3.5f, -3.0f);
        this.breasts.field_78809_i = true;

        // A 1-thick back plate just behind the head's rear face and 1-thick side plates just
        // outside its left and right faces, each 10 tall so it reaches about 2 units below the
        // head.
        this.hairBack = new ModelRenderer(this, 32, 0);
        this.hairBack.func_78787_b(64, 64);
        this.hairBack.func_78790_a(-4.25f, -8.25f, 3.75f, 8, 10, 1, modelSize);

        this.hairLeft = new ModelRenderer(this, 32, 0);
        this.hairLeft.func_78787_b(64, 64);
        this.hairLeft.func_78790_a(3.75f, -8.0f, -4.0f, 1, 10, 8, modelSize);

        this.hairRight = new ModelRenderer(this, 32, 0);
        this.hairRight.func_78787_b(64, 64);
        this.hairRight.func_78790_a(-4.75f, -8.0f, -4.0f, 1, 10, 8, modelSize);

        // Pivots at the origin; only their angles change, copied from the head at render time.
        this.hairBack.func_78793_a(0.0f, 0.0f, 0.0f);
        this.hairLeft.func_78793_a(0.0f, 0.0f, 0.0f);
        this.hairRight.func_78793_a(0.0f, 0.0f, 0.0f);
    }

    public void setAppearance(BodyVariant bodyVariant, int hairStyle) {
        setAppearance(bodyVariant, hairStyle, 0.5f);
    }

    public void setAppearance(BodyVariant bodyVariant, int hairStyle, float breastSize) {
        // Null falls back to androgynous, style is clamped to 0..HAIR_VARIANTS-1 and size to 0..1;
        // a style of -3 becomes 0 and a size of 1.4 becomes 1.
        this.bodyVariant = bodyVariant == null ? BodyVariant.ANDROGYNOUS : bodyVariant;
        this.hairStyle = Math.max(0, Math.min(AppearanceTraits.HAIR_VARIANTS - 1, hairStyle));
        this.breastSize = Math.max(0.0f, Math.min(1.0f, breastSize));
    }

    /** Sets which vanilla body parts are rendered. */
    public void setLayerVisibility(boolean head, boolean body, boolean arms, boolean legs) {
        // Head also covers the headwear layer, and arms and legs cover both sides; the wear layers
        // hidden in the constructor are not touched and stay hidden.
        this.field_78116_c.field_78806_j = head;
        this.field_178720_f.field_78806_j = head;
        this.field_78115_e.field_78806_j = body;
        this.field_178724_i.field_78806_j = arms;
        this.field_178723_h.field_78806_j = arms;
        this.field_178722_k.field_78806_j = legs;
        this.field_178721_j.field_78806_j = legs;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        // Needs the feminine variant, a visible body, an adult and an empty chest slot;
        // non-villager entities always count as adult and unarmored.
        if (!hairOnly && bodyVariant == BodyVariant.FEMININE
                && this.field_78115_e.field_78806_j && isAdult(entity) && !hasChestArmor(entity)) {
            renderBreasts(scale);
        }

        // Long hair pieces follow the head's rotation.
        if (hairOnly && this.field_78116_c.field_78806_j && hasLongHairGeometry(hairStyle)) {
            // Only the angles are copied, not the head's pivot point.
            hairBack.field_78795_f = this.field_78116_c.field_78795_f;
            hairBack.field_78796_g = this.field_78116_c.field_78796_g;
            hairBack.field_78808_h = this.field_78116_c.field_78808_h;
            hairLeft.field_78795_f = this.field_78116_c.field_78795_f;
            hairLeft.field_78796_g = this.field_78116_c.field_78796_g;
            hairLeft.field_78808_h = this.field_78116_c.field_78808_h;
            hairRight.field_78795_f = this.field_78116_c.field_78795_f;
            hairRight.field_78796_g = this.field_78116_c.field_78796_g;
            hairRight.field_78808_h = this.field_78116_c.field_78808_h;
            // Push and pop keep the child transform from affecting later rendering.
            GlStateManager.func_179094_E();
            if (this.field_78091_s) {
                // A child's head is drawn smaller and lower; its hair goes with it.
                GlStateManager.func_179152_a(0.75f, 0.75f, 0.75f);
                GlStateManager.func_179109_b(0.0f, 16.0f * scale, 0.0f);
            }
            hairBack.func_78785_a(scale);
            // Every side-strip style is also a long-hair style, so side strips never appear
            // without the back plate.
            if (hasSideHairGeometry(hairStyle)) {
                hairLeft.func_78785_a(scale);
                hairRight.func_78785_a(scale);
            }
            GlStateManager.func_179121_F();
        }
    }

    private void renderBreasts(float scale) {
        // Larger sizes grow both outward and vertically.
        float x = 1.05f + 0.2f * breastSize;
        // At the default 0.5 this gives x 1.15, zy 1.0, y -0.05 and z -0.28; at 1 it gives x 1.25,
        // zy about 1.333, y about -0.096 and z about -0.272, so the piece grows in all three axes
        // and shifts slightly.
        float zy = (0.75f + 0.75f * breastSize) / 1.125f;
        float sizedYOffset = 5.0f - (float) Math.sqrt(breastSize) * 2.5f;
        // The vertical shift is measured against the default size, so at 0.5 it adds nothing to
        // the base -0.05.
        float defaultYOffset = 5.0f - (float) Math.sqrt(0.5) * 2.5f;
        float y = -0.05f + (sizedYOffset - defaultYOffset) / 16.0f;
        float z = -0.28f + (breastSize - 0.5f) * 0.25f / 16.0f;
        // Tilt around the X axis by 60 degrees.
        final float baseXAngle = 60f;

        GlStateManager.func_179094_E();
        // Given this matrix order, the box, already offset to its pivot, is tilted first, then
        // scaled, then moved into place.
        GlStateManager.func_179137_b(0.005, y, z);
        GlStateManager.func_179152_a(x, zy, zy);
        GlStateManager.func_179114_b(baseXAngle, 1.0f, 0.0f, 0.0f);
        breasts.func_78785_a(scale);
        GlStateManager.func_179121_F();
    }

    private static boolean hasChestArmor(Entity entity) {
        // Only villagers are checked; any other entity reports no chest armor.
        return entity instanceof EntityVillager
                && !((EntityVillager) entity).func_184582_a(EntityEquipmentSlot.CHEST).func_190926_b();
    }

    private static boolean isAdult(Entity entity) {
        return !(entity instanceof EntityVillager) || !((EntityVillager) entity).func_70631_g_();
    }

    /** Returns true for hair styles with rear hair geometry. */
    private static boolean hasLongHairGeometry(int style) {
        // Within 0..21, styles 0, 1, 4, 7, 9, 13, 16 and 19 draw no hair panels at all.
        switch (style) {
            case 2: case 3: case 5: case 6: case 8: case 10:
            case 11: case 12: case 14: case 15: case 17: case 18:
            case 20: case 21:
                return true;
            default:
                return false;
        }
    }

    /** Returns true for hair styles that also have side strips. */
    private static boolean hasSideHairGeometry(int style) {
        // Long-hair styles missing here, such as 2, 5 and 10, get only the back plate.
        switch (style) {
            case 3: case 6: case 8: case 11:
            case 12: case 15: case 18: case 21:
                return true;
            default:
                return false;
        }
    }
}
