/*
 * Tests FamilyData's one-baby rule for a player couple. A child can only be created once the two
 * are married. The new BABY becomes the parents' active baby and blocks further children, and
 * growing it to CHILD lifts the block.
 */
package net.norrario.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import net.norrario.data.FamilyData.ChildCreationResult;
import net.norrario.data.FamilyData.RelationshipResult;

/** Issue 2 (b): an active BABY blocks a new child until it grows. */
public class FamilyChildBlockTest {

    @Test
    public void babyBlocksNewChildUntilItGrows() {
        FamilyData data = new FamilyData();
        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        // Before any proposal the two are unmarried, so creation reports notMarried rather than a
        // block.
        assertTrue(data.createChildForMarriedPlayers(alice, bob, "Early", 0L).notMarried);
        assertEquals(RelationshipResult.OK, data.createProposal(alice, bob, 0L));
        assertEquals(RelationshipResult.OK, data.acceptProposal(bob, alice, 0L));

        ChildCreationResult first = data.createChildForMarriedPlayers(alice, bob, "Ann", 100L);
        assertTrue(first.success);
        assertEquals(ChildStage.BABY, first.child.getStage());
        assertEquals(first.child.getId(), data.getPlayer(bob).getActiveBabyId());

        // The parents are passed in reverse order and the block still applies; the result names
        // bob as the blocked parent and the first child as the blocking baby.
        ChildCreationResult blocked = data.createChildForMarriedPlayers(bob, alice, "Ben", 200L);
        assertFalse(blocked.success);
        assertFalse(blocked.notMarried);
        assertEquals(bob, blocked.blockedParent);
        assertEquals(first.child.getId(), blocked.blockingBaby);

        assertTrue(data.setChildStage(first.child.getId(), ChildStage.CHILD, 300L));
        ChildCreationResult second = data.createChildForMarriedPlayers(alice, bob, "Ben", 400L);
        assertTrue(second.success);
        assertEquals(2, data.getPlayer(alice).getChildren().size());
        // The new baby takes the grown child's place as the active baby.
        assertEquals(second.child.getId(), data.getPlayer(alice).getActiveBabyId());
    }
}
