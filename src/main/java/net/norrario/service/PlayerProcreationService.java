/*
 * Runs player-side procreation in two server steps kept apart by a naming window. begin checks
 * eligibility, then creates or reuses a PendingNaming keyed by the player's UUID in PENDING and
 * sends the naming prompt. submit must come with the same child id before expiry. It repeats the
 * eligibility checks, creates the child through FamilyData for a player spouse or a villager
 * spouse, and links it in FamilyTreeData. It then issues the Baby item through BabyItemService and
 * messages the player spouse if online. The child id and gender are fixed at begin, so the prompt
 * and the created child agree.
 */
package net.norrario.service;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.norrario.data.AppearanceTraits;
import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.GenderIdentity;
import net.norrario.data.ParentRef;
import net.norrario.data.PlayerFamilyRecord;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.norrario.network.NetworkHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public final class PlayerProcreationService {
    /**
     * Added to the func_82737_E value at begin: a request made at 1000 expires at 7000, is still
     * accepted at 7000 because the check is strict, and is rejected at 7001.
     */
    private static final long PENDING_TIMEOUT_TICKS = 6000L;
    /**
     * At most one pending request per player; an entry is only replaced in begin or removed in
     * submit.
     */
    private static final Map<UUID, PendingNaming> PENDING = new ConcurrentHashMap<UUID, PendingNaming>();

    private PlayerProcreationService() { }

    /**
     * Calls on a world with field_72995_K set do nothing.
     */
    public static void begin(EntityPlayerMP player, String suggestedName) {
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;

        FamilyData familyData = FamilyData.get(player.field_70170_p);
        VillagerData villagerData = VillagerData.get(player.field_70170_p);
        PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
        record.setLastKnownName(player.func_70005_c_());
        // Stale babies are cleared before the eligibility check so that a leftover baby id does
        // not block a new child.
        record.clearStaleBaby(familyData);
        familyData.func_76185_a();

        String eligibilityError = eligibilityError(player, familyData, villagerData, record);
        if (eligibilityError != null) {
            message(player, eligibilityError);
            return;
        }

        long now = player.field_70170_p.func_82737_E();
        PendingNaming pending = PENDING.get(player.func_110124_au());
        // A live request is reused with its child id and gender unchanged, so repeated calls show
        // the same baby. A blank suggestion keeps the earlier one.
        if (pending == null || now > pending.expiresAt) {
            UUID childId = UUID.randomUUID();
            pending = new PendingNaming(childId, ChildRecord.genderFromSeed(childId), now + PENDING_TIMEOUT_TICKS, sanitizeSuggestedName(suggestedName));
            PENDING.put(player.func_110124_au(), pending);
        } else if (suggestedName != null && !suggestedName.trim().isEmpty()) {
            pending.suggestedName = sanitizeSuggestedName(suggestedName);
        }

        // The gender travels as its key, and the suggestion is at most 32 characters or empty.
        NetworkHandler.sendBabyNamingPrompt(player, pending.childId, pending.gender.getKey(), pending.suggestedName);
        message(player, "Choose a name for your " + friendlyGender(pending.gender) + " baby in the naming window.");
    }

    /**
     * Completes a request made by begin; rawName is the name typed in the naming window.
     */
    public static void submit(EntityPlayerMP player, UUID childId, String rawName) {
        if (player == null || childId == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;

        PendingNaming pending = PENDING.get(player.func_110124_au());
        long now = player.field_70170_p.func_82737_E();
        // A wrong child id also drops the player's stored request, even if it had not expired, so
        // the player must call begin again.
        if (pending == null || !childId.equals(pending.childId) || now > pending.expiresAt) {
            PENDING.remove(player.func_110124_au());
            message(player, "That baby naming request expired. Use /mcarlegacy procreate again.");
            return;
        }

        // A null or blank name leaves the request in place and re-sends the same prompt; "  Ada  "
        // becomes "Ada".
        String childName = sanitizeConfirmedName(rawName);
        if (childName == null) {
            NetworkHandler.sendBabyNamingPrompt(player, pending.childId, pending.gender.getKey(), pending.suggestedName);
            message(player, "Please enter a name before confirming.");
            return;
        }

        FamilyData familyData = FamilyData.get(player.field_70170_p);
        VillagerData villagerData = VillagerData.get(player.field_70170_p);
        FamilyTreeData treeData = FamilyTreeData.get(player.field_70170_p);
        PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
        record.setLastKnownName(player.func_70005_c_());
        record.clearStaleBaby(familyData);
        // Checked again because family state may change while the window is open; a failure here
        // discards the request.
        String eligibilityError = eligibilityError(player, familyData, villagerData, record);
        if (eligibilityError != null) {
            PENDING.remove(player.func_110124_au());
            message(player, eligibilityError);
            return;
        }

        FamilyData.ChildCreationResult result;
        FamilyMemberType parentBType;
        UUID parentBId;
        String parentBName;

        // A player spouse takes priority over a villager spouse, in the same order as
        // eligibilityError.
        if (record.getSpouseId() != null) {
            UUID spouseId = record.getSpouseId();
            result = familyData.createChildForMarriedPlayers(player.func_110124_au(), spouseId, childName, now, pending.childId);
            parentBType = FamilyMemberType.PLAYER;
            parentBId = spouseId;
            parentBName = knownPlayerName(familyData, spouseId);
        } else {
            VillagerProfile villagerSpouse = villagerData.getVillagerSpouseForPlayer(player.func_110124_au());
            if (villagerSpouse == null) {
                PENDING.remove(player.func_110124_au());
                message(player, "You are not married.");
                return;
            }
            ParentRef playerParent = new ParentRef(FamilyMemberType.PLAYER, player.func_110124_au(), player.func_70005_c_());
            ParentRef villagerParent = new ParentRef(FamilyMemberType.VILLAGER, villagerSpouse.getVillagerId(), villagerSpouse.getDisplayName());
            AppearanceTraits playerAppearance = AppearanceTraits.fromSeed(player.func_110124_au(), record.getGender());
            result = familyData.createMixedChild(playerParent, villagerParent, childName, now, playerAppearance, villagerSpouse.getAppearance(), pending.childId);
            parentBType = FamilyMemberType.VILLAGER;
            parentBId = villagerSpouse.getVillagerId();
            parentBName = villagerSpouse.getDisplayName();
            // The villager side records the child only when FamilyData created it.
            if (result.success) {
                villagerData.registerChild(villagerSpouse, result.child.getId());
            }
        }

        // Removed before the result is checked, so any failure past this point also needs a new
        // begin.
        PENDING.remove(player.func_110124_au());
        if (!result.success) {
            if (result.notMarried) {
                message(player, "Marriage state is inconsistent; ask an admin to run /mcarlegacy repair.");
            } else {
                message(player, "A new child is blocked while an active BABY exists: " + result.blockingBaby);
            }
            return;
        }

        // The child was created with pending.childId, so its gender should equal the one chosen
        // from that id at begin.
        if (result.child.getGender() != pending.gender) {
            message(player, "Warning: baby gender validation mismatch. Please report this build.");
        }

        treeData.linkChild(FamilyMemberType.CHILD, result.child.getId(), result.child.getName(),
                FamilyMemberType.PLAYER, player.func_110124_au(), player.func_70005_c_(),
                parentBType, parentBId, parentBName);

        // The tree link and the message come before the item check, so a missing item still leaves
        // a recorded, linked child.
        ItemStack baby = BabyItemService.issue(player, result.child);
        message(player, "Your " + friendlyGender(result.child.getGender()) + " baby " + result.child.getName() + " is now an item. Keep it safe; when old enough, right-click a block to place the child.");
        if (baby.func_190926_b()) {
            message(player, "Warning: the Baby item could not be issued. Use /mcarlegacy recoverbaby.");
        }

        // Only a player spouse is messaged, and only when the server and func_177451_a return
        // someone for parentBId.
        if (parentBType == FamilyMemberType.PLAYER) {
            MinecraftServer server = player.field_70170_p.func_73046_m();
            EntityPlayerMP spouse = server == null ? null : server.func_184103_al().func_177451_a(parentBId);
            if (spouse != null) {
                spouse.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] Your family welcomed " + result.child.getName()
                        + " (" + friendlyGender(result.child.getGender()) + "). The Baby item was given to "
                        + player.func_70005_c_() + "."));
            }
        }
    }

    /**
     * Returns null when the player may have a child, or else the text shown to them. The player's
     * own baby is checked first, then a player spouse, then a villager spouse.
     */
    private static String eligibilityError(EntityPlayerMP player, FamilyData familyData, VillagerData villagerData, PlayerFamilyRecord record) {
        if (!record.canCreateNewChild(familyData)) {
            return "A new child is blocked while an active BABY exists: " + record.getActiveBabyId();
        }
        if (record.getSpouseId() != null) {
            UUID spouseId = record.getSpouseId();
            // getOrCreatePlayer makes a record for a spouse with none, and its stale baby is
            // cleared before canCreateNewChild reads it.
            PlayerFamilyRecord spouse = familyData.getOrCreatePlayer(spouseId);
            spouse.clearStaleBaby(familyData);
            if (!familyData.areMarried(player.func_110124_au(), spouseId)) {
                return "Marriage state is inconsistent; ask an admin to run /mcarlegacy repair.";
            }
            if (!spouse.canCreateNewChild(familyData)) {
                return "Your spouse already has an active Baby item in this family.";
            }
            return null;
        }
        VillagerProfile villagerSpouse = villagerData.getVillagerSpouseForPlayer(player.func_110124_au());
        if (villagerSpouse == null) {
            return "You are not married.";
        }
        if (!villagerData.canCreateBaby(villagerSpouse, familyData)) {
            return "Your spouse already has an active Baby item in this family.";
        }
        return null;
    }

    /**
     * null gives "", and longer input is cut to its first 32 characters after trimming.
     */
    private static String sanitizeSuggestedName(String value) {
        if (value == null) return "";
        String trimmed = value.trim();
        return trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
    }

    /**
     * Unlike sanitizeSuggestedName, null or blank input gives null, which submit treats as no
     * name.
     */
    private static String sanitizeConfirmedName(String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        if (trimmed.isEmpty()) return null;
        return trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
    }

    /**
     * Any other value, including null, gives "unspecified-gender".
     */
    private static String friendlyGender(GenderIdentity gender) {
        if (gender == GenderIdentity.FEMALE) return "female";
        if (gender == GenderIdentity.MALE) return "male";
        if (gender == GenderIdentity.NON_BINARY) return "non-binary";
        return "unspecified-gender";
    }

    /**
     * Falls back to the UUID text when no record exists or its last known name is empty.
     */
    private static String knownPlayerName(FamilyData data, UUID playerId) {
        PlayerFamilyRecord record = data.getPlayer(playerId);
        if (record != null && !record.getLastKnownName().isEmpty()) return record.getLastKnownName();
        return playerId.toString();
    }

    private static void message(EntityPlayerMP player, String text) {
        player.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + text));
    }

    /**
     * One naming request. childId, gender and expiry are fixed when begin creates it; only the
     * suggested name changes later.
     */
    private static final class PendingNaming {
        private final UUID childId;
        private final GenderIdentity gender;
        private final long expiresAt;
        private String suggestedName;

        private PendingNaming(UUID childId, GenderIdentity gender, long expiresAt, String suggestedName) {
            this.childId = childId;
            this.gender = gender;
            this.expiresAt = expiresAt;
            this.suggestedName = suggestedName == null ? "" : suggestedName;
        }
    }
}
