// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.model;

public class ModelPlayer extends ModelBiped {
    public ModelPlayer() {}
    public ModelPlayer(float p0, boolean p1) {}
    public ModelRenderer field_178730_v;
    public ModelRenderer field_178731_d;
    public ModelRenderer field_178732_b;
    public ModelRenderer field_178733_c;
    public ModelRenderer field_178734_a;
}
