/*
 * Keeps a world's persistent family state in three maps: player records with spouse and
 * active-baby links, child records, and pending marriage proposals keyed by their target. Callers
 * get the one shared instance through get. Proposals then move through create, accept or reject,
 * marriage through divorce and areMarried, and children through the creation methods, baby tokens,
 * placement and stage changes. A marriage is a pair of spouse links that point at each other, and
 * one-sided links are cleared by repair before marriage checks. A player's active baby blocks new
 * children until the baby is placed, reaches a non-blocking stage, or is cleared as stale;
 * tickLifecycle grows unplaced children and expires proposals on a throttle.
 */
package net.norrario.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.norrario.config.LegacyConfig;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Family registry persisted with Minecraft's WorldSavedData.
 *
 * The data object is stored once, in the overworld's per-world storage.
 */
public class FamilyData extends WorldSavedData {
    public static final String DATA_NAME = "norrario_family_data";

    /**
     * Player records keyed by player UUID; getOrCreatePlayer adds entries lazily, so any UUID
     * passed to a mutating method can gain a record.
     */
    private final Map<UUID, PlayerFamilyRecord> players = new HashMap<UUID, PlayerFamilyRecord>();
    /**
     * Child records keyed by child id; ids are unique because createChildRecord replaces a null or
     * already-used id with a fresh random one.
     */
    private final Map<UUID, ChildRecord> children = new HashMap<UUID, ChildRecord>();
    /**
     * Holds at most one pending proposal per target, so a new proposal to the same target replaces
     * the earlier one whoever sent it, while one proposer may have proposals pending to several
     * targets.
     */
    private final Map<UUID, ProposalRecord> proposalsByTarget = new HashMap<UUID, ProposalRecord>();
    /**
     * -1 means the lifecycle tick has not run yet. The field is not written to NBT, so after a
     * load the first tickLifecycle call always does the full pass.
     */
    private long lastLifecycleTick = -1L;

    public FamilyData() {
        super(DATA_NAME);
    }

    public FamilyData(String name) {
        super(name);
    }

    /**
     * Looks the instance up under DATA_NAME and, when none exists yet, creates an empty one and
     * registers it under that key so later calls return the same object.
     */
    public static FamilyData get(World world) {
        World overworld = world.func_73046_m().func_71218_a(0);
        MapStorage storage = overworld.getPerWorldStorage();
        FamilyData data = (FamilyData) storage.func_75742_a(FamilyData.class, DATA_NAME);
        if (data == null) {
            data = new FamilyData();
            storage.func_75745_a(DATA_NAME, data);
        }
        return data;
    }

    public PlayerFamilyRecord getOrCreatePlayer(UUID playerId) {
        PlayerFamilyRecord record = players.get(playerId);
        if (record == null) {
            record = new PlayerFamilyRecord(playerId);
            players.put(playerId, record);
            func_76185_a();
        }
        return record;
    }

    /**
     * Unlike getOrCreatePlayer this never adds a record, so read-only checks such as areMarried do
     * not grow the map for unknown players.
     */
    public PlayerFamilyRecord getPlayer(UUID playerId) {
        return playerId == null ? null : players.get(playerId);
    }

    public ChildRecord getChild(UUID childId) {
        return childId == null ? null : children.get(childId);
    }

    /**
     * Returns the map's live values view, so children added later show up in it; it must not be
     * iterated while children are being added.
     */
    public Collection<ChildRecord> getChildren() {
        return children.values();
    }

    /**
     * Null arguments leave the matching field unchanged, so callers can update only the name,
     * gender or pronouns.
     */
    public void updateIdentity(UUID playerId, String lastKnownName, GenderIdentity gender, PronounSet pronouns) {
        PlayerFamilyRecord record = getOrCreatePlayer(playerId);
        if (lastKnownName != null) record.setLastKnownName(lastKnownName);
        if (gender != null) record.setGender(gender);
        if (pronouns != null) record.setPronouns(pronouns);
        func_76185_a();
    }

    /**
     * Both sides are repaired first so a stale one-sided spouse link does not block a proposal.
     * The proposal is stored under the target, overwriting any earlier proposal that target had
     * received.
     */
    public RelationshipResult createProposal(UUID proposerId, UUID targetId, long worldTime) {
        if (proposerId == null || targetId == null) return RelationshipResult.INVALID;
        if (proposerId.equals(targetId)) return RelationshipResult.SELF;
        PlayerFamilyRecord proposer = getOrCreatePlayer(proposerId);
        PlayerFamilyRecord target = getOrCreatePlayer(targetId);
        repairMarriageFor(proposerId);
        repairMarriageFor(targetId);
        if (proposer.getSpouseId() != null) return RelationshipResult.PROPOSER_ALREADY_MARRIED;
        if (target.getSpouseId() != null) return RelationshipResult.TARGET_ALREADY_MARRIED;
        proposalsByTarget.put(targetId, new ProposalRecord(proposerId, targetId, worldTime));
        func_76185_a();
        return RelationshipResult.OK;
    }

    /**
     * A proposal counts as expired only once the elapsed time is strictly greater than the expiry.
     * With an expiry of 6000 and creation at 100, it is still returned at 6100 but is removed and
     * yields null at 6101.
     */
    public ProposalRecord getIncomingProposal(UUID targetId, long worldTime) {
        ProposalRecord proposal = proposalsByTarget.get(targetId);
        if (proposal == null) return null;
        if (worldTime - proposal.getCreatedAt() > LegacyConfig.proposalExpiryTicks()) {
            proposalsByTarget.remove(targetId);
            func_76185_a();
            return null;
        }
        return proposal;
    }

    /**
     * A null expectedProposer accepts whichever proposal is pending; a non-null one must match or
     * nothing is removed.
     */
    public RelationshipResult rejectProposal(UUID targetId, UUID expectedProposer, long worldTime) {
        ProposalRecord proposal = getIncomingProposal(targetId, worldTime);
        if (proposal == null) return RelationshipResult.NO_PROPOSAL;
        if (expectedProposer != null && !expectedProposer.equals(proposal.getProposerId())) return RelationshipResult.WRONG_PROPOSER;
        proposalsByTarget.remove(targetId);
        func_76185_a();
        return RelationshipResult.OK;
    }

    /**
     * Marriage state is checked again here because either player may have married someone else
     * since the proposal was made. Both spouse links are set with the same time, which keeps the
     * reciprocal invariant that areMarried checks.
     */
    public RelationshipResult acceptProposal(UUID targetId, UUID expectedProposer, long worldTime) {
        ProposalRecord proposal = getIncomingProposal(targetId, worldTime);
        if (proposal == null) return RelationshipResult.NO_PROPOSAL;
        if (expectedProposer != null && !expectedProposer.equals(proposal.getProposerId())) return RelationshipResult.WRONG_PROPOSER;
        UUID proposerId = proposal.getProposerId();
        PlayerFamilyRecord proposer = getOrCreatePlayer(proposerId);
        PlayerFamilyRecord target = getOrCreatePlayer(targetId);
        repairMarriageFor(proposerId);
        repairMarriageFor(targetId);
        if (proposer.getSpouseId() != null) return RelationshipResult.PROPOSER_ALREADY_MARRIED;
        if (target.getSpouseId() != null) return RelationshipResult.TARGET_ALREADY_MARRIED;
        proposer.setSpouse(targetId, worldTime);
        target.setSpouse(proposerId, worldTime);
        proposalsByTarget.remove(targetId);
        // Once married, neither person keeps any outgoing proposals.
        removeOutgoingProposals(proposerId);
        removeOutgoingProposals(targetId);
        func_76185_a();
        return RelationshipResult.OK;
    }

    /**
     * Only the caller's link is always cleared. The spouse's link is cleared only if it points
     * back, so a spouse who already remarried keeps their new marriage.
     */
    public RelationshipResult divorce(UUID playerId) {
        PlayerFamilyRecord player = getOrCreatePlayer(playerId);
        UUID spouseId = player.getSpouseId();
        if (spouseId == null) return RelationshipResult.NOT_MARRIED;
        PlayerFamilyRecord spouse = getPlayer(spouseId);
        player.setSpouse(null, 0L);
        if (spouse != null && playerId.equals(spouse.getSpouseId())) spouse.setSpouse(null, 0L);
        func_76185_a();
        return RelationshipResult.OK;
    }

    /**
     * Null ids give false. Because of the repair calls, this check can change stored data.
     */
    public boolean areMarried(UUID a, UUID b) {
        if (a == null || b == null) return false;
        // Clear one-sided marriage links before the strict reciprocal check below.
        repairMarriageFor(a);
        repairMarriageFor(b);
        PlayerFamilyRecord pa = getPlayer(a);
        PlayerFamilyRecord pb = getPlayer(b);
        return pa != null
            && pb != null
            && b.equals(pa.getSpouseId())
            && a.equals(pb.getSpouseId());
    }

    /**
     * Uses a random child id; the overload below lets the caller supply one.
     */
    public ChildCreationResult createChildForMarriedPlayers(UUID parentA, UUID parentB, String childName, long worldTime) {
        return createChildForMarriedPlayers(parentA, parentB, childName, worldTime, UUID.randomUUID());
    }

    /**
     * Checks the first parent's block before the second, so when both are blocked the result names
     * parentA. Each parent ref uses the player's last known name, or the UUID string when that
     * name is empty. Both parents record the child and take it as their active baby, which blocks
     * further children.
     */
    public ChildCreationResult createChildForMarriedPlayers(UUID parentA, UUID parentB, String childName, long worldTime, UUID childId) {
        if (!areMarried(parentA, parentB)) return ChildCreationResult.notMarried();
        PlayerFamilyRecord a = getOrCreatePlayer(parentA);
        PlayerFamilyRecord b = getOrCreatePlayer(parentB);
        a.clearStaleBaby(this);
        b.clearStaleBaby(this);
        if (!a.canCreateNewChild(this)) return ChildCreationResult.blocked(parentA, a.getActiveBabyId());
        if (!b.canCreateNewChild(this)) return ChildCreationResult.blocked(parentB, b.getActiveBabyId());

        ParentRef aRef = new ParentRef(FamilyMemberType.PLAYER, parentA, a.getLastKnownName().isEmpty() ? parentA.toString() : a.getLastKnownName());
        ParentRef bRef = new ParentRef(FamilyMemberType.PLAYER, parentB, b.getLastKnownName().isEmpty() ? parentB.toString() : b.getLastKnownName());
        AppearanceTraits aAppearance = AppearanceTraits.fromSeed(parentA, a.getGender());
        AppearanceTraits bAppearance = AppearanceTraits.fromSeed(parentB, b.getGender());
        ChildRecord child = createChildRecord(childId, aRef, bRef, childName, worldTime, aAppearance, bAppearance);
        a.addChild(child.getId());
        b.addChild(child.getId());
        a.setActiveBabyId(child.getId());
        b.setActiveBabyId(child.getId());
        func_76185_a();
        return ChildCreationResult.created(child);
    }

    public ChildCreationResult createMixedChild(ParentRef playerParent, ParentRef villagerParent, String childName, long worldTime,
                                                AppearanceTraits playerAppearance, AppearanceTraits villagerAppearance) {
        return createMixedChild(playerParent, villagerParent, childName, worldTime, playerAppearance, villagerAppearance, UUID.randomUUID());
    }

    /**
     * Parent refs of the wrong type or null are reported through the notMarried result. Only the
     * player parent has a record, so only that player gets the child link and the active-baby
     * block.
     */
    public ChildCreationResult createMixedChild(ParentRef playerParent, ParentRef villagerParent, String childName, long worldTime,
                                                AppearanceTraits playerAppearance, AppearanceTraits villagerAppearance, UUID childId) {
        if (playerParent == null || villagerParent == null || playerParent.getType() != FamilyMemberType.PLAYER || villagerParent.getType() != FamilyMemberType.VILLAGER) {
            return ChildCreationResult.notMarried();
        }
        PlayerFamilyRecord player = getOrCreatePlayer(playerParent.getId());
        player.clearStaleBaby(this);
        if (!player.canCreateNewChild(this)) return ChildCreationResult.blocked(playerParent.getId(), player.getActiveBabyId());
        ChildRecord child = createChildRecord(childId, playerParent, villagerParent, childName, worldTime, playerAppearance, villagerAppearance);
        player.addChild(child.getId());
        player.setActiveBabyId(child.getId());
        func_76185_a();
        return ChildCreationResult.created(child);
    }

    /**
     * Rejects anything but two distinct villager parents with non-null ids by returning null. The
     * name "Baby" is temporary and is replaced by a name derived from the child id and the gender
     * chosen from that id. No player record is touched, so no active-baby block is set.
     */
    public ChildRecord createVillagerChild(ParentRef parentA, ParentRef parentB, long worldTime, AppearanceTraits appearanceA, AppearanceTraits appearanceB) {
        if (parentA == null || parentB == null || parentA.getType() != FamilyMemberType.VILLAGER || parentB.getType() != FamilyMemberType.VILLAGER
                || parentA.getId() == null || parentB.getId() == null || parentA.getId().equals(parentB.getId())) {
            return null;
        }
        ChildRecord child = createChildRecord(parentA, parentB, "Baby", worldTime, appearanceA, appearanceB);
        child.setName(naturalChildName(child.getId(), child.getGender()));
        func_76185_a();
        return child;
    }

    /**
     * Skips the marriage check that createChildForMarriedPlayers makes, and returns null instead
     * of a result object when either parent is blocked.
     */
    public ChildRecord createTestChild(UUID parentA, UUID parentB, long worldTime) {
        PlayerFamilyRecord a = getOrCreatePlayer(parentA);
        PlayerFamilyRecord b = getOrCreatePlayer(parentB);
        a.clearStaleBaby(this);
        b.clearStaleBaby(this);
        if (!a.canCreateNewChild(this) || !b.canCreateNewChild(this)) return null;
        ParentRef aRef = new ParentRef(FamilyMemberType.PLAYER, parentA, a.getLastKnownName().isEmpty() ? parentA.toString() : a.getLastKnownName());
        ParentRef bRef = new ParentRef(FamilyMemberType.PLAYER, parentB, b.getLastKnownName().isEmpty() ? parentB.toString() : b.getLastKnownName());
        ChildRecord child = createChildRecord(
            aRef,
            bRef,
            "Test Baby",
            worldTime,
            AppearanceTraits.fromSeed(parentA, a.getGender()),
            AppearanceTraits.fromSeed(parentB, b.getGender())
        );
        a.addChild(child.getId());
        b.addChild(child.getId());
        a.setActiveBabyId(child.getId());
        b.setActiveBabyId(child.getId());
        func_76185_a();
        return child;
    }

    private ChildRecord createChildRecord(ParentRef parentA, ParentRef parentB, String childName, long worldTime, AppearanceTraits appearanceA, AppearanceTraits appearanceB) {
        return createChildRecord(UUID.randomUUID(), parentA, parentB, childName, worldTime, appearanceA, appearanceB);
    }

    /**
     * Gender, pronouns and inherited appearance are all derived from the final child id, so the
     * same id always yields the same gender. Every new child starts in the BABY stage.
     */
    private ChildRecord createChildRecord(UUID childId, ParentRef parentA, ParentRef parentB, String childName, long worldTime, AppearanceTraits appearanceA, AppearanceTraits appearanceB) {
        if (childId == null || children.containsKey(childId)) childId = UUID.randomUUID();
        GenderIdentity gender = ChildRecord.genderFromSeed(childId);
        PronounSet pronouns = ChildRecord.defaultPronouns(gender);
        AppearanceTraits appearance = AppearanceTraits.inherit(appearanceA, appearanceB, childId, gender);
        ChildRecord child = new ChildRecord(childId, parentA, parentB, childName, ChildStage.BABY, worldTime, gender, pronouns, appearance);
        children.put(childId, child);
        func_76185_a();
        return child;
    }

    /**
     * Tokens are issued only for children still in the BABY stage; otherwise this returns null and
     * changes nothing.
     */
    public UUID issueBabyToken(UUID childId) {
        ChildRecord child = getChild(childId);
        if (child == null || child.getStage() != ChildStage.BABY) return null;
        UUID token = child.issueNewBabyToken();
        func_76185_a();
        return token;
    }

    public boolean validateBabyToken(UUID childId, UUID token) {
        ChildRecord child = getChild(childId);
        return child != null && child.validateBabyToken(token);
    }

    /**
     * The token must validate before it is redeemed. Both parents' active-baby markers are then
     * released if they still point at this child, letting them have another child.
     */
    public boolean placeBaby(UUID childId, UUID token, UUID villagerId, long worldTime) {
        ChildRecord child = getChild(childId);
        if (child == null || !child.validateBabyToken(token)) return false;
        child.redeemBabyToken(token, villagerId, worldTime);
        clearPlayerActiveBabyIfMatches(child.getParentARef(), childId);
        clearPlayerActiveBabyIfMatches(child.getParentBRef(), childId);
        func_76185_a();
        return true;
    }

    /**
     * Same marker release as placeBaby, but with no token. The outcome rests on
     * materializeAutonomous reporting success.
     */
    public boolean placeAutonomousBaby(UUID childId, UUID villagerId, long worldTime) {
        ChildRecord child = getChild(childId);
        if (child == null || !child.materializeAutonomous(villagerId, worldTime)) return false;
        clearPlayerActiveBabyIfMatches(child.getParentARef(), childId);
        clearPlayerActiveBabyIfMatches(child.getParentBRef(), childId);
        func_76185_a();
        return true;
    }

    /**
     * Sets any stage without checking the transition order. A stage that does not block new
     * children releases the parents' active-baby markers for this child.
     */
    public boolean setChildStage(UUID childId, ChildStage stage, long worldTime) {
        ChildRecord child = children.get(childId);
        if (child == null) return false;
        child.setStage(stage, worldTime);
        if (!stage.blocksNewChild()) {
            clearPlayerActiveBabyIfMatches(child.getParentARef(), childId);
            clearPlayerActiveBabyIfMatches(child.getParentBRef(), childId);
        }
        func_76185_a();
        return true;
    }

    /** Grows children without a physical villager into adults once their child duration has passed; runs at most every 200 ticks. */
    public int tickLifecycle(long worldTime) {
        // Throttle: with a last run at 1000, a call at 1150 returns 0 at once, and a call at 1200
        // runs the pass and records 1200.
        if (lastLifecycleTick >= 0L && worldTime - lastLifecycleTick < 200L) return 0;
        lastLifecycleTick = worldTime;
        int transitions = 0;
        // Loops over a snapshot of the ids rather than over the live key set.
        List<UUID> ids = new ArrayList<UUID>(children.keySet());
        for (UUID id : ids) {
            ChildRecord child = children.get(id);
            // Only CHILD-stage records without a physical villager are grown here.
            if (child == null || child.getStage() != ChildStage.CHILD || child.getPhysicalVillagerId() != null) continue;
            // Falls back to the creation time when no positive become-child time is stored. For
            // example, with becameChildAt 1000 and a duration of 24000, the child becomes an adult
            // at any pass from worldTime 25000 on.
            long started = child.getBecameChildAt() > 0L ? child.getBecameChildAt() : child.getCreatedAt();
            if (worldTime - started >= LegacyConfig.childDurationTicks() && setChildStage(id, ChildStage.ADULT, worldTime)) transitions++;
        }
        // Proposal expiry rides on the same throttle, so expired proposals can linger up to 200
        // ticks unless getIncomingProposal removes them first.
        expireProposals(worldTime);
        if (transitions > 0) func_76185_a();
        return transitions;
    }

    /**
     * Picks a name from the list for the gender, with any other gender using the neutral list. The
     * index comes from the id's two halves XORed with a fixed constant, so the same id always
     * gives the same name.
     */
    private static String naturalChildName(UUID childId, GenderIdentity gender) {
        String[] female = {"Amelia","Clara","Daisy","Elise","Freya","Grace","Hazel","Iris","Lena","Lucy","Maeve","Nora","Olivia","Rose","Sophie","Violet"};
        String[] male = {"Arthur","Caleb","Daniel","Elias","Felix","George","Henry","Isaac","Jack","Leo","Miles","Noah","Oliver","Samuel","Theo","William"};
        String[] neutral = {"Alex","Ash","Avery","Casey","Charlie","Emery","Finley","Jamie","Jordan","Morgan","Quinn","Riley"};
        String[] names = gender == GenderIdentity.FEMALE ? female : gender == GenderIdentity.MALE ? male : neutral;
        long seed = childId.getMostSignificantBits() ^ childId.getLeastSignificantBits() ^ 0x4d43414e414d454cL;
        // floorMod keeps the index in range even for a negative seed; a seed of -3 with 16 names
        // gives 13, not -3.
        int index = (int) Math.floorMod(seed, names.length);
        return names[index];
    }

    /**
     * Villager parents have no record and are skipped. The marker is cleared only when it still
     * names this child, so a newer baby's block stays in place.
     */
    private void clearPlayerActiveBabyIfMatches(ParentRef parent, UUID childId) {
        if (parent == null || parent.getType() != FamilyMemberType.PLAYER) return;
        PlayerFamilyRecord record = players.get(parent.getId());
        if (record != null && childId.equals(record.getActiveBabyId())) record.setActiveBabyId(null);
    }


    /** Clears stale active-baby markers and returns how many were cleared. */
    public int repairStaleBabyFlags() {
        int fixed = 0;
        for (PlayerFamilyRecord record : players.values()) {
            UUID before = record.getActiveBabyId();
            record.clearStaleBaby(this);
            if (before != null && record.getActiveBabyId() == null) fixed++;
        }
        if (fixed > 0) func_76185_a();
        return fixed;
    }

    /** Repairs one-sided marriage links and returns how many were cleared. */
    public int repairMarriageLinks() {
        int fixed = 0;
        List<UUID> playerIds = new ArrayList<UUID>(players.keySet());
        for (UUID playerId : playerIds) {
            if (repairMarriageFor(playerId)) fixed++;
        }
        if (fixed > 0) func_76185_a();
        return fixed;
    }

    /**
     * Clears only this player's side. If A points at B but B points at C, A's link is cleared and
     * true is returned, while B's link is left for B's own repair.
     */
    private boolean repairMarriageFor(UUID playerId) {
        PlayerFamilyRecord player = getPlayer(playerId);
        if (player == null) return false;
        UUID spouseId = player.getSpouseId();
        if (spouseId == null) return false;
        PlayerFamilyRecord spouse = getPlayer(spouseId);
        if (spouse == null || !playerId.equals(spouse.getSpouseId())) {
            player.setSpouse(null, 0L);
            func_76185_a();
            return true;
        }
        return false;
    }

    /**
     * Stale baby flags are repaired before marriage links; each count comes from its own pass.
     */
    public RepairReport repairAll() {
        return new RepairReport(repairStaleBabyFlags(), repairMarriageLinks());
    }

    public static final class RepairReport {
        public final int staleBabyFlags;
        public final int marriageLinks;
        public RepairReport(int staleBabyFlags, int marriageLinks) {
            this.staleBabyFlags = staleBabyFlags;
            this.marriageLinks = marriageLinks;
        }
    }

    private void clearActiveBabyIfMatches(UUID playerId, UUID childId) {
        if (playerId == null) return;
        PlayerFamilyRecord record = players.get(playerId);
        if (record != null && childId.equals(record.getActiveBabyId())) record.setActiveBabyId(null);
    }

    /**
     * Removal goes through the iterator, which is the way HashMap allows entries to be removed
     * during iteration.
     */
    private void removeOutgoingProposals(UUID proposerId) {
        Iterator<Map.Entry<UUID, ProposalRecord>> it = proposalsByTarget.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, ProposalRecord> entry = it.next();
            if (proposerId.equals(entry.getValue().getProposerId())) it.remove();
        }
    }

    /**
     * Uses the same strictly-greater expiry rule as getIncomingProposal.
     */
    private void expireProposals(long worldTime) {
        Iterator<Map.Entry<UUID, ProposalRecord>> it = proposalsByTarget.entrySet().iterator();
        boolean changed = false;
        while (it.hasNext()) {
            ProposalRecord proposal = it.next().getValue();
            if (worldTime - proposal.getCreatedAt() > LegacyConfig.proposalExpiryTicks()) {
                it.remove();
                changed = true;
            }
        }
        if (changed) func_76185_a();
    }


    /**
     * Live view of the player map values, like getChildren.
     */
    public Collection<PlayerFamilyRecord> getPlayerRecords() {
        return players.values();
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // All three maps are emptied first, so reading replaces the in-memory state instead of
        // merging into it.
        players.clear();
        children.clear();
        proposalsByTarget.clear();
        // Type 10 selects NBT compound tags. Duplicate ids in the list leave the last record read.
        NBTTagList playerList = nbt.func_150295_c("players", 10);
        for (int i = 0; i < playerList.func_74745_c(); i++) {
            try {
                PlayerFamilyRecord record = PlayerFamilyRecord.readFromNBT(playerList.func_150305_b(i));
                players.put(record.getPlayerId(), record);
            } catch (RuntimeException ignored) {
                // Skip corrupt records rather than losing the rest of the dataset.
            }
        }
        NBTTagList childList = nbt.func_150295_c("children", 10);
        for (int i = 0; i < childList.func_74745_c(); i++) {
            try {
                ChildRecord record = ChildRecord.readFromNBT(childList.func_150305_b(i));
                children.put(record.getId(), record);
            } catch (RuntimeException ignored) {
                // Skip corrupt records rather than losing the rest of the dataset.
            }
        }
        NBTTagList proposalList = nbt.func_150295_c("proposals", 10);
        for (int i = 0; i < proposalList.func_74745_c(); i++) {
            // Proposal entries are not wrapped in a try block; a null record is skipped, and a
            // later proposal for the same target replaces an earlier one.
            ProposalRecord record = ProposalRecord.readFromNBT(proposalList.func_150305_b(i));
            if (record != null) proposalsByTarget.put(record.getTargetId(), record);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagList playerList = new NBTTagList();
        for (PlayerFamilyRecord record : players.values()) playerList.func_74742_a(record.writeToNBT());
        compound.func_74782_a("players", playerList);

        NBTTagList childList = new NBTTagList();
        for (ChildRecord record : children.values()) childList.func_74742_a(record.writeToNBT());
        compound.func_74782_a("children", childList);

        NBTTagList proposalList = new NBTTagList();
        for (ProposalRecord record : proposalsByTarget.values()) proposalList.func_74742_a(record.writeToNBT());
        compound.func_74782_a("proposals", proposalList);
        return compound;
    }

    /**
     * Outcome codes for the proposal and marriage methods; OK is the only success value.
     */
    public enum RelationshipResult {
        OK, INVALID, SELF, NO_PROPOSAL, WRONG_PROPOSER, NOT_MARRIED, PROPOSER_ALREADY_MARRIED, TARGET_ALREADY_MARRIED
    }

    /**
     * Built only through the three factories. success is true only from created, notMarried also
     * covers invalid parent refs, and blocked names the parent and that parent's active baby.
     */
    public static final class ChildCreationResult {
        public final boolean success;
        public final boolean notMarried;
        public final UUID blockedParent;
        public final UUID blockingBaby;
        public final ChildRecord child;

        private ChildCreationResult(boolean success, boolean notMarried, UUID blockedParent, UUID blockingBaby, ChildRecord child) {
            this.success = success;
            this.notMarried = notMarried;
            this.blockedParent = blockedParent;
            this.blockingBaby = blockingBaby;
            this.child = child;
        }

        public static ChildCreationResult created(ChildRecord child) { return new ChildCreationResult(true, false, null, null, child); }
        public static ChildCreationResult notMarried() { return new ChildCreationResult(false, true, null, null, null); }
        public static ChildCreationResult blocked(UUID parent, UUID baby) { return new ChildCreationResult(false, false, parent, baby, null); }
    }
}
