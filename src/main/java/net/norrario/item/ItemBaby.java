/*
 * Defines a single item whose stack carries a child record id, a one-time token, a name and a
 * gender, all stored as NBT strings by createStack. A right-click on a block runs a fixed chain of
 * checks before anything changes: readable identity, existing child record, token still valid in
 * FamilyData, and enough world time since the child was created. Only then is a villager spawned
 * next to the clicked face and the token consumed through placeBaby. After that the child's
 * profile is attached, the active-baby mark is cleared and the appearance is synced to nearby
 * players. readIdentity is shared by placement and the tooltip, so both accept the same stacks.
 */
package net.norrario.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.norrario.config.LegacyConfig;
import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.norrario.network.NetworkHandler;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemBaby extends Item {
    public static final String TAG_CHILD_ID = "ChildId";
    public static final String TAG_TOKEN = "BabyToken";
    public static final String TAG_NAME = "ChildName";
    public static final String TAG_GENDER = "ChildGender";

    public ItemBaby() {
        func_77625_d(1);
    }

    /**
     * Writes the id and token that readIdentity needs, plus name and gender, which only the
     * tooltip shows; the stack's display name becomes "Baby " followed by the child's name.
     */
    public ItemStack createStack(ChildRecord child, UUID token) {
        ItemStack stack = new ItemStack(this);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(TAG_CHILD_ID, child.getId().toString());
        tag.func_74778_a(TAG_TOKEN, token.toString());
        tag.func_74778_a(TAG_NAME, child.getName());
        tag.func_74778_a(TAG_GENDER, child.getGender().getKey());
        stack.func_77982_d(tag);
        stack.func_151001_c("Baby " + child.getName());
        return stack;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
                                      float hitX, float hitY, float hitZ) {
        // This branch ends with SUCCESS without reading the stack, so all family checks and the
        // spawn happen only in the other branch.
        if (world.field_72995_K) return EnumActionResult.SUCCESS;
        if (!(player instanceof EntityPlayerMP)) return EnumActionResult.FAIL;

        ItemStack stack = player.func_184586_b(hand);
        Identity identity = readIdentity(stack);
        if (identity == null) {
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] This Baby item has invalid family data."));
            return EnumActionResult.FAIL;
        }

        FamilyData familyData = FamilyData.get(world);
        ChildRecord child = familyData.getChild(identity.childId);
        if (child == null) {
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] This Baby item refers to a missing child record."));
            return EnumActionResult.FAIL;
        }
        // A token that no longer matches makes this copy useless even though the child record
        // exists, so duplicated or replaced stacks cannot place the same child.
        if (!familyData.validateBabyToken(identity.childId, identity.token)) {
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] This Baby item is no longer valid. If the real item was lost, use /mcarlegacy recoverbaby."));
            return EnumActionResult.FAIL;
        }

        long worldTime = world.func_82737_E();
        if (!child.isReadyForPlacement(worldTime, LegacyConfig.babyDurationTicks())) {
            // Ticks left until the configured baby duration is over, counted from the record's
            // creation time.
            long remaining = LegacyConfig.babyDurationTicks() - (worldTime - child.getCreatedAt());
            // Rounds up to whole 1200-tick minutes with a floor of one, e.g. 2500 ticks gives
            // (2500 + 1199) / 1200 = 3 and 1 tick gives 1.
            long minutes = Math.max(1L, (remaining + 1199L) / 1200L);
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + child.getName() + " is still a baby. About " + minutes + " Minecraft minute(s) remain."));
            return EnumActionResult.FAIL;
        }

        // The villager appears in the block next to the clicked face, and the + 0.5 offsets below
        // centre it on that block.
        BlockPos spawnPos = pos.func_177972_a(facing);
        EntityVillager villager = new EntityVillager(world);
        villager.func_70107_b(spawnPos.func_177958_n() + 0.5D, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5D);
        // The value is negative and never smaller in size than 24000: childDays 3 gives -72000,
        // while childDays 0 or less still gives -24000.
        villager.func_70873_a(-Math.max(24000, LegacyConfig.childDays * 24000));
        // If spawning fails, the method returns before placeBaby, so the token stays valid and the
        // item can be tried again elsewhere.
        if (!world.func_72838_d(villager)) {
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] There is not enough room to place the child here."));
            return EnumActionResult.FAIL;
        }

        // placeBaby checks the token again and links the new villager's UUID, so if it fails the
        // freshly spawned villager is passed to func_70106_y because no record points to it.
        if (!familyData.placeBaby(child.getId(), identity.token, villager.func_110124_au(), worldTime)) {
            villager.func_70106_y();
            player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] The Baby item changed while being placed."));
            return EnumActionResult.FAIL;
        }

        VillagerData villagerData = VillagerData.get(world);
        VillagerProfile profile = villagerData.attachChildProfile(villager, child);
        villagerData.clearActiveBabyForChild(child.getId());
        NetworkHandler.syncVillagerToTracking(villager, profile);

        // The stack shrinks by one only when player.field_71075_bZ.field_75098_d is false;
        // otherwise the used item is kept.
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + child.getName() + " is now a child."));
        return EnumActionResult.SUCCESS;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        Identity identity = readIdentity(stack);
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null) {
            if (tag.func_74764_b(TAG_NAME)) tooltip.add("Name: " + tag.func_74779_i(TAG_NAME));
            if (tag.func_74764_b(TAG_GENDER)) tooltip.add("Gender: " + tag.func_74779_i(TAG_GENDER));
        }
        // The first 8 characters of the UUID string are the first hex group, enough to tell stacks
        // apart in the tooltip.
        tooltip.add(identity == null ? "Invalid family token" : "Unique family record: " + identity.childId.toString().substring(0, 8));
        tooltip.add("Right-click a block when the baby is old enough.");
    }

    @Nullable
    public static Identity readIdentity(ItemStack stack) {
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o()) return null;
        NBTTagCompound tag = stack.func_77978_p();
        if (!tag.func_74764_b(TAG_CHILD_ID) || !tag.func_74764_b(TAG_TOKEN)) return null;
        try {
            return new Identity(UUID.fromString(tag.func_74779_i(TAG_CHILD_ID)), UUID.fromString(tag.func_74779_i(TAG_TOKEN)));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Only readIdentity builds this pair, through the private constructor, so both fields are
     * always non-null UUIDs.
     */
    public static final class Identity {
        public final UUID childId;
        public final UUID token;

        private Identity(UUID childId, UUID token) {
            this.childId = childId;
            this.token = token;
        }
    }
}
