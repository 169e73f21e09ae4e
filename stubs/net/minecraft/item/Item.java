// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Items by registry name, stack size, durability, subtypes, tool classes, and the block -> item map.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new LinkedHashMap<ResourceLocation, Item>();
    private static final UUID ATTACK_DAMAGE_MODIFIER = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    static {
        // the vanilla items register themselves when Items is first loaded
        try {
            Class.forName("net.minecraft.init.Items", true, Item.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ResourceLocation registryName;
    private String unlocalizedName;
    protected int maxStackSize = 64;
    private int maxDamage;
    protected boolean hasSubtypes;
    private final Map<String, Integer> toolClasses = new HashMap<String, Integer>();

    // ---- registry ----

    public static void register(ResourceLocation name, Item item) {
        if (item.registryName == null) item.registryName = name;
        REGISTRY.put(name, item);
    }

    /** Both "minecraft:diamond" and "diamond" forms; null when unknown. */
    public static Item getByName(String name) {
        return name == null ? null : REGISTRY.get(new ResourceLocation(name));
    }

    /** The item placed as this block (the item of the block's registry name, else air). */
    public static Item func_150898_a(Block block) {
        Item item = block == null || block.getRegistryName() == null ? null : REGISTRY.get(block.getRegistryName());
        return item == null ? Items.field_190931_a : item;
    }

    public ResourceLocation getRegistryName() { return registryName; }

    public Item setRegistryName(String domain, String path) {
        this.registryName = new ResourceLocation(domain, path);
        return this;
    }

    // ---- names ----

    /** setUnlocalizedName */
    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_77658_a() { return "item." + unlocalizedName; }

    /** getUnlocalizedName for a stack (subtypes may differ) */
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }

    /** getItemStackDisplayName: the en_us translation of "<unlocalized>.name", or that key when missing */
    public String func_77653_i(ItemStack stack) {
        if (registryName != null) I18n.loadDomain(registryName.func_110624_b());
        return I18n.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    // ---- stack size, durability, subtypes ----

    /** setMaxStackSize */
    public Item func_77625_d(int size) {
        this.maxStackSize = size;
        return this;
    }

    /** getItemStackLimit */
    public int func_77639_j() { return maxStackSize; }

    /** setMaxDamage */
    public Item func_77656_e(int damage) {
        this.maxDamage = damage;
        return this;
    }

    /** getMaxDamage */
    public int func_77612_l() { return maxDamage; }

    /** setHasSubtypes */
    public Item func_77627_a(boolean subtypes) {
        this.hasSubtypes = subtypes;
        return this;
    }

    /** getHasSubtypes */
    public boolean func_77614_k() { return hasSubtypes; }

    /** getIsRepairable: whether the material stack repairs the damaged stack */
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) { return false; }

    // ---- tools ----

    public void setHarvestLevel(String toolClass, int level) {
        if (level < 0) toolClasses.remove(toolClass);
        else toolClasses.put(toolClass, level);
    }

    public Set<String> getToolClasses(ItemStack stack) { return toolClasses.keySet(); }

    /** The harvest level for the tool class, -1 when the item is not such a tool. */
    public int getHarvestLevel(ItemStack stack, String toolClass) {
        Integer level = toolClasses.get(toolClass);
        return level == null ? -1 : level;
    }

    /** getDestroySpeed: how fast this item breaks the block (1 = by hand) */
    public float func_150893_a(ItemStack stack, IBlockState state) { return 1.0F; }

    /** hitEntity: what hitting an entity with the item does to the stack; true when it counts as a use */
    public boolean func_77644_a(ItemStack stack, net.minecraft.entity.EntityLivingBase target, net.minecraft.entity.EntityLivingBase attacker) {
        return false;
    }

    /** getItemAttributeModifiers: none for a plain item */
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        return HashMultimap.create();
    }

    /** A weapon's or tool's main-hand attack damage and speed modifiers, under the given name. */
    static Multimap<String, AttributeModifier> mainHandModifiers(EntityEquipmentSlot slot, String name, double damage, double speed) {
        Multimap<String, AttributeModifier> modifiers = HashMultimap.create();
        if (slot == EntityEquipmentSlot.MAINHAND) {
            modifiers.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(ATTACK_DAMAGE_MODIFIER, name, damage, 0));
            modifiers.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(ATTACK_SPEED_MODIFIER, name, speed, 0));
        }
        return modifiers;
    }

    // ---- use ----

    /** onItemUse: right-click on a block */
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
                                      float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** addInformation: tooltip lines */
    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) { }

    @Override
    public String toString() { return registryName == null ? super.toString() : registryName.toString(); }

    // ---- tool materials ----

    public static enum ToolMaterial {
        WOOD(0, 59, 2.0F, 0.0F), STONE(1, 131, 4.0F, 1.0F), IRON(2, 250, 6.0F, 2.0F),
        DIAMOND(3, 1561, 8.0F, 3.0F), GOLD(0, 32, 12.0F, 0.0F);

        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float attackDamage;
        private ItemStack repairMaterial = ItemStack.field_190927_a;

        ToolMaterial(int harvestLevel, int maxUses, float efficiency, float attackDamage) {
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.attackDamage = attackDamage;
        }

        /** getMaxUses */
        public int func_77997_a() { return maxUses; }
        /** getEfficiency */
        public float func_77998_b() { return efficiency; }
        /** getAttackDamage */
        public float func_78000_c() { return attackDamage; }
        /** getHarvestLevel */
        public int func_77996_d() { return harvestLevel; }

        public ToolMaterial setRepairItem(ItemStack stack) {
            this.repairMaterial = stack;
            return this;
        }

        public ItemStack getRepairItemStack() { return repairMaterial; }
    }

    /** Whether the material stack is the given repair stack (same item; any metadata if 32767). */
    static boolean isRepairMaterial(ItemStack wanted, ItemStack material) {
        if (wanted == null || wanted.func_190926_b() || material == null || material.func_190926_b()) return false;
        return wanted.func_77973_b() == material.func_77973_b()
            && (wanted.func_77960_j() == 32767 || wanted.func_77960_j() == material.func_77960_j());
    }
}
