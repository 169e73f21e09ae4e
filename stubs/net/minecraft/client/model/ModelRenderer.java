// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.model;

public class ModelRenderer {
    public ModelRenderer() {}
    public ModelRenderer(ModelBase p0, int p1, int p2) {}
    public float field_78795_f;
    public float field_78796_g;
    public boolean field_78806_j;
    public float field_78808_h;
    public boolean field_78809_i;
    public void func_78785_a(float p0) { }
    public ModelRenderer func_78787_b(int p0, int p1) { return null; }
    public void func_78790_a(float p0, float p1, float p2, int p3, int p4, int p5, float p6) { }
    public void func_78793_a(float p0, float p1, float p2) { }
}
