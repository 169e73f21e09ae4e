// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// One part of a model: boxes around a rotation point. Drawing it records the part with the current GL state
// (GlStateManager) when it is shown and not hidden, then its children.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

public class ModelRenderer {
    /** textureWidth, textureHeight */
    public float field_78801_a = 64.0F;
    public float field_78799_b = 32.0F;
    private int textureOffsetX;
    private int textureOffsetY;
    /** rotationPointX, Y, Z */
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    /** rotateAngleX, Y, Z */
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    /** mirror */
    public boolean field_78809_i;
    /** showModel */
    public boolean field_78806_j = true;
    /** isHidden */
    public boolean field_78807_k;
    /** boxName */
    public final String field_78802_n;
    /** childModels */
    public List<ModelRenderer> field_78805_m;
    private final List<float[]> boxes = new ArrayList<float[]>();

    public ModelRenderer(ModelBase model, String boxName) {
        this.field_78802_n = boxName;
        model.field_78092_r.add(this);
        func_78787_b(model.field_78090_t, model.field_78089_u);
    }

    public ModelRenderer(ModelBase model) {
        this(model, (String) null);
    }

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
        this(model);
        func_78784_a(textureOffsetX, textureOffsetY);
    }

    /** setTextureOffset */
    public ModelRenderer func_78784_a(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    /** setTextureSize */
    public ModelRenderer func_78787_b(int width, int height) {
        this.field_78801_a = width;
        this.field_78799_b = height;
        return this;
    }

    /** addBox(x, y, z, width, height, depth, grow) */
    public void func_78790_a(float x, float y, float z, int width, int height, int depth, float grow) {
        boxes.add(new float[] {x, y, z, width, height, depth, grow});
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        this.field_78800_c = x;
        this.field_78797_d = y;
        this.field_78798_e = z;
    }

    /** addChild */
    public void func_78792_a(ModelRenderer child) {
        if (field_78805_m == null) field_78805_m = new ArrayList<ModelRenderer>();
        field_78805_m.add(child);
    }

    /** render(scale): draws the boxes, then the children */
    public void func_78785_a(float scale) {
        if (field_78807_k || !field_78806_j) return;
        if (!boxes.isEmpty()) GlStateManager.drawPart(label());
        if (field_78805_m != null) {
            for (ModelRenderer child : field_78805_m) child.func_78785_a(scale);
        }
    }

    /** The box name, or the texture offset for an unnamed part. */
    public String label() {
        return field_78802_n != null ? field_78802_n : "part(" + textureOffsetX + "," + textureOffsetY + ")";
    }
}
