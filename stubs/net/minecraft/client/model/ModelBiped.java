// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {
    public ModelBiped() {}
    public ModelRenderer field_178720_f;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelBiped.ArmPose field_187075_l;
    public ModelBiped.ArmPose field_187076_m;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_78116_c;

    public static enum ArmPose {
        BOW_AND_ARROW, EMPTY, ITEM;
    }
}
