/*
 * Runs the /mcarlegacy server command: the lower-cased first argument picks a handler for player
 * identity, player-to-player marriage, babies and children, villager relationships, or admin
 * repair and test actions. Each run loads the world's FamilyData, VillagerData and FamilyTreeData,
 * changes them through their own methods, and reports through msg, which prefixes every line.
 * Player marriages are held in FamilyData and villager marriages in VillagerData, so several
 * handlers check both stores before acting. Each successful marriage or divorce here also updates
 * the family tree. Villager handlers act on the nearest living villagers in a box around the
 * player, and admin handlers call requireAdmin themselves.
 */
package net.norrario.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.norrario.config.LegacyConfig;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.ChildRecord;
import net.norrario.data.ChildStage;
import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.FamilyTreeNode;
import net.norrario.data.GenderIdentity;
import net.norrario.data.ParentRef;
import net.norrario.data.PlayerFamilyRecord;
import net.norrario.data.PronounSet;
import net.norrario.data.ProposalRecord;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerPairRelationshipRecord;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerRelationshipRecord;
import net.norrario.interaction.InteractionAction;
import net.norrario.interaction.VillagerDialogueService;
import net.norrario.service.BabyItemService;
import net.norrario.service.PlayerProcreationService;
import net.norrario.service.VillagerHousingService;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentString;

/**
 * One command object serves every subcommand; it holds no fields, so all state lives in the three
 * world data stores fetched on each run.
 */
public class CommandMcaLegacy extends CommandBase {
    @Override
    public String func_71517_b() {
        // The command name; the usage text and the permission check in requireAdmin both use the
        // same string.
        return "mcarlegacy";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // Usage text thrown when the subcommand is missing or unknown; it lists every accepted
        // subcommand.
        return "/mcarlegacy <identity|gender|pronouns|propose|accept|reject|divorce|family|tree|procreate|recoverbaby|villager|appearance|interact|marryvillager|villagerpair|status|repair|markdeceased|testchild|growchild|matchvillagers>";
    }

    @Override
    public int func_82362_a() {
        // Base permission level zero; the override below lets any sender run the command, and
        // admin subcommands raise the bar to level 2 on their own.
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Admin-only subcommands call requireAdmin().
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // With no arguments there is no subcommand to match, so the usage text is thrown at once.
        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // The three data stores are fetched before the subcommand is known, so every branch,
        // including the admin ones, works on the same instances for this world.
        FamilyData familyData = FamilyData.get(sender.func_130014_f_());
        VillagerData villagerData = VillagerData.get(sender.func_130014_f_());
        FamilyTreeData treeData = FamilyTreeData.get(sender.func_130014_f_());
        // Matching is case-insensitive because the first argument is lower-cased before any
        // comparison.
        String sub = args[0].toLowerCase();

        if ("identity".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // getOrCreatePlayer makes a record on first use, so a new player gets one with default
            // gender and pronouns just by running identity.
            PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
            record.setLastKnownName(player.func_70005_c_());
            // The name is set directly on the record, so the family data is marked changed here to
            // keep the rename.
            familyData.func_76185_a();
            msg(sender, "Identity: gender=" + record.getGender().getKey() + ", pronouns=" + record.getPronouns().getKey());
            return;
        }

        if ("gender".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy gender <female|male|non_binary|unspecified>");
            }
            // An UNSPECIFIED result is accepted only when the argument itself says unspecified;
            // any other text that yields UNSPECIFIED is treated as a typo and rejected with the
            // usage line.
            GenderIdentity gender = GenderIdentity.fromString(args[1]);
            if (gender == GenderIdentity.UNSPECIFIED && !"unspecified".equalsIgnoreCase(args[1])) {
                throw new WrongUsageException("/mcarlegacy gender <female|male|non_binary|unspecified>");
            }
            // Pronouns are passed as null so that this call is given only the gender; the pronouns
            // branch below passes null for gender the same way.
            familyData.updateIdentity(player.func_110124_au(), player.func_70005_c_(), gender, null);
            msg(sender, "Gender set to " + gender.getKey() + ".");
            return;
        }

        if ("pronouns".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy pronouns <she_her|he_him|they_them|unspecified>");
            }
            PronounSet pronouns = PronounSet.fromString(args[1]);
            // Same rule as for gender: UNSPECIFIED is allowed only when typed literally, so
            // unknown pronoun keys are refused.
            if (pronouns == PronounSet.UNSPECIFIED && !"unspecified".equalsIgnoreCase(args[1])) {
                throw new WrongUsageException("/mcarlegacy pronouns <she_her|he_him|they_them|unspecified>");
            }
            familyData.updateIdentity(player.func_110124_au(), player.func_70005_c_(), null, pronouns);
            msg(sender, "Pronouns set to " + pronouns.getKey() + ".");
            return;
        }

        if ("propose".equals(sub)) {
            EntityPlayerMP proposer = requirePlayer(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy propose <player>");
            }
            // Villager marriages are held in VillagerData rather than FamilyData, so both sides
            // are checked here before FamilyData.createProposal runs its own checks for player
            // marriages.
            if (villagerData.getVillagerSpouseForPlayer(proposer.func_110124_au()) != null) {
                msg(sender, "You are already married to a villager.");
                return;
            }
            // Looks up the target by name among online players; the command fails here if no such
            // player is found, after the proposer's own villager-marriage check has already
            // passed.
            EntityPlayerMP target = func_184888_a(server, sender, args[1]);
            if (villagerData.getVillagerSpouseForPlayer(target.func_110124_au()) != null) {
                msg(sender, target.func_70005_c_() + " is already married to a villager.");
                return;
            }
            // The proposal is stamped with the world's total time, which the accept and reject
            // branches pass again so FamilyData can judge the proposal against it.
            FamilyData.RelationshipResult result = familyData.createProposal(proposer.func_110124_au(), target.func_110124_au(), sender.func_130014_f_().func_82737_E());
            if (result == FamilyData.RelationshipResult.OK) {
                msg(sender, "Proposal sent to " + target.func_70005_c_() + ".");
                // The target is told the exact accept and reject commands with the proposer's name
                // filled in.
                target.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + proposer.func_70005_c_() + " proposed to you. Use /mcarlegacy accept " + proposer.func_70005_c_() + " or /mcarlegacy reject " + proposer.func_70005_c_()));
            } else {
                msg(sender, relationshipError(result));
            }
            return;
        }

        if ("accept".equals(sub)) {
            EntityPlayerMP target = requirePlayer(sender);
            long worldTime = sender.func_130014_f_().func_82737_E();
            // The pending proposal is read only to run the villager-marriage checks; when none
            // exists, acceptProposal below decides the result and its error is reported.
            ProposalRecord pending = familyData.getIncomingProposal(target.func_110124_au(), worldTime);
            if (pending != null) {
                if (villagerData.getVillagerSpouseForPlayer(target.func_110124_au()) != null) {
                    msg(sender, "You are already married to a villager.");
                    return;
                }
                // Rechecked at accept time because the proposer may have married a villager after
                // sending the proposal.
                if (villagerData.getVillagerSpouseForPlayer(pending.getProposerId()) != null) {
                    msg(sender, "The proposer is already married to a villager.");
                    return;
                }
            }
            // An optional second argument names the expected proposer and must be an online
            // player; without it, null is passed on to acceptProposal.
            UUID expected = args.length >= 2 ? func_184888_a(server, sender, args[1]).func_110124_au() : null;
            FamilyData.RelationshipResult result = familyData.acceptProposal(target.func_110124_au(), expected, worldTime);
            if (result == FamilyData.RelationshipResult.OK) {
                PlayerFamilyRecord targetRecord = familyData.getOrCreatePlayer(target.func_110124_au());
                // The new spouse's id is read back from the accepting player's record after the
                // accept, not from the proposal.
                UUID spouseId = targetRecord.getSpouseId();
                EntityPlayerMP spouse = server.func_184103_al().func_177451_a(spouseId);
                // The spouse may be offline, in which case the player list returns null and the
                // stored last-known name, or the UUID text, is used for the tree node.
                String spouseName = spouse != null ? spouse.func_70005_c_() : knownPlayerName(familyData, spouseId);
                // The tree is linked only after FamilyData reports OK, so a failed accept leaves
                // the tree untouched.
                treeData.linkSpouses(FamilyMemberType.PLAYER, target.func_110124_au(), target.func_70005_c_(), FamilyMemberType.PLAYER, spouseId, spouseName);
                msg(sender, "Proposal accepted. You are now married.");
                if (spouse != null) {
                    spouse.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + target.func_70005_c_() + " accepted your proposal. You are now married."));
                }
            } else {
                msg(sender, relationshipError(result));
            }
            return;
        }

        if ("reject".equals(sub)) {
            EntityPlayerMP target = requirePlayer(sender);
            UUID expected = args.length >= 2 ? func_184888_a(server, sender, args[1]).func_110124_au() : null;
            FamilyData.RelationshipResult result = familyData.rejectProposal(target.func_110124_au(), expected, sender.func_130014_f_().func_82737_E());
            msg(sender, result == FamilyData.RelationshipResult.OK ? "Proposal rejected." : relationshipError(result));
            return;
        }

        if ("divorce".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
            // Read before divorce runs so the former partner can still be found and told once the
            // record has changed.
            UUID oldPlayerSpouse = record.getSpouseId();
            // A player marriage is tried first; only when that fails does the branch try a
            // villager marriage, so one call ends at most one marriage.
            FamilyData.RelationshipResult result = familyData.divorce(player.func_110124_au());
            if (result == FamilyData.RelationshipResult.OK) {
                treeData.unlinkSpouse(FamilyMemberType.PLAYER, player.func_110124_au());
                msg(sender, "Marriage ended.");
                if (oldPlayerSpouse != null) {
                    EntityPlayerMP spouse = server.func_184103_al().func_177451_a(oldPlayerSpouse);
                    if (spouse != null) {
                        spouse.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + player.func_70005_c_() + " ended your marriage."));
                    }
                }
                return;
            }

            VillagerProfile villagerSpouse = villagerData.getVillagerSpouseForPlayer(player.func_110124_au());
            // The villager spouse is fetched first both to guard the call and to name the villager
            // in the message after divorcePlayer succeeds.
            if (villagerSpouse != null && villagerData.divorcePlayer(player.func_110124_au(), player.field_70170_p.func_82737_E())) {
                treeData.unlinkSpouse(FamilyMemberType.PLAYER, player.func_110124_au());
                msg(sender, "Your marriage to " + villagerSpouse.getDisplayName() + " ended.");
                return;
            }

            // Reached when neither store had a marriage that could be ended.
            msg(sender, "You are not married.");
            return;
        }

        if ("family".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
            // Stale baby state is cleared and the tree rebuilt before reporting, so this read-only
            // command also tidies the stored data.
            record.clearStaleBaby(familyData);
            synchronizeTree(familyData, villagerData, treeData);
            String spouseName = "none";
            // A player spouse takes precedence; the villager store is consulted only when the
            // record has no player spouse.
            if (record.getSpouseId() != null) {
                spouseName = knownPlayerName(familyData, record.getSpouseId());
            } else {
                VillagerProfile villagerSpouse = villagerData.getVillagerSpouseForPlayer(player.func_110124_au());
                if (villagerSpouse != null) {
                    spouseName = villagerSpouse.getDisplayName() + " (villager)";
                }
            }
            // The children count is the size of the stored id list, so it can be larger than the
            // number of lines printed below.
            msg(sender, "Family: spouse=" + spouseName + ", activeBaby=" + record.getActiveBabyId() + ", children=" + record.getChildren().size());
            for (UUID childId : record.getChildren()) {
                ChildRecord child = familyData.getChild(childId);
                // Child ids with no stored ChildRecord are skipped without a message.
                if (child != null) {
                    msg(sender, " - " + child.getName() + " [" + child.getStage().name() + "] " + child.getId());
                }
            }
            return;
        }

        if ("tree".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // The tree is rebuilt from the records first, so the node read next reflects current
            // marriages and children.
            synchronizeTree(familyData, villagerData, treeData);
            FamilyTreeNode node = treeData.getNode(FamilyMemberType.PLAYER, player.func_110124_au());
            if (node == null) {
                msg(sender, "No family-tree node exists yet.");
                return;
            }
            msg(sender, "Family Tree: " + node.getDisplayName());
            msg(sender, " Spouse: " + treeData.nameForRef(node.getSpouseRef()));
            // The parents line is shown when at least one parent reference is set; a player with
            // neither gets no parents line.
            if (node.getParentARef() != null || node.getParentBRef() != null) {
                msg(sender, " Parents: " + treeData.nameForRef(node.getParentARef()) + " / " + treeData.nameForRef(node.getParentBRef()));
            }
            msg(sender, " Children: " + node.getChildren().size());
            for (String childRef : node.getChildren()) {
                msg(sender, "  - " + treeData.nameForRef(childRef));
            }
            return;
        }

        if ("procreate".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // Everything after the subcommand becomes the suggested name, so multi-word names
            // work; for example "procreate Ada Mae" yields "Ada Mae", and no extra arguments give
            // an empty string.
            String suggestedName = args.length >= 2 ? joinFrom(args, 1) : "";
            PlayerProcreationService.begin(player, suggestedName);
            return;
        }

        if ("recoverbaby".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
            UUID babyId = record.getActiveBabyId();
            if (babyId == null) {
                msg(sender, "You do not have an active baby to recover.");
                return;
            }
            ChildRecord child = familyData.getChild(babyId);
            // A new item is issued only while the child is still a BABY; if the record is missing
            // or has grown past that stage, the active-baby id is cleared instead.
            if (child != null && child.getStage() == ChildStage.BABY) {
                BabyItemService.issue(player, child);
                msg(sender, "A replacement Baby item for " + child.getName() + " was issued. Any older copy is now invalid.");
                return;
            }
            // Clearing the id on the record alone is not enough, so the family data is marked
            // changed right after.
            record.setActiveBabyId(null);
            familyData.func_76185_a();
            msg(sender, "The stale baby reference was cleared.");
            return;
        }

        if ("villager".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // Takes the nearest living villager within 8 blocks of the player's box, per
            // findNearestVillagers.
            EntityVillager villager = findNearestVillager(player, 8.0D);
            if (villager == null) {
                msg(sender, "No villager found within 8 blocks.");
                return;
            }
            // Both calls create missing records, so just looking at a villager stores a profile
            // and a relationship for this player.
            VillagerProfile profile = villagerData.getOrCreateProfile(villager);
            VillagerRelationshipRecord relationship = villagerData.getOrCreateRelationship(player.func_110124_au(), villager.func_110124_au());
            msg(sender,
                    profile.getDisplayName() + " | gender=" + profile.getGender().getKey()
                            + " | pronouns=" + profile.getPronouns().getKey()
                            + " | personality=" + profile.getPersonality().getKey()
                            + " | mood=" + profile.getMood().getKey() + "(" + profile.getMoodIntensity() + ")"
                            + " | profession=" + profile.getProfessionId()
                            + " | inventory=" + profile.getInventory().countOccupiedSlots() + "/" + profile.getInventory().func_70302_i_()
                            + " | spouse=" + villagerSpouseLabel(villagerData, profile));
            msg(sender,
                    "Relationship: " + relationship.getTier()
                            + " | affection=" + relationship.getAffection()
                            + " | familiarity=" + relationship.getFamiliarity()
                            + " | romance=" + relationship.getRomance()
                            + " | interactions=" + relationship.getInteractionCount()
                            + " | gifts=" + relationship.getGiftCount());
            msg(sender,
                    "Gift preferences: likes=" + profile.getFavoriteGiftCategory().getDisplayName()
                            + " | dislikes=" + profile.getDislikedGiftCategory().getDisplayName());
            msg(sender,
                    "Work: role=" + profile.getWorkRole().getKey()
                            + " | activity=" + profile.getWorkActivity().getKey()
                            + " | schedule=" + profile.isWorkScheduleEnabled()
                            + " | completed=" + profile.getWorkActionCount());
            return;
        }

        if ("appearance".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            EntityVillager villager = findNearestVillager(player, 8.0D);
            if (villager == null) {
                msg(sender, "No villager found within 8 blocks.");
                return;
            }
            VillagerProfile profile = villagerData.getOrCreateProfile(villager);
            AppearanceTraits appearance = profile.getAppearance();
            // Read-only report of the stored appearance traits of the nearest villager within 8
            // blocks.
            msg(sender,
                    profile.getDisplayName() + " | body=" + appearance.getBodyVariant().getKey()
                            + " | skin=" + appearance.getSkinTone()
                            + " | face=" + appearance.getFaceVariant()
                            + " | hairColor=" + appearance.getHairColor()
                            + " | hairStyle=" + appearance.getHairStyle()
                            + " | breastSize=" + String.format(Locale.ROOT, "%.2f", appearance.getBreastSize()));
            return;
        }

        if ("interact".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy interact <chat|joke|compliment|flirt>");
            }
            // A null action means the text matched no known action, which is reported as a usage
            // error rather than a silent no-op.
            InteractionAction action = InteractionAction.fromString(args[1]);
            if (action == null) {
                throw new WrongUsageException("/mcarlegacy interact <chat|joke|compliment|flirt>");
            }
            EntityVillager villager = findNearestVillager(player, 6.0D);
            if (villager == null) {
                msg(sender, "No villager found within 6 blocks.");
                return;
            }
            // One call applies the interaction and returns either a cooldown result or the new
            // relationship values with the affection and romance changes.
            VillagerData.InteractionOutcome outcome = villagerData.interact(player.func_110124_au(), villager, action, player.field_70170_p.func_82737_E());
            if (outcome.cooldown) {
                // Rounds remaining ticks up to whole seconds at 20 ticks per second: 21 ticks
                // gives (21 + 19) / 20 = 2 s, 20 ticks gives 1 s, and 1 tick also gives 1 s.
                long seconds = (outcome.remainingCooldownTicks + 19L) / 20L;
                msg(sender, outcome.profile.getDisplayName() + " needs a little space. Try again in about " + seconds + "s.");
                return;
            }
            // The dialogue line is built from the updated relationship plus the deltas, so it
            // matches the numbers printed on the next message.
            msg(sender, VillagerDialogueService.interactionResponse(outcome.profile, outcome.relationship, action, outcome.affectionDelta, outcome.romanceDelta, player.field_70170_p.func_82737_E()));
            msg(sender,
                    "Affection: " + outcome.relationship.getAffection() + " (" + signed(outcome.affectionDelta) + ")"
                            + " | familiarity=" + outcome.relationship.getFamiliarity()
                            + " | romance=" + outcome.relationship.getRomance() + " (" + signed(outcome.romanceDelta) + ")"
                            + " | relationship=" + outcome.relationship.getTier());
            return;
        }

        if ("marryvillager".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            PlayerFamilyRecord playerRecord = familyData.getOrCreatePlayer(player.func_110124_au());
            // A player marriage in FamilyData blocks a villager marriage here, since marryPlayer
            // works in VillagerData.
            if (playerRecord.getSpouseId() != null) {
                msg(sender, "You are already married to another player.");
                return;
            }
            EntityVillager villager = findNearestVillager(player, 6.0D);
            if (villager == null) {
                msg(sender, "No villager found within 6 blocks.");
                return;
            }
            // The profile is fetched before marrying so its id and display name are at hand for
            // the tree link.
            VillagerProfile profile = villagerData.getOrCreateProfile(villager);
            VillagerData.MarriageResult result = villagerData.marryPlayer(player.func_110124_au(), villager, player.field_70170_p.func_82737_E());
            if (result == VillagerData.MarriageResult.OK) {
                treeData.linkSpouses(FamilyMemberType.PLAYER, player.func_110124_au(), player.func_70005_c_(), FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName());
                msg(sender, "You married " + profile.getDisplayName() + ".");
            } else {
                msg(sender, villagerMarriageError(result));
            }
            return;
        }

        if ("villagerpair".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // The two nearest living villagers within 10 blocks, closest first; which one is a and
            // which is b depends only on distance.
            List<EntityVillager> pair = findNearestVillagers(player, 10.0D, 2);
            if (pair.size() < 2) {
                msg(sender, "Need two villagers within 10 blocks.");
                return;
            }
            VillagerProfile a = villagerData.getOrCreateProfile(pair.get(0));
            VillagerProfile b = villagerData.getOrCreateProfile(pair.get(1));
            // Fetching the pair record creates it if missing, so inspecting two villagers stores a
            // pair entry.
            VillagerPairRelationshipRecord relation = villagerData.getOrCreatePair(a.getVillagerId(), b.getVillagerId());
            // Housing is computed every time but shown only when the bed rule for natural children
            // is on in the config.
            VillagerHousingService.HousingStatus housing = VillagerHousingService.getHousingStatus(pair.get(0), pair.get(1), villagerData);
            msg(sender, a.getDisplayName() + " + " + b.getDisplayName()
                    + " | affinity=" + relation.getAffinity()
                    + " | familiarity=" + relation.getFamiliarity()
                    + " | romance=" + relation.getRomance()
                    + " | tier=" + relation.getTier()
                    + " | socials=" + relation.getSocialCount()
                    + " | proposal=" + (relation.hasPendingProposal() ? "pending" : "none")
                    + " | pregnancy=" + (relation.isPregnant() ? "due@" + relation.getPregnancyDueAt() : "none")
                    + " | baby=" + (relation.getActiveChildId() == null ? "none" : relation.getActiveChildId())
                    + " | lastBirth=" + relation.getLastBirthAt()
                    + " | housing=" + (LegacyConfig.villagerRequireBedsForNaturalChildren
                            ? (housing.beds + " beds/" + housing.demand + " demand/" + housing.spareBeds + " spare"
                                + " (" + (housing.recognizedVillage ? "village" : "local") + ")")
                            : "bed rule disabled")
                    + " | spouses=" + villagerSpouseLabel(villagerData, a) + " / " + villagerSpouseLabel(villagerData, b));
            return;
        }


        if ("repair".equals(sub)) {
            requireAdmin(sender);
            // The repair counts come from FamilyData alone; the tree is rebuilt afterwards from
            // the repaired records.
            FamilyData.RepairReport report = familyData.repairAll();
            synchronizeTree(familyData, villagerData, treeData);
            msg(sender, "Repair complete: staleBabyFlags=" + report.staleBabyFlags + ", marriageLinks=" + report.marriageLinks + ". Family tree synchronized.");
            return;
        }

        if ("markdeceased".equals(sub)) {
            requireAdmin(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy markdeceased <villager name|UUID>");
            }
            VillagerProfile target = null;
            try {
                // The argument is tried as a UUID first; only text that does not parse as one
                // falls through to the name search.
                target = villagerData.getProfile(UUID.fromString(args[1]));
            } catch (IllegalArgumentException ignored) {
                // Names are compared case-insensitively across every stored profile, including
                // those not currently loaded.
                List<VillagerProfile> matches = new ArrayList<VillagerProfile>();
                for (VillagerProfile profile : villagerData.getProfiles()) {
                    if (profile.getDisplayName().equalsIgnoreCase(args[1])) {
                        matches.add(profile);
                    }
                }
                // Exactly one match is used; several matches are listed with their ids and the
                // command stops so the admin can retry with a UUID.
                if (matches.size() == 1) {
                    target = matches.get(0);
                } else if (matches.size() > 1) {
                    msg(sender, "More than one stored villager is named " + args[1] + ". Use a UUID instead:");
                    for (VillagerProfile profile : matches) {
                        msg(sender, " - " + profile.getDisplayName() + ": " + profile.getVillagerId());
                    }
                    return;
                }
            }
            // Also reached when a valid UUID has no stored profile; a UUID-shaped argument is not
            // retried as a name.
            if (target == null) {
                msg(sender, "No stored villager profile matched " + args[1] + ".");
                return;
            }
            // An already deceased villager is reported and left unchanged, so running this twice
            // does nothing more.
            if (target.isDeceased()) {
                msg(sender, target.getDisplayName() + " is already recorded as deceased.");
                return;
            }
            // The tree entry is archived before the villager profile is marked, both keyed by the
            // same villager id.
            treeData.archiveSpouse(FamilyMemberType.VILLAGER, target.getVillagerId());
            villagerData.markDeceased(target.getVillagerId(), sender.func_130014_f_().func_82737_E());
            msg(sender, target.getDisplayName() + " is now recorded as deceased; any surviving spouse is free to remarry.");
            return;
        }

        if ("status".equals(sub)) {
            requireAdmin(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy status <player>");
            }
            // Admin-only, and the named player must be online for the lookup to succeed.
            EntityPlayerMP player = func_184888_a(server, sender, args[1]);
            PlayerFamilyRecord record = familyData.getOrCreatePlayer(player.func_110124_au());
            // Clears stale baby state before reporting, as the family branch does.
            record.clearStaleBaby(familyData);
            VillagerProfile villagerSpouse = villagerData.getVillagerSpouseForPlayer(player.func_110124_au());
            // A player spouse is shown as its bare UUID, a villager spouse with a "villager:"
            // prefix, and no spouse as the text null.
            String spouse = record.getSpouseId() != null
                    ? record.getSpouseId().toString()
                    : villagerSpouse != null ? "villager:" + villagerSpouse.getVillagerId() : "null";
            msg(sender, player.func_70005_c_() + " gender=" + record.getGender().getKey() + ", pronouns=" + record.getPronouns().getKey() + ", spouse=" + spouse + ", activeBaby=" + record.getActiveBabyId() + ", children=" + record.getChildren().size());
            return;
        }

        if ("testchild".equals(sub)) {
            requireAdmin(sender);
            if (args.length < 3) {
                throw new WrongUsageException("/mcarlegacy testchild <playerA> <playerB>");
            }
            EntityPlayerMP a = func_184888_a(server, sender, args[1]);
            // Both parents must be online; the child is recorded against both, but the Baby item
            // goes only to the first one.
            EntityPlayerMP b = func_184888_a(server, sender, args[2]);
            ChildRecord child = familyData.createTestChild(a.func_110124_au(), b.func_110124_au(), sender.func_130014_f_().func_82737_E());
            // A null child means FamilyData refused the creation, which the message puts down to
            // an active BABY record.
            if (child == null) {
                msg(sender, "Test child creation blocked by an active BABY record.");
            } else {
                treeData.linkChild(FamilyMemberType.CHILD, child.getId(), child.getName(), FamilyMemberType.PLAYER, a.func_110124_au(), a.func_70005_c_(), FamilyMemberType.PLAYER, b.func_110124_au(), b.func_70005_c_());
                BabyItemService.issue(a, child);
                msg(sender, "Created test child " + child.getId() + " and issued the Baby item to " + a.func_70005_c_() + ".");
            }
            return;
        }

        if ("matchvillagers".equals(sub)) {
            // Needs both admin rights and a player sender, since the villagers are found around
            // the player.
            requireAdmin(sender);
            EntityPlayerMP player = requirePlayer(sender);
            List<EntityVillager> pair = findNearestVillagers(player, 10.0D, 2);
            if (pair.size() < 2) {
                msg(sender, "Need two villagers within 10 blocks.");
                return;
            }
            // Profiles are fetched before marrying so both ids and names are ready for the tree
            // link on success.
            VillagerProfile a = villagerData.getOrCreateProfile(pair.get(0));
            VillagerProfile b = villagerData.getOrCreateProfile(pair.get(1));
            VillagerData.MarriageResult result = villagerData.marryVillagers(pair.get(0), pair.get(1), player.field_70170_p.func_82737_E());
            if (result == VillagerData.MarriageResult.OK) {
                treeData.linkSpouses(FamilyMemberType.VILLAGER, a.getVillagerId(), a.getDisplayName(), FamilyMemberType.VILLAGER, b.getVillagerId(), b.getDisplayName());
                msg(sender, "Married villagers " + a.getDisplayName() + " and " + b.getDisplayName() + ".");
            } else {
                msg(sender, villagerMarriageError(result));
            }
            return;
        }

        if ("growchild".equals(sub)) {
            requireAdmin(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/mcarlegacy growchild <childUUID> [child|adult]");
            }
            UUID childId;
            try {
                // A malformed UUID is turned into a usage error rather than passing a bad id on.
                childId = UUID.fromString(args[1]);
            } catch (IllegalArgumentException ex) {
                throw new WrongUsageException("Invalid child UUID.");
            }
            // With no third argument the child is grown straight to ADULT.
            ChildStage stage = ChildStage.ADULT;
            if (args.length >= 3) {
                if ("child".equalsIgnoreCase(args[2])) {
                    stage = ChildStage.CHILD;
                } else if ("adult".equalsIgnoreCase(args[2])) {
                    stage = ChildStage.ADULT;
                } else {
                    throw new WrongUsageException("/mcarlegacy growchild <childUUID> [child|adult]");
                }
            }
            boolean ok = familyData.setChildStage(childId, stage, sender.func_130014_f_().func_82737_E());
            // Only after a successful stage change are the villager-side active-baby locks for
            // this child cleared.
            if (ok && stage != ChildStage.BABY) {
                villagerData.clearActiveBabyForChild(childId);
            }
            msg(sender, ok ? "Child stage set to " + stage.name() + "; obsolete active-baby locks were cleared." : "Unknown child UUID.");
            return;
        }

        // Reached only when args[0] matched none of the branches above.
        throw new WrongUsageException(func_71518_a(sender));
    }

    private static EntityPlayerMP requirePlayer(ICommandSender sender) throws CommandException {
        // Only a server player entity passes; a console or other non-player sender gets this
        // error.
        if (!(sender.func_174793_f() instanceof EntityPlayerMP)) {
            throw new CommandException("This command must be run by a player.", new Object[0]);
        }
        return (EntityPlayerMP) sender.func_174793_f();
    }

    private static void requireAdmin(ICommandSender sender) throws CommandException {
        // Checks permission level 2 for this command name, which is what makes repair,
        // markdeceased, status, testchild, matchvillagers and growchild admin-only.
        if (!sender.func_70003_b(2, "mcarlegacy")) {
            throw new CommandException("You do not have permission to use this subcommand.", new Object[0]);
        }
    }

    private static void msg(ICommandSender sender, String text) {
        // Every reply goes through here, so all lines carry the same prefix as the direct notices
        // sent to other players.
        sender.func_145747_a(new TextComponentString("[MCA Reborn: Legacy] " + text));
    }

    private static EntityVillager findNearestVillager(final EntityPlayerMP player, double radius) {
        // Asks for at most one villager, so the result is the closest living one or null when none
        // is in range.
        List<EntityVillager> villagers = findNearestVillagers(player, radius, 1);
        return villagers.isEmpty() ? null : villagers.get(0);
    }

    private static List<EntityVillager> findNearestVillagers(final EntityPlayerMP player, double radius, int limit) {
        // The search area is the player's box grown by radius on every side, a cube rather than a
        // sphere, so a villager near a corner can be farther than radius in straight-line
        // distance.
        AxisAlignedBB box = player.func_174813_aQ().func_186662_g(radius);
        List<EntityVillager> villagers = player.field_70170_p.func_72872_a(EntityVillager.class, box);
        // Sorted by squared distance to the player, which keeps the same order as true distance
        // without a square root.
        Collections.sort(villagers, new Comparator<EntityVillager>() {
            @Override
            public int compare(EntityVillager a, EntityVillager b) {
                return Double.compare(player.func_70068_e(a), player.func_70068_e(b));
            }
        });
        List<EntityVillager> result = new ArrayList<EntityVillager>();
        for (EntityVillager villager : villagers) {
            // Dead villagers are skipped but do not count towards the limit, so with limit 2 and
            // distances squared of 4 (dead), 9 and 25, the villagers at 9 and 25 are returned.
            if (!villager.func_70089_S()) {
                continue;
            }
            result.add(villager);
            // Stops once limit villagers are collected; the result can hold fewer when fewer
            // living ones are in range.
            if (result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilds the family-tree nodes and links from the stored player, child and villager records.
     */
    private static void synchronizeTree(FamilyData family, VillagerData villagers, FamilyTreeData tree) {
        // First pass: a node for every player record and a spouse link for each player with a
        // player spouse.
        for (PlayerFamilyRecord player : family.getPlayerRecords()) {
            // Players with no stored name are labelled by their UUID text.
            String playerName = player.getLastKnownName().isEmpty() ? player.getPlayerId().toString() : player.getLastKnownName();
            tree.ensureNode(FamilyMemberType.PLAYER, player.getPlayerId(), playerName);
            if (player.getSpouseId() != null) {
                tree.linkSpouses(FamilyMemberType.PLAYER, player.getPlayerId(), playerName,
                        FamilyMemberType.PLAYER, player.getSpouseId(), knownPlayerName(family, player.getSpouseId()));
            }
        }

        for (ChildRecord child : family.getChildren()) {
            ParentRef a = child.getParentARef();
            ParentRef b = child.getParentBRef();
            // Children missing either parent reference are not linked to parents in this pass.
            if (a != null && b != null) {
                tree.linkChild(FamilyMemberType.CHILD, child.getId(), child.getName(),
                        a.getType(), a.getId(), parentName(family, villagers, a),
                        b.getType(), b.getId(), parentName(family, villagers, b));
            }
        }

        // Last pass: a node for every villager profile and, for married ones, a link to a villager
        // or a player spouse.
        for (VillagerProfile villager : villagers.getProfiles()) {
            tree.ensureNode(FamilyMemberType.VILLAGER, villager.getVillagerId(), villager.getDisplayName());
            if (!villager.isMarried()) {
                continue;
            }
            if (villager.getSpouseType() == FamilyMemberType.VILLAGER) {
                VillagerProfile other = villagers.getProfile(villager.getSpouseId());
                // A villager spouse with no stored profile is named by its UUID text.
                String otherName = other == null ? villager.getSpouseId().toString() : other.getDisplayName();
                tree.linkSpouses(FamilyMemberType.VILLAGER, villager.getVillagerId(), villager.getDisplayName(),
                        FamilyMemberType.VILLAGER, villager.getSpouseId(), otherName);
            } else if (villager.getSpouseType() == FamilyMemberType.PLAYER) {
                tree.linkSpouses(FamilyMemberType.VILLAGER, villager.getVillagerId(), villager.getDisplayName(),
                        FamilyMemberType.PLAYER, villager.getSpouseId(), knownPlayerName(family, villager.getSpouseId()));
            }
        }
    }

    /**
     * Prefers a current name from the stores: a player's last-known name, or a villager's live
     * profile name, and falls back to the name kept on the reference itself.
     */
    private static String parentName(FamilyData family, VillagerData villagers, ParentRef parent) {
        if (parent == null) {
            return "unknown";
        }
        if (parent.getType() == FamilyMemberType.PLAYER) {
            return knownPlayerName(family, parent.getId());
        }
        if (parent.getType() == FamilyMemberType.VILLAGER) {
            VillagerProfile profile = villagers.getProfile(parent.getId());
            return profile == null ? parent.getDisplayName() : profile.getDisplayName();
        }
        return parent.getDisplayName();
    }

    /**
     * Resolves a player to the last-known name from the family record, falling back to the UUID
     * text, or "unknown" when the id is null.
     */
    private static String knownPlayerName(FamilyData family, UUID id) {
        PlayerFamilyRecord record = family.getPlayer(id);
        if (record != null && !record.getLastKnownName().isEmpty()) {
            return record.getLastKnownName();
        }
        return id == null ? "unknown" : id.toString();
    }

    /**
     * Labels a villager's spouse as "none", as the spouse villager's name or UUID text, or as
     * "player:" followed by the player's UUID.
     */
    private static String villagerSpouseLabel(VillagerData data, VillagerProfile profile) {
        if (!profile.isMarried()) {
            return "none";
        }
        if (profile.getSpouseType() == FamilyMemberType.VILLAGER) {
            VillagerProfile spouse = data.getProfile(profile.getSpouseId());
            return spouse == null ? profile.getSpouseId().toString() : spouse.getDisplayName();
        }
        return "player:" + profile.getSpouseId();
    }

    /**
     * Turns a villager marriage result into a chat message; OK and any value not listed fall to
     * the default completion text.
     */
    private static String villagerMarriageError(VillagerData.MarriageResult result) {
        switch (result) {
            case PLAYER_ALREADY_MARRIED:
                return "You are already married.";
            case VILLAGER_ALREADY_MARRIED:
                return "That villager is already married.";
            case TOO_YOUNG:
                return "That villager is not an adult.";
            case NOT_ENOUGH_AFFECTION:
                return "Your affection is not high enough yet.";
            case NOT_ENOUGH_FAMILIARITY:
                return "You do not know this villager well enough yet.";
            case NOT_ENOUGH_ROMANCE:
                return "Your romantic relationship is not strong enough yet.";
            case INVALID:
                return "That marriage is invalid.";
            case OK:
            default:
                return "Marriage completed.";
        }
    }

    private static String signed(int value) {
        // Adds an explicit plus sign for zero and positive values: 3 prints as +3, 0 as +0, and -2
        // as -2.
        return value >= 0 ? "+" + value : Integer.toString(value);
    }

    /**
     * Turns a player relationship result into a chat message; OK and any value not listed fall to
     * the default completion text.
     */
    private static String relationshipError(FamilyData.RelationshipResult result) {
        switch (result) {
            case SELF:
                return "You cannot propose to yourself.";
            case NO_PROPOSAL:
                return "There is no active proposal to accept or reject.";
            case WRONG_PROPOSER:
                return "The active proposal is from someone else.";
            case NOT_MARRIED:
                return "You are not married.";
            case PROPOSER_ALREADY_MARRIED:
                return "The proposer is already married.";
            case TARGET_ALREADY_MARRIED:
                return "The target is already married.";
            case INVALID:
                return "That relationship action is invalid.";
            case OK:
            default:
                return "Relationship action completed.";
        }
    }

    /**
     * Joins args from start to the end with single spaces; for args of procreate, Ada, Mae and
     * start 1 this gives "Ada Mae", and a start at or past the end gives an empty string.
     */
    private static String joinFrom(String[] args, int start) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }
}
