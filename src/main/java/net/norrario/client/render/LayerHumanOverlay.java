/*
 * Draws one extra pass over a villager drawn by RenderHumanVillager: face, clothing or hair, each
 * on a model of its own. Each call reads the entity's cached appearance and shapes this model's
 * parts from it. It shows the parts for its type, binds the texture the renderer picks for that
 * type, and draws with alpha blending. Only hair is tinted, and the color is reset to white
 * afterwards.
 */
package net.norrario.client.render;

import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.client.model.ModelHumanVillager;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.passive.EntityVillager;

public class LayerHumanOverlay implements LayerRenderer<EntityVillager> {
    public enum Type { FACE, CLOTHING, HAIR }

    private final RenderHumanVillager renderer;
    private final Type type;
    private final ModelHumanVillager model;

    public LayerHumanOverlay(RenderHumanVillager renderer, Type type) {
        this.renderer = renderer;
        this.type = type;
        // The first constructor argument grows by type: 0.0125F for face, 0.055F for clothing and
        // 0.085F for hair. The boolean is true only for hair.
        this.model = new ModelHumanVillager(type == Type.FACE ? 0.0125F : type == Type.CLOTHING ? 0.055F : 0.085F, type == Type.HAIR);
    }

    @Override
    public void func_177141_a(EntityVillager entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ClientVillagerAppearanceCache.Entry entry = ClientVillagerAppearanceCache.get(entity.func_110124_au());
        // The renderer's shared main model is handed to this model on every call, before the
        // per-entity setup below.
        model.func_178686_a(renderer.getHumanModel());
        model.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        model.setAppearance(entry.appearance.getBodyVariant(), entry.appearance.getHairStyle(), entry.appearance.getBreastSize());
        // Face and hair use the same flags, showing only the first part, while clothing shows the
        // other three.
        if (type == Type.FACE) {
            model.setLayerVisibility(true, false, false, false);
        } else if (type == Type.CLOTHING) {
            model.setLayerVisibility(false, true, true, true);
        } else {
            model.setLayerVisibility(true, false, false, false);
        }
        renderer.bindLayerTexture(renderer.textureFor(type, entity, entry));
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        if (type == Type.HAIR) {
            float[] tint = RenderHumanVillager.hairColor(entry.appearance.getHairColor());
            GlStateManager.func_179131_c(tint[0], tint[1], tint[2], 1F);
        } else {
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
        }
        model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        // Resets to opaque white so the hair tint does not carry into later draws.
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
        GlStateManager.func_179084_k();
    }

    @Override
    public boolean func_177142_b() {
        return true;
    }
}
