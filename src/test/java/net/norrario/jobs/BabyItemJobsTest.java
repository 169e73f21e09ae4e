package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.model.ModelLoader;
import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.norrario.item.ItemBaby;

/** Issue 5: the Baby item (jobs 33's end, 34, 35, 52), run from the host as a player does them. */
public class BabyItemJobsTest {
    /**
     * 3 days of 24000 ticks, 72000 ticks, enough for the baby to be old enough to place.
     */
    private static final int BABY_TICKS = 3 * 24000; // babyDays default

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Host start() {
        return Host.start(new File(tmp.getRoot(), "world"));
    }

    /** Player and Bob are logged in; Player (current) has a test child with Bob and holds its Baby item. */
    private Host withTestChild() {
        Host h = start();
        h.run("login Bob");
        // Player stays the current player and holds the issued item.
        see(h.run("/mcarlegacy testchild Player Bob"), "issued the Baby item to Player.");
        return h;
    }

    // Job 33, the end of procreate: the name is confirmed in the naming screen → the Baby item is in the
    // inventory, no false warning, the spouse is told.
    @Test
    public void namingTheBabyIssuesTheItemAndTellsTheSpouse() {
        Host h = start();
        h.run("login Bob");
        h.run("/mcarlegacy propose Bob");
        h.run("as Bob");
        see(h.run("/mcarlegacy accept Player"), "You are now married.");
        h.run("as Player");
        see(h.run("/mcarlegacy procreate Tim"), "[screen] GuiBabyNaming opened");
        String out = h.run("click Confirm");
        see(out, "baby Tim is now an item.");
        // Confirming must not print a warning next to the success message.
        assertFalse(out, out.contains("Warning"));
        see(h.run("inv"), "0* 1xnorrario:baby");
        see(h.run("tooltip"), "Baby Tim\nName: Tim");
        see(h.run("as Bob"), "Your family welcomed Tim");
    }

    // Job 34: too early → minutes left; the tooltip; an item without family data; no room; old enough →
    // a child villager with the child's name and looks stands on the block and the item is used up.
    @Test
    public void babyItemIsPlacedAsAChildVillagerWhenOldEnough() {
        Host h = withTestChild();
        ItemStack baby = h.player().field_71071_by.func_70448_g();
        // The record is found through the child id stored in the held item, so the tooltip can be
        // checked against its gender and id.
        ChildRecord child = FamilyData.get(h.world()).getChild(ItemBaby.readIdentity(baby).childId);
        String tip = h.run("tooltip");
        // The tooltip shows the first 8 characters of the child UUID, its first group.
        see(tip, "Baby Test Baby\nName: Test Baby\nGender: " + child.getGender().getKey()
                + "\nUnique family record: " + child.getId().toString().substring(0, 8));
        // the client draws it with the bound item model, whose texture is there
        assertEquals("norrario:baby#inventory", String.valueOf(ModelLoader.getModel(baby.func_77973_b(), 0)));
        try (Scanner model = new Scanner(getClass().getResourceAsStream("/assets/norrario/models/item/baby.json"), "UTF-8")) {
            see(model.useDelimiter("\\A").next(), "\"layer0\": \"norrario:items/baby\"");
        }
        assertNotNull(getClass().getResource("/assets/norrario/textures/items/baby.png"));

        // Used too early, the item is refused and stays in the hand.
        see(h.run("useitem 2 63 0"), "Test Baby is still a baby. About 60 Minecraft minute(s) remain.");
        h.tick(BABY_TICKS);
        // No room at y 62 is refused without using the item up, since the next try at y 63
        // succeeds.
        see(h.run("useitem 2 62 0"), "There is not enough room to place the child here.");
        see(h.run("useitem 2 63 0"), "Test Baby is now a child.");
        // A successful placement uses the item up, leaving the held slot empty.
        assertTrue(h.player().field_71071_by.func_70448_g().func_190926_b());

        // The child stands on top of the used block, at y 64.
        EntityVillager villager = (EntityVillager) h.world().func_72872_a(EntityVillager.class,
                new AxisAlignedBB(new BlockPos(2, 64, 0))).get(0);
        assertTrue(villager.func_70631_g_());
        VillagerProfile profile = VillagerData.get(h.world()).getProfile(villager.func_110124_au());
        assertEquals("Test Baby", profile.getDisplayName());
        assertEquals(child.getGender(), profile.getGender());
        assertEquals(child.getAppearance().writeToNBT(), profile.getAppearance().writeToNBT());

        // A fresh item from give has no family data and gets its own message, different from an
        // outdated copy.
        h.run("hold 1");
        h.run("give norrario:baby");
        see(h.run("useitem 3 63 0"), "This Baby item has invalid family data.");
    }

    // Job 35: recoverbaby gives a replacement and the old copy is refused; without an active baby → the message.
    @Test
    public void recoverBabyReplacesTheItemAndInvalidatesTheOldCopy() {
        Host h = withTestChild();
        // The old copy in slot 0 is refused, while the replacement in slot 1 still works on the
        // same baby.
        see(h.run("/mcarlegacy recoverbaby"), "A replacement Baby item for Test Baby was issued. Any older copy is now invalid.");
        see(h.run("inv"), "1: 1xnorrario:baby");
        see(h.run("useitem 2 63 0"), "This Baby item is no longer valid. If the real item was lost, use /mcarlegacy recoverbaby.");
        h.run("hold 1");
        see(h.run("useitem 2 63 0"), "Test Baby is still a baby.");
        h.run("login Cal");
        h.run("as Cal");
        // Cal has no active baby, so there is nothing to recover.
        see(h.run("/mcarlegacy recoverbaby"), "You do not have an active baby to recover.");
    }

    // Job 52: testchild gives the first player the Baby item, and the child can be placed.
    @Test
    public void testChildGivesABabyItemThatCanBePlaced() {
        Host h = withTestChild();
        see(h.run("inv"), "0* 1xnorrario:baby");
        h.tick(BABY_TICKS);
        see(h.run("useitem 0 63 3"), "Test Baby is now a child.");
        see(h.run("entities"), "villager \"Villager\"");
    }
}
