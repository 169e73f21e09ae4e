// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Only the static drawEntityOnScreen: a screen draws a living entity at a point, scaled, facing the viewer,
// through the game's render manager (the same renderer that draws it in the world).
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;

public class GuiInventory {
    /** drawEntityOnScreen: the entity at (x, y) of the screen, scale pixels per block, looking toward the mouse */
    public static void func_147046_a(int x, int y, int scale, float mouseX, float mouseY, EntityLivingBase entity) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 50.0F);
        GlStateManager.func_179152_a(scale, scale, scale);
        float yaw = entity.field_70177_z;
        float pitch = entity.field_70125_A;
        entity.field_70177_z = (float) Math.atan(mouseX / 40.0F) * 40.0F;
        entity.field_70125_A = -(float) Math.atan(mouseY / 40.0F) * 20.0F;
        RenderManager manager = Minecraft.func_71410_x().func_175598_ae();
        manager.func_178631_a(180.0F);
        manager.func_178633_a(false);
        manager.func_188391_a(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        manager.func_178633_a(true);
        entity.field_70177_z = yaw;
        entity.field_70125_A = pitch;
        GlStateManager.func_179121_F();
    }
}
