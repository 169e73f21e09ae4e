/*
 * Exercises FamilyData's proposal and marriage rules between three players: each refusal code,
 * expiry by tick count, acceptance, withdrawal of the proposer's other proposals, and divorce.
 */
package net.norrario.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import net.norrario.config.LegacyConfig;
import net.norrario.data.FamilyData.RelationshipResult;

/** Issue 2 (a): player proposals in FamilyData. LegacyConfig is used with its built-in defaults. */
public class FamilyProposalTest {
    private final UUID alice = UUID.randomUUID();
    private final UUID bob = UUID.randomUUID();
    private final UUID carol = UUID.randomUUID();

    @Test
    public void refusedProposalsAndExpiry() {
        FamilyData data = new FamilyData();
        assertEquals(RelationshipResult.SELF, data.createProposal(alice, alice, 0L));

        assertEquals(RelationshipResult.OK, data.createProposal(alice, bob, 0L));
        // acceptProposal takes the accepting player and then the proposer; naming the wrong
        // proposer, or a player with no proposal, is refused and the proposal is kept.
        assertEquals(RelationshipResult.WRONG_PROPOSER, data.acceptProposal(bob, carol, 10L));
        assertEquals(RelationshipResult.NO_PROPOSAL, data.acceptProposal(carol, alice, 10L));
        assertNotNull("a refused accept leaves the proposal", data.getIncomingProposal(bob, 10L));

        // One tick past the configured expiry, counted from tick 0, the proposal no longer counts.
        long expired = LegacyConfig.proposalExpiryTicks() + 1L;
        assertEquals(RelationshipResult.NO_PROPOSAL, data.acceptProposal(bob, alice, expired));
        assertFalse(data.areMarried(alice, bob));

        // A fresh proposal at that tick succeeds, so the stale one no longer blocks it.
        assertEquals(RelationshipResult.OK, data.createProposal(alice, bob, expired));
        assertEquals(RelationshipResult.OK, data.acceptProposal(bob, alice, expired + 5L));
        // Once married, a spouse is refused both as proposer and as target, with a separate result
        // for each case.
        assertEquals(RelationshipResult.PROPOSER_ALREADY_MARRIED, data.createProposal(alice, carol, expired));
        assertEquals(RelationshipResult.TARGET_ALREADY_MARRIED, data.createProposal(carol, bob, expired));
    }

    @Test
    public void acceptThenDivorce() {
        FamilyData data = new FamilyData();
        assertEquals(RelationshipResult.OK, data.createProposal(alice, bob, 100L));
        assertEquals(RelationshipResult.OK, data.createProposal(alice, carol, 100L));
        assertEquals(RelationshipResult.OK, data.acceptProposal(bob, alice, 200L));
        assertTrue(data.areMarried(alice, bob));
        assertEquals(bob, data.getPlayer(alice).getSpouseId());
        assertNull("a married proposer's other proposals are withdrawn", data.getIncomingProposal(carol, 200L));

        // Either spouse may divorce; bob ends it, both spouse ids are cleared, and a second
        // divorce by alice reports NOT_MARRIED.
        assertEquals(RelationshipResult.OK, data.divorce(bob));
        assertFalse(data.areMarried(alice, bob));
        assertNull(data.getPlayer(alice).getSpouseId());
        assertNull(data.getPlayer(bob).getSpouseId());
        assertEquals(RelationshipResult.NOT_MARRIED, data.divorce(alice));
    }
}
