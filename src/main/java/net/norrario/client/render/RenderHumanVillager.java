/*
 * Draws villagers as human figures: a main model carrying the base skin multiplied by the
 * skin-tone color, followed by face, clothing and hair overlays, then armor and held items. Before
 * the base renderer runs each frame, the main model takes body shape, part visibility and arm
 * poses from the cached appearance. The scale step shrinks by body variant and by the
 * func_70631_g_ flag. Overlays call back here for the shared model, texture binding and texture
 * choice.
 */
package net.norrario.client.render;

import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.client.model.ModelHumanVillager;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemBow;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;

public class RenderHumanVillager extends RenderLiving<EntityVillager> {
    public RenderHumanVillager(RenderManager manager) {
        // Layers are registered in this order: face, clothing, hair, armor, then held item.
        super(manager, new ModelHumanVillager(0F), 0.45F);
        func_177094_a(new LayerHumanOverlay(this, LayerHumanOverlay.Type.FACE));
        func_177094_a(new LayerHumanOverlay(this, LayerHumanOverlay.Type.CLOTHING));
        func_177094_a(new LayerHumanOverlay(this, LayerHumanOverlay.Type.HAIR));
        func_177094_a(new LayerBipedArmor(this));
        func_177094_a(new LayerHeldItem(this));
    }

    public ModelHumanVillager getHumanModel() {
        // The cast holds because the constructor hands the base renderer a ModelHumanVillager.
        return (ModelHumanVillager) func_177087_b();
    }

    public void bindLayerTexture(ResourceLocation texture) {
        func_110776_a(texture);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityVillager entity) {
        return RebornSkinLibrary.skin(ClientVillagerAppearanceCache.get(entity.func_110124_au()));
    }

    /**
     * Any type other than FACE or HAIR, which here means CLOTHING, takes the clothing texture.
     */
    public ResourceLocation textureFor(LayerHumanOverlay.Type type, EntityVillager entity, ClientVillagerAppearanceCache.Entry entry) {
        if (type == LayerHumanOverlay.Type.FACE) return RebornSkinLibrary.face(entity, entry);
        if (type == LayerHumanOverlay.Type.HAIR) return RebornSkinLibrary.hair(entry);
        return RebornSkinLibrary.clothing(entity, entry);
    }

    @Override
    protected void func_77036_a(EntityVillager entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
        // Nothing is drawn when func_82150_aj is true or func_180548_c returns false. White is
        // restored after the tinted draw so later draws are not tinted.
        if (entity.func_82150_aj()) return;
        ClientVillagerAppearanceCache.Entry entry = ClientVillagerAppearanceCache.get(entity.func_110124_au());
        if (!func_180548_c(entity)) return;
        float[] tint = skinColor(entry.appearance.getSkinTone());
        GlStateManager.func_179131_c(tint[0], tint[1], tint[2], 1F);
        func_177087_b().func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }

    @Override
    public void func_76986_a(EntityVillager entity, double x, double y, double z, float entityYaw, float partialTicks) {
        ClientVillagerAppearanceCache.Entry entry = ClientVillagerAppearanceCache.get(entity.func_110124_au());
        getHumanModel().setAppearance(entry.appearance.getBodyVariant(), entry.appearance.getHairStyle(), entry.appearance.getBreastSize());
        // Appearance and full part visibility are set on the main model before super runs, so this
        // frame's draw uses them.
        getHumanModel().setLayerVisibility(true, true, true, true);
        // BOW_AND_ARROW needs all four checks, the last being that the func_184607_cu item is an
        // ItemBow. Otherwise the main hand gets EMPTY or ITEM from the func_190926_b test on
        // func_184614_ca, and the off hand is set the same way from func_184592_cb.
        boolean drawingMainHandBow = entity.func_184587_cr() && entity.func_184600_cs() == EnumHand.MAIN_HAND && !entity.func_184607_cu().func_190926_b() && entity.func_184607_cu().func_77973_b() instanceof ItemBow;
        getHumanModel().field_187076_m = drawingMainHandBow ? ModelBiped.ArmPose.BOW_AND_ARROW : (entity.func_184614_ca().func_190926_b() ? ModelBiped.ArmPose.EMPTY : ModelBiped.ArmPose.ITEM);
        getHumanModel().field_187075_l = entity.func_184592_cb().func_190926_b() ? ModelBiped.ArmPose.EMPTY : ModelBiped.ArmPose.ITEM;
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected void func_77041_b(EntityVillager entity, float partialTickTime) {
        ClientVillagerAppearanceCache.Entry entry = ClientVillagerAppearanceCache.get(entity.func_110124_au());
        float scale = 1.0F;
        // Feminine bodies scale by 0.95 and androgynous ones by 0.975, while others stay at 1.0.
        // The func_70631_g_ flag multiplies by a further 0.58, so a feminine villager with it gets
        // 0.95 × 0.58 = 0.551 on all three axes.
        if (entry.appearance.getBodyVariant() == BodyVariant.FEMININE) scale *= 0.95F;
        else if (entry.appearance.getBodyVariant() == BodyVariant.ANDROGYNOUS) scale *= 0.975F;
        if (entity.func_70631_g_()) scale *= 0.58F;
        GlStateManager.func_179152_a(scale, scale, scale);
    }

    @Override
    protected boolean func_177070_b(EntityVillager entity) {
        // True when the base check is true, and also whenever func_174833_aM is true.
        return super.func_177070_b(entity) || entity.func_174833_aM();
    }

    /**
     * Residues 0 to 3 have their own RGB multipliers, darkening step by step, and every other
     * residue of SKIN_VARIANTS shares the last one. Each call returns a new array.
     */
    public static float[] skinColor(int id) {
        switch (Math.floorMod(id, AppearanceTraits.SKIN_VARIANTS)) {
            case 0: return new float[] {1.00F, 0.82F, 0.67F};
            case 1: return new float[] {0.91F, 0.68F, 0.50F};
            case 2: return new float[] {0.76F, 0.50F, 0.36F};
            case 3: return new float[] {0.58F, 0.36F, 0.26F};
            default: return new float[] {0.40F, 0.24F, 0.18F};
        }
    }

    /**
     * Residues 0 to 6 of HAIR_COLORS have set tints, and any other residue gets the last,
     * near-neutral one. Hair overlays use the result as their draw color with alpha 1.
     */
    public static float[] hairColor(int id) {
        switch (Math.floorMod(id, AppearanceTraits.HAIR_COLORS)) {
            case 0: return new float[] {0.95F, 0.80F, 0.18F};
            case 1: return new float[] {0.74F, 0.63F, 0.52F};
            case 2: return new float[] {0.64F, 0.46F, 0.39F};
            case 3: return new float[] {0.38F, 0.18F, 0.13F};
            case 4: return new float[] {0.18F, 0.09F, 0.09F};
            case 5: return new float[] {0.08F, 0.07F, 0.10F};
            case 6: return new float[] {0.58F, 0.20F, 0.12F};
            default: return new float[] {0.44F, 0.42F, 0.40F};
        }
    }
}
