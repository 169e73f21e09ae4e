// Part of the console host (not a Minecraft class): draws one entity through the client's render manager, as a
// frame of the game would, and reads what the stand-in GL recorded as text: the renderer, the scale its
// pre-render step applied, the arm poses of a biped model, each texture bound with the parts drawn under it
// (and their colour), and any texture that has no file.
package host;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;

public final class RenderReport {
    private RenderReport() {}

    /** Clears the frame record (parts drawn, textures bound) before something is drawn. */
    public static void newFrame(RenderManager manager) {
        GlStateManager.clearDraws();
        manager.field_78724_e.clearBound();
    }

    /** Draws the entity once, at the origin, and describes the frame. */
    public static String render(RenderManager manager, Entity entity) {
        Render<Entity> render = manager.func_78713_a(entity);
        String name = EntityList.getName(entity) + " #" + entity.func_145782_y();
        if (render == null) return "No renderer is registered for " + name + " (" + entity.getClass().getSimpleName() + ")";
        newFrame(manager);
        manager.func_188391_a(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        return "Drew " + name + " with " + render.getClass().getSimpleName() + "\n" + describe(manager, render);
    }

    /** What a screen drew of a model in its last frame (textures bound, missing ones marked), or null if none. */
    public static String drawnModel(RenderManager manager) {
        if (GlStateManager.draws().isEmpty()) return null;
        TextureManager textures = manager.field_78724_e;
        List<String> names = new ArrayList<String>();
        for (ResourceLocation bound : new LinkedHashSet<ResourceLocation>(textures.boundTextures())) {
            names.add(bound + (textures.isMissing(bound) ? " MISSING" : ""));
        }
        return "model drawn (" + GlStateManager.draws().size() + " parts) with " + String.join(", ", names);
    }

    /** The frame recorded since newFrame, as drawn by this renderer. */
    public static String describe(RenderManager manager, Render<?> render) {
        TextureManager textures = manager.field_78724_e;
        StringBuilder out = new StringBuilder();
        float entityScale = 1.0F;
        float baseScale = 1.0F;
        if (render instanceof RenderLivingBase) {
            float[] scale = ((RenderLivingBase<?>) render).lastScale();
            entityScale = scale[1];
            baseScale = ((RenderLivingBase<?>) render).lastOuterScale()[1];
            out.append("  scale ").append(scale[0] == scale[1] && scale[1] == scale[2] ? num(scale[1])
                    : num(scale[0]) + " x " + num(scale[1]) + " x " + num(scale[2])).append('\n');
            ModelBase model = ((RenderLivingBase<?>) render).func_177087_b();
            if (model instanceof ModelBiped) {
                ModelBiped biped = (ModelBiped) model;
                out.append("  arm poses: right ").append(biped.field_187076_m).append(", left ").append(biped.field_187075_l)
                        .append(biped.field_78091_s ? " (child model)" : "").append('\n');
            }
        }
        List<GlStateManager.Draw> draws = GlStateManager.draws();
        Set<ResourceLocation> drawnWith = new LinkedHashSet<ResourceLocation>();
        int i = 0;
        while (i < draws.size()) {
            GlStateManager.Draw first = draws.get(i);
            ResourceLocation texture = textures.locationOf(first.texture);
            List<String> parts = new ArrayList<String>();
            int j = i;
            while (j < draws.size() && sameLook(first, draws.get(j))) {
                GlStateManager.Draw draw = draws.get(j);
                float partScale = draw.scaleY / baseScale;
                parts.add(Math.abs(partScale - entityScale) < 0.0005F ? draw.part : draw.part + " x" + num(partScale));
                j++;
            }
            if (texture != null) drawnWith.add(texture);
            out.append("  ").append(texture == null ? "(no texture)" : texture.toString())
                    .append(texture != null && textures.isMissing(texture) ? " MISSING" : "")
                    .append(colour(first)).append(": ").append(String.join(", ", parts)).append('\n');
            i = j;
        }
        Set<ResourceLocation> missing = new LinkedHashSet<ResourceLocation>();
        for (ResourceLocation bound : textures.boundTextures()) {
            if (!drawnWith.contains(bound)) out.append("  ").append(bound).append(" bound, nothing drawn with it\n");
            if (textures.isMissing(bound)) missing.add(bound);
        }
        out.append("  textures bound: ").append(new LinkedHashSet<ResourceLocation>(textures.boundTextures()).size())
                .append(", missing: ").append(missing.isEmpty() ? "none" : missing.toString()).append('\n');
        return out.toString();
    }

    private static boolean sameLook(GlStateManager.Draw a, GlStateManager.Draw b) {
        return a.texture == b.texture && a.red == b.red && a.green == b.green && a.blue == b.blue && a.alpha == b.alpha;
    }

    private static String colour(GlStateManager.Draw draw) {
        if (draw.red == 1.0F && draw.green == 1.0F && draw.blue == 1.0F && draw.alpha == 1.0F) return "";
        return " tinted " + num(draw.red) + " " + num(draw.green) + " " + num(draw.blue)
                + (draw.alpha == 1.0F ? "" : " alpha " + num(draw.alpha));
    }

    private static String num(float value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        text = text.replaceAll("0+$", "");
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }
}
