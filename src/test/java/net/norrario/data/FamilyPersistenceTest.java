/*
 * Round-trips a populated FamilyData and FamilyTreeData through a real MapStorage in a temporary
 * folder. It first compares the saved NBT and then the restored state: marriage, active baby,
 * child stage, a pending proposal, and the tree's spouse, former-spouse and child links.
 */
package net.norrario.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.MapStorage;

/** Issue 2 (d): FamilyData and FamilyTreeData saved by MapStorage and loaded back unchanged. */
public class FamilyPersistenceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void familyAndTreeSurviveSaveAndLoad() throws Exception {
        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        UUID carol = UUID.randomUUID();
        UUID vera = UUID.randomUUID();
        FamilyData family = new FamilyData();
        family.updateIdentity(alice, "Alice", GenderIdentity.FEMALE, PronounSet.SHE_HER);
        family.updateIdentity(bob, "Bob", GenderIdentity.NON_BINARY, null);
        family.createProposal(alice, bob, 0L);
        family.acceptProposal(bob, alice, 10L);
        ChildRecord ann = family.createChildForMarriedPlayers(alice, bob, "Ann", 20L).child;
        // A second couple's test child, grown to ADULT, and their proposal put a non-BABY stage
        // and a pending proposal into the save.
        ChildRecord ben = family.createTestChild(carol, vera, 30L);
        family.setChildStage(ben.getId(), ChildStage.ADULT, 40L);
        family.createProposal(carol, vera, 50L);

        FamilyTreeData tree = new FamilyTreeData();
        // Alice is linked to Vera and then unlinked, so the saved tree holds a former spouse next
        // to the current one.
        tree.linkSpouses(FamilyMemberType.PLAYER, alice, "Alice", FamilyMemberType.VILLAGER, vera, "Vera");
        tree.unlinkSpouse(FamilyMemberType.PLAYER, alice);
        tree.linkSpouses(FamilyMemberType.PLAYER, alice, "Alice", FamilyMemberType.PLAYER, bob, "Bob");
        tree.linkChild(FamilyMemberType.CHILD, ann.getId(), "Ann", FamilyMemberType.PLAYER, alice, "Alice",
                FamilyMemberType.PLAYER, bob, "Bob");

        MapStorage storage = new MapStorage(folder.getRoot());
        storage.func_75745_a(FamilyData.DATA_NAME, family);
        storage.func_75745_a(FamilyTreeData.DATA_NAME, tree);
        // Writes the registered data to the folder; a new MapStorage on the same folder must then
        // read it back from the files.
        storage.func_75744_a();

        MapStorage reloaded = new MapStorage(folder.getRoot());
        FamilyData family2 = (FamilyData) reloaded.func_75742_a(FamilyData.class, FamilyData.DATA_NAME);
        FamilyTreeData tree2 = (FamilyTreeData) reloaded.func_75742_a(FamilyTreeData.class, FamilyTreeData.DATA_NAME);
        // Comparing the re-serialised NBT catches any field that is written but not read back.
        assertEquals(nbt(family), nbt(family2));
        assertEquals(nbt(tree), nbt(tree2));

        assertTrue(family2.areMarried(alice, bob));
        assertEquals(ann.getId(), family2.getPlayer(alice).getActiveBabyId());
        assertEquals(ChildStage.ADULT, family2.getChild(ben.getId()).getStage());
        // The proposal made at tick 50 must come back with its proposer and time so it still
        // counts at tick 60.
        assertEquals(carol, family2.getIncomingProposal(vera, 60L).getProposerId());
        FamilyTreeNode aliceNode = tree2.getNode(FamilyMemberType.PLAYER, alice);
        assertEquals(FamilyTreeNode.ref(FamilyMemberType.PLAYER, bob), aliceNode.getSpouseRef());
        assertEquals(FamilyTreeNode.ref(FamilyMemberType.VILLAGER, vera), aliceNode.getFormerSpouseRefs().get(0));
        assertEquals(FamilyTreeNode.ref(FamilyMemberType.CHILD, ann.getId()), aliceNode.getChildren().get(0));
    }

    /**
     * Serialises into a fresh compound so the saved forms of two objects can be compared with
     * equals.
     */
    private static NBTTagCompound nbt(net.minecraft.world.storage.WorldSavedData data) {
        return data.func_189551_b(new NBTTagCompound());
    }
}
