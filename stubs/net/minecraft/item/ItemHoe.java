// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.item;

public class ItemHoe extends Item {
    private final Item.ToolMaterial material;

    public ItemHoe(Item.ToolMaterial material) {
        this.material = material;
        this.maxStackSize = 1;
        func_77656_e(material.func_77997_a());
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return isRepairMaterial(material.getRepairItemStack(), repair);
    }
}
