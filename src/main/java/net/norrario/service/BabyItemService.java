/*
 * Builds the Baby item for a ChildRecord and hands it to a player, after first getting a token for
 * the child from FamilyData.
 */
package net.norrario.service;

import java.util.UUID;

import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.registry.ModItems;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

public final class BabyItemService {
    private BabyItemService() { }

    public static ItemStack issue(EntityPlayerMP holder, ChildRecord child) {
        if (holder == null || child == null) return ItemStack.field_190927_a;
        FamilyData familyData = FamilyData.get(holder.field_70170_p);
        UUID token = familyData.issueBabyToken(child.getId());
        // A null token means FamilyData issued none; the empty stack then reports failure, which
        // PlayerProcreationService detects with func_190926_b.
        if (token == null) return ItemStack.field_190927_a;
        ItemStack stack = ModItems.BABY.createStack(child, token);
        // A copy goes to func_70441_a; if that returns false, the original stack is passed to
        // func_71019_a instead. The original is returned in both cases.
        if (!holder.field_71071_by.func_70441_a(stack.func_77946_l())) {
            holder.func_71019_a(stack, false);
        }
        holder.field_71069_bz.func_75142_b();
        return stack;
    }
}
