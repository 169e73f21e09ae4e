// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Draws what a living entity holds, at its hands: the main hand is the right one (the stand-in has no left-handed
// mobs), the off hand the left; a child's items are half size. An item is drawn from the game's block/item
// atlas, recorded as the part "item <name> in <side> hand".
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class LayerHeldItem implements LayerRenderer<EntityLivingBase> {
    private static final ResourceLocation ITEM_ATLAS = new ResourceLocation("textures/atlas/blocks.png");

    /** livingEntityRenderer */
    protected final RenderLivingBase<?> field_177206_a;

    public LayerHeldItem(RenderLivingBase<?> renderer) {
        this.field_177206_a = renderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ItemStack right = entity.func_184614_ca();
        ItemStack left = entity.func_184592_cb();
        if (right.func_190926_b() && left.func_190926_b()) return;
        GlStateManager.func_179094_E();
        if (field_177206_a.func_177087_b().field_78091_s) {
            GlStateManager.func_179109_b(0.0F, 0.75F, 0.0F);
            GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
        }
        renderHeldItem(right, "right");
        renderHeldItem(left, "left");
        GlStateManager.func_179121_F();
    }

    private void renderHeldItem(ItemStack stack, String side) {
        if (stack.func_190926_b()) return;
        GlStateManager.func_179094_E();
        field_177206_a.func_110776_a(ITEM_ATLAS);
        GlStateManager.drawPart("item " + stack.func_77973_b().getRegistryName() + " in " + side + " hand");
        GlStateManager.func_179121_F();
    }

    @Override
    public boolean func_177142_b() { return false; }
}
