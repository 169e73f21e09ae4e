/*
 * Tests FamilyTreeData's history rules. Divorce and death both move the spouse into each side's
 * former list, and remarrying a former spouse takes it back out. Repeating the same links or names
 * adds no duplicate entries and does not mark the data dirty.
 */
package net.norrario.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

/** Issue 2 (c): FamilyTreeData spouse and child links. */
public class FamilyTreeLinkTest {
    private static final FamilyMemberType P = FamilyMemberType.PLAYER;
    private static final FamilyMemberType V = FamilyMemberType.VILLAGER;
    private final UUID alice = UUID.randomUUID();
    private final UUID bob = UUID.randomUUID();
    private final UUID vera = UUID.randomUUID();
    private final String aliceRef = FamilyTreeNode.ref(P, alice);
    /**
     * bob is a villager here, so bobRef is built with V.
     */
    private final String bobRef = FamilyTreeNode.ref(V, bob);
    private final String veraRef = FamilyTreeNode.ref(V, vera);

    @Test
    public void marryDivorceAndDeathKeepHistory() {
        FamilyTreeData tree = new FamilyTreeData();
        tree.linkSpouses(P, alice, "Alice", V, bob, "Bob");
        // Linking the same couple from the other side changes nothing, because the two nodes
        // already point at each other.
        tree.linkSpouses(V, bob, "Bob", P, alice, "Alice");
        assertEquals("player:" + alice, aliceRef);
        assertEquals(bobRef, node(tree, P, alice).getSpouseRef());
        assertEquals(aliceRef, node(tree, V, bob).getSpouseRef());
        assertEquals("Bob", tree.nameForRef(bobRef));

        tree.unlinkSpouse(P, alice);
        // The second unlink finds no spouse, so each former list still holds one entry.
        tree.unlinkSpouse(P, alice);
        assertNull(node(tree, P, alice).getSpouseRef());
        assertNull(node(tree, V, bob).getSpouseRef());
        assertEquals(Collections.singletonList(bobRef), node(tree, P, alice).getFormerSpouseRefs());
        assertEquals(Collections.singletonList(aliceRef), node(tree, V, bob).getFormerSpouseRefs());
        assertEquals("none", tree.nameForRef(node(tree, P, alice).getSpouseRef()));

        tree.linkSpouses(P, alice, "Alice", V, vera, "Vera");
        // archiveSpouse records a death and acts like a divorce, so Vera also keeps Alice as a
        // former spouse.
        tree.archiveSpouse(V, vera);
        tree.archiveSpouse(V, vera);
        assertNull(node(tree, P, alice).getSpouseRef());
        assertNull(node(tree, V, vera).getSpouseRef());
        assertEquals(Arrays.asList(bobRef, veraRef), node(tree, P, alice).getFormerSpouseRefs());
        assertEquals(Collections.singletonList(aliceRef), node(tree, V, vera).getFormerSpouseRefs());

        // Remarrying Bob removes him from Alice's former list and removes Alice from his, which
        // leaves only Vera on Alice's side.
        tree.linkSpouses(V, bob, "Bob", P, alice, "Alice");
        assertEquals(bobRef, node(tree, P, alice).getSpouseRef());
        assertEquals("remarriage leaves the former list", Collections.singletonList(veraRef), node(tree, P, alice).getFormerSpouseRefs());
        assertTrue(node(tree, V, bob).getFormerSpouseRefs().isEmpty());
    }

    @Test
    public void repeatedLinksChangeNothing() {
        FamilyTreeData tree = new FamilyTreeData();
        UUID baby = UUID.randomUUID();
        // The first round builds the nodes; later rounds must leave the dirty flag false, and
        // func_76186_a(false) clears it after each round.
        for (int i = 0; i < 3; i++) {
            tree.linkSpouses(P, alice, "Alice", V, bob, "Bob");
            tree.linkSpouses(V, bob, "Bob", P, alice, "Alice");
            tree.linkChild(FamilyMemberType.CHILD, baby, "Ann", P, alice, "Alice", V, bob, "Bob");
            tree.ensureNode(V, bob, "Bob");
            if (i > 0) assertFalse("repeat " + i + " marked the tree dirty", tree.func_76188_b());
            tree.func_76186_a(false);
        }
        // ensureNode renames a known node to a real new name, but the parent names given to
        // linkChild never overwrite a name that is not a placeholder, so "Alicia" survives the
        // later "Alice"; the child's own name is updated.
        tree.ensureNode(P, alice, "Alicia");
        tree.linkChild(FamilyMemberType.CHILD, baby, "Annie", P, alice, "Alice", V, bob, "Bob");

        // Only alice, bob and the baby exist; the repeats created no duplicates.
        assertEquals(3, tree.getNodes().size());
        String childRef = FamilyTreeNode.ref(FamilyMemberType.CHILD, baby);
        FamilyTreeNode child = node(tree, FamilyMemberType.CHILD, baby);
        assertEquals(Arrays.asList(aliceRef, bobRef, "Annie"), Arrays.asList(child.getParentARef(), child.getParentBRef(), child.getDisplayName()));
        assertEquals("a renamed parent keeps the new name", "Alicia", tree.nameForRef(aliceRef));
        assertEquals(Collections.singletonList(childRef), node(tree, P, alice).getChildren());
        assertEquals(Collections.singletonList(childRef), node(tree, V, bob).getChildren());
        assertEquals(bobRef, node(tree, P, alice).getSpouseRef());
        assertTrue(node(tree, P, alice).getFormerSpouseRefs().isEmpty());
        assertTrue(node(tree, V, bob).getFormerSpouseRefs().isEmpty());
    }

    /**
     * Fails with the missing ref instead of a later NullPointerException.
     */
    private static FamilyTreeNode node(FamilyTreeData tree, FamilyMemberType type, UUID id) {
        FamilyTreeNode node = tree.getNode(type, id);
        if (node == null) throw new AssertionError("no node for " + FamilyTreeNode.ref(type, id));
        return node;
    }
}
