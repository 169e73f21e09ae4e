/*
 * Works the mod's villager screens through a Host that runs the client and the integrated server
 * in one process. Tests send commands such as use, click, key and tick, then read the drawn
 * strings, the screen dump and the server-side VillagerData and FamilyData to check replies, bars,
 * buttons and stored state. Most tests call start, which creates a world and the one villager that
 * the villager field and the profile and relationship helpers refer to, and then open the
 * interaction screen. befriend raises the relationship by flirting and giving gifts with cooldowns
 * ticked away, for tests that need trust or marriage thresholds.
 */
package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.norrario.client.gui.GuiBabyNaming;
import net.norrario.client.gui.GuiVillagerInteraction;
import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.data.VillagerCommandMode;
import net.norrario.data.VillagerData;
import net.norrario.data.GiftCategory;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerRelationshipRecord;

/** Issue 4: the mod's screens, worked from the host (game client and integrated server in one process). */
public class ScreenJobsTest {
    /**
     * Gives each test an empty directory for its world, so villagers, relationships and family
     * records never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start, or directly by tests that build their own world; every helper reads host, and
     * the profile and relationship helpers also read villager.
     */
    private Host host;
    private EntityVillager villager;

    /** A fresh world, time running (a villager's cooldowns count from a time after 0), one villager 2 blocks away. */
    private void start() {
        host = Host.start(new File(tmp.getRoot(), "world"));
        host.run("tick 20");
        // The last argument false gives an adult; the trade test passes true for a child.
        villager = host.spawnVillager(2.5, 64, 0.5, -1, false);
    }

    private String run(String line) {
        return host.run(line);
    }

    private void open() {
        // The assertion fails at once if the right-click did not open the interaction screen,
        // rather than letting later clicks fail less clearly.
        run("use " + villager.func_145782_y());
        assertTrue(host.currentScreen() instanceof GuiVillagerInteraction);
    }

    private VillagerProfile profile() {
        return VillagerData.get(host.world()).getOrCreateProfile(villager);
    }

    private VillagerRelationshipRecord relationship() {
        return VillagerData.get(host.world()).getOrCreateRelationship(host.player().func_110124_au(), villager.func_110124_au());
    }

    private List<FontRenderer.DrawnString> drawn() {
        List<FontRenderer.DrawnString> visible = new ArrayList<FontRenderer.DrawnString>();
        // Each frame drawn returns every string, hidden ones included; only visible strings are
        // kept, so text on an inactive page cannot match.
        for (FontRenderer.DrawnString s : host.client().drawScreen(0, 0)) {
            if (s.visible) visible.add(s);
        }
        return visible;
    }

    /** The reply line under the interaction screen's panel (button labels aside). */
    private String reply() {
        // Strings at y 205 or more that are not button labels are joined with single spaces, so a
        // reply wrapped over two lines reads as one sentence; e.g. "A b." and "C." give "A b. C.".
        StringBuilder text = new StringBuilder();
        List<String> labels = new ArrayList<String>();
        for (GuiButton b : host.currentScreen().buttons()) labels.add(b.field_146126_j);
        for (FontRenderer.DrawnString s : drawn()) {
            if (s.y >= 205 && !labels.contains(s.text)) text.append(text.length() == 0 ? "" : " ").append(s.plain());
        }
        return text.toString();
    }

    private FontRenderer.DrawnString text(String plain) {
        for (FontRenderer.DrawnString s : drawn()) {
            if (s.plain().equals(plain)) return s;
        }
        // fail throws with the full screen dump, so the return below it only satisfies Java's need
        // for a return value.
        fail("\"" + plain + "\" is not on the screen:\n" + run("screen"));
        return null;
    }

    /**
     * Labels must match exactly, so a label that shows state, such as "Schedule: Off", has to be
     * given in full.
     */
    private GuiButton button(String label) {
        for (GuiButton b : host.currentScreen().buttons()) {
            if (b.field_146126_j.equals(label)) return b;
        }
        fail("no button [" + label + "] on the screen:\n" + run("screen"));
        return null;
    }

    /**
     * Flirts and gives gifts on the Talk page (another kind when the villager did not like one), letting the
     * cooldown pass, until the relationship is that far; ends on the main page of a newly opened screen.
     */
    private void befriend(int affection, int familiarity, int romance) {
        // A screen left open is closed so the loop opens a fresh one and goes to its Talk page.
        if (host.currentScreen() != null) run("close");
        // Gift kinds in the order they are tried; diamonds are given first, and the next kind only
        // after a gift lowered affection.
        String[] gifts = {"diamond", "gold_ingot", "red_flower"};
        int gift = 0;
        run("give diamond 64");
        // At most 60 rounds; if the targets are still not met, the test fails with the current
        // affection and familiarity.
        for (int round = 0; round < 60; round++) {
            VillagerRelationshipRecord r = relationship();
            // When all three bars reach their targets, the screen is reopened so the caller starts
            // on a main page.
            if (r.getAffection() >= affection && r.getFamiliarity() >= familiarity && r.getRomance() >= romance) {
                if (host.currentScreen() != null) run("close");
                open();
                return;
            }
            if (host.currentScreen() == null) {
                open();
                run("click Talk");
            }
            run("click Flirt");
            int before = relationship().getAffection();
            run("click Gift Held Item");
            // Affection is read after Flirt, so only the gift's effect is compared; a drop means
            // the villager disliked it, and ++gift moves to gold and then flowers.
            if (relationship().getAffection() < before) run("give " + gifts[++gift] + " 64");
            // 610 ticks is just over 30 seconds at the game's 20 ticks per second, past the
            // cooldown the talk test shows for a quick repeat.
            run("tick 610");
        }
        fail("the relationship did not grow: " + relationship().getAffection() + "/" + relationship().getFamiliarity());
    }

    // Job 6: right-click a villager: name, profession, personality, mood, bars; Relationship and Looks pages; Back, Close, Esc.
    @Test
    public void rightClickOpensTheScreenWithItsPages() {
        start();
        open();
        String main = run("screen");
        see(main, profile().getDisplayName());
        see(main, "Profession: ");
        see(main, "Personality: ");
        see(main, "Mood: ");
        see(main, "Affection 0");
        see(main, "Familiarity 0");
        see(main, "Romance 0");
        see(main, "[Talk]");
        run("click Relationship");
        String relationship = run("screen");
        see(relationship, "Tier: ");
        see(relationship, "Spouse: None");
        see(relationship, "Build relation");
        run("click Back");
        run("click Looks");
        String looks = run("screen");
        see(looks, "Gender: ");
        see(looks, "Hair style: ");
        // Esc on a sub-page returns to the main page ("Interact") instead of closing; on the main
        // page, Close and Esc both close the screen.
        run("key ESC");
        see(run("screen"), "Interact");
        see(run("click Close"), "[screen] closed");
        assertNull(host.currentScreen());
        open();
        see(run("key ESC"), "[screen] closed");

        // far below zero affection, a villager the player knows well dislikes them
        relationship().applyInteraction(-60, 20, 0, 40);
        open();
        run("click Relationship");
        see(run("screen"), "Tier: Disliked");
    }

    // Job 7: Chat, Tell Joke, Compliment, Flirt: the reply line and the bars change; a quick repeat needs a little space.
    @Test
    public void talkingRepliesChangesTheBarsAndCoolsDown() {
        start();
        open();
        run("click Talk");
        for (String action : new String[] {"Chat", "Tell Joke", "Compliment", "Flirt"}) {
            // Familiarity is read before each action; each of the four must raise it, and the bar
            // drawn must show the stored value.
            int familiarity = relationship().getFamiliarity();
            run("click " + action);
            assertFalse(reply().isEmpty());
            assertFalse(reply().contains("needs a little space"));
            assertTrue(relationship().getFamiliarity() > familiarity);
            see(run("screen"), "Familiarity " + relationship().getFamiliarity());
            // Right after Chat, a second action is refused with the cooldown message; the refusal
            // is checked only once.
            if (action.equals("Chat")) {
                run("click Tell Joke");
                see(reply(), profile().getDisplayName() + " needs a little space. Try again in about 30s.");
            }
            run("tick 610");
        }
        assertTrue(relationship().getRomance() > 0);
        see(run("screen"), "Romance " + relationship().getRomance());
        // The refused Tell Joke does not count: five clicks with one refusal give an interaction
        // count of 4.
        assertEquals(4, relationship().getInteractionCount());
    }

    // Job 8: gifts of a flower, a diamond and rotten flesh get different replies and are used up; empty hand is told to hold one.
    @Test
    public void giftsGetRepliesByPreferenceAndAreUsedUp() {
        start();
        open();
        run("click Talk");
        run("click Gift Held Item");
        // With an empty hand, the gift button only asks the player to hold an item.
        assertEquals("Hold the item you want to give " + profile().getDisplayName() + ".", reply());
        // an item of the villager's favourite category, one of its disliked category, and one of neither
        java.util.Map<GiftCategory, String> items = new java.util.LinkedHashMap<GiftCategory, String>();
        items.put(profile().getFavoriteGiftCategory(), null);
        items.put(profile().getDislikedGiftCategory(), null);
        String[][] samples = {{"FLOWERS", "red_flower"}, {"SWEETS", "cookie"}, {"GEMS", "diamond"}, {"PRECIOUS", "gold_ingot"},
                {"BOOKS", "book"}, {"MUSIC", "record_13"}, {"FOOD", "bread"}, {"PRACTICAL", "iron_sword"}, {"ODDITIES", "rotten_flesh"}};
        for (String[] sample : samples) {
            GiftCategory category = GiftCategory.valueOf(sample[0]);
            // Only the favourite and disliked categories get their sample item here.
            if (items.containsKey(category) && items.get(category) == null) items.put(category, sample[1]);
        }
        for (String[] sample : samples) {
            // Adds sample categories not yet present until there are three entries; e.g. favourite
            // GEMS and disliked FOOD add FLOWERS as the neutral gift.
            if (items.size() < 3 && !items.containsKey(GiftCategory.valueOf(sample[0]))) items.put(GiftCategory.valueOf(sample[0]), sample[1]);
        }
        List<String> replies = new ArrayList<String>();
        for (String item : items.values()) {
            run("give " + item + " 1");
            run("click Gift Held Item");
            replies.add(reply());
            // The held stack must be empty afterwards, showing that the gift used up the single
            // item.
            assertTrue(item + " was not used up", host.player().field_71071_by.func_70448_g().func_190926_b());
            run("tick 120");
        }
        assertEquals(3, relationship().getGiftCount());
        // Three distinct reply texts show that the favourite, disliked and neutral gifts get
        // different responses.
        assertEquals(3, new java.util.HashSet<String>(replies).size());
    }

    // Job 9: Trade opens the trade screen; a child's Trade button is disabled and the server refuses it too.
    @Test
    public void tradeOpensTheTradeScreenButNotForChildren() {
        start();
        open();
        String out = run("click Trade");
        see(out, "[screen] closed");
        see(out, "[screen] the trade screen opened: trading with #" + villager.func_145782_y());
        // Both sides of the trade are linked: the player's tradingWith field and the villager's
        // func_70931_l_ point at each other.
        assertSame(villager, host.player().tradingWith);
        assertSame(host.player(), villager.func_70931_l_());
        // a second player is refused while the first one trades
        Object trader = host.player();
        // A second player logs in and acts through "as"; while the first player is still trading,
        // that player's Trade click is refused and the villager keeps the first trader.
        run("login Bob");
        run("as Bob");
        open();
        run("click Trade");
        assertEquals(profile().getDisplayName() + " is already trading with someone.", reply());
        assertSame(trader, villager.func_70931_l_());
        run("close");
        run("as Player");
        // Closing the first player's trade screen leaves the villager with no trader.
        see(run("close"), "Closed the trade screen");
        assertNull(villager.func_70931_l_());

        EntityVillager child = host.spawnVillager(0.5, 64, 2.5, -1, true);
        run("use " + child.func_145782_y());
        // The child's Trade button is disabled, and the TRADE action sent directly, without the
        // button, is refused on the server as well.
        assertFalse(button("Trade").field_146124_l);
        run("action " + child.func_145782_y() + " TRADE");
        assertEquals("Children cannot trade yet.", reply());
        assertNull(host.player().tradingWith);
    }

    // Job 10: sneak + right-click and the Inventory button show the villager's 27 slots when the player has access.
    @Test
    public void villagerInventoryOpensAsAChestViewWithAccess() {
        start();
        // Before any trust, a sneak right-click still opens the interaction screen, with Inventory
        // disabled, instead of the chest.
        run("sneak on");
        open();
        assertFalse(button("Inventory").field_146124_l);
        run("sneak off");
        // Affection 50 and familiarity 60 are the trust thresholds that the Relationship page
        // shows as "A50 F60".
        befriend(50, 60, 0);
        run("close");
        // Five wheat are put straight into slot 0 of the profile's inventory, so the chest view
        // must list them at slot 0.
        profile().getInventory().func_70299_a(0, new ItemStack(Item.getByName("wheat"), 5, 0));
        run("sneak on");
        see(run("use " + villager.func_145782_y()), "[screen] GuiChest opened");
        String chest = run("screen");
        see(chest, profile().getDisplayName() + "'s Inventory");
        see(chest, "chest slot 0 (133, 54): 5xminecraft:wheat");
        see(chest, "\n  (133, 110) Inventory");
        see(run("close"), "[screen] closed");
        // After close, the two player container fields refer to the same object again, so no chest
        // container stays open.
        assertSame(host.player().field_71069_bz, host.player().field_71070_bA);
        run("sneak off");
        open();
        see(run("click Inventory"), "[screen] GuiChest opened");
    }

    // Job 11: Request / Revoke Inventory on the Relationship page, refused below the trust thresholds.
    @Test
    public void inventoryAccessIsRequestedAndRevokedAboveTheTrustThresholds() {
        start();
        open();
        run("click Relationship");
        see(run("screen"), "Trust: A50 F60");
        assertFalse(button("Request Inventory").field_146124_l);
        // The action is sent directly while the button is disabled, to show that the server
        // refuses it too.
        run("action " + villager.func_145782_y() + " TOGGLE_INVENTORY_ACCESS");
        assertEquals(profile().getDisplayName() + " does not trust you with their belongings yet.", reply());
        befriend(50, 60, 0);
        run("click Relationship");
        run("click Request Inventory");
        assertEquals(profile().getDisplayName() + " trusts you with their inventory now.", reply());
        see(run("screen"), "Inventory: Trusted");
        run("click Revoke Inventory");
        assertEquals("You gave up inventory access to " + profile().getDisplayName() + ".", reply());
        // After revoking, the button reads Request Inventory again; button fails the test if it is
        // missing.
        button("Request Inventory");
    }

    /**
     * Shared setup for the command tests: a fresh world with the interaction screen on its
     * Commands page; returns the name that the replies begin with.
     */
    private String commandsPage() {
        start();
        open();
        run("click Commands");
        return profile().getDisplayName();
    }

    // Job 13: Follow Me.
    @Test
    public void followMe() {
        String name = commandsPage();
        run("click Follow Me");
        assertEquals(name + " will follow you.", reply());
        assertEquals(VillagerCommandMode.FOLLOW, profile().getCommandMode());
        // The button for the mode already active is disabled.
        assertFalse(button("Follow Me").field_146124_l);
    }

    // Job 14: Stay Here.
    @Test
    public void stayHere() {
        String name = commandsPage();
        run("click Stay Here");
        assertEquals(name + " will stay here.", reply());
        assertEquals(VillagerCommandMode.STAY, profile().getCommandMode());
        assertFalse(button("Stay Here").field_146124_l);
    }

    // Job 15: Move Freely (after Stay Here).
    @Test
    public void moveFreely() {
        String name = commandsPage();
        // Move Freely starts disabled while the villager roams, so Stay Here must come first to
        // enable it.
        assertFalse(button("Move Freely").field_146124_l);
        run("click Stay Here");
        run("click Move Freely");
        assertEquals(name + " is free to move around again.", reply());
        assertEquals(VillagerCommandMode.ROAM, profile().getCommandMode());
    }

    // Job 16: Set Home, then Go Home (disabled until a home is set).
    @Test
    public void setHomeThenGoHome() {
        String name = commandsPage();
        // Go Home stays disabled until Set Home stores a home.
        assertFalse(button("Go Home").field_146124_l);
        run("click Set Home");
        assertEquals(name + " now considers this location home.", reply());
        assertTrue(profile().hasHome());
        run("click Go Home");
        assertEquals(name + " is heading home.", reply());
        assertEquals(VillagerCommandMode.GO_HOME, profile().getCommandMode());
    }

    // Job 17: Set Workplace, then Go to Work (disabled until a workplace is set).
    @Test
    public void setWorkplaceThenGoToWork() {
        String name = commandsPage();
        // Go to Work stays disabled until Set Workplace stores a workplace.
        assertFalse(button("Go to Work").field_146124_l);
        run("click Set Workplace");
        assertEquals(name + " now considers this location their workplace.", reply());
        assertTrue(profile().hasWorkplace());
        run("click Go to Work");
        assertEquals(name + " is heading to work.", reply());
        assertEquals(VillagerCommandMode.GO_WORK, profile().getCommandMode());
    }

    // Job 18: Schedule On/Off (disabled without a workplace).
    @Test
    public void scheduleOnAndOff() {
        String name = commandsPage();
        // Without a workplace the schedule button is disabled; after Set Workplace the loop
        // toggles twice, checking the label and reply in both directions.
        assertFalse(button("Schedule: Off").field_146124_l);
        run("click Set Workplace");
        for (int i = 0; i < 2; i++) {
            boolean was = profile().isWorkScheduleEnabled();
            see(run("screen"), "[Schedule: " + (was ? "On" : "Off") + "]");
            run("click Schedule");
            assertEquals(!was, profile().isWorkScheduleEnabled());
            assertEquals(name + "'s daily work schedule is now " + (was ? "disabled." : "enabled."), reply());
        }
    }

    // Job 19: Role cycling.
    @Test
    public void roleCycles() {
        String name = commandsPage();
        // From Auto, one click sets a concrete role, and a second click must change it to a
        // different one.
        run("click Role: Auto");
        String role = profile().getWorkRole().getDisplayName();
        assertEquals(name + "'s work role is now " + role + ".", reply());
        assertNotEquals("Auto", role);
        // Only the label's start is given because the label now carries the new role name.
        run("click Role:");
        assertNotEquals(role, profile().getWorkRole().getDisplayName());
    }

    // Job 29: Marry is enabled only when the thresholds are met.
    @Test
    public void marryWhenTheThresholdsAreMet() {
        start();
        open();
        run("click Relationship");
        assertFalse(button("Marry").field_146124_l);
        // Affection 60, familiarity 35 and romance 50 are enough for Marry; before that, the
        // button is disabled.
        befriend(60, 35, 50);
        run("click Relationship");
        see(run("screen"), "Ready for marriage");
        run("click Marry");
        assertEquals("You married " + profile().getDisplayName() + ".", reply());
        see(run("screen"), "Married to you");
        // The villager's stored spouse is the player's own id.
        assertEquals(host.player().func_110124_au(), profile().getSpouseId());
        // Once married, the page offers Divorce in place of Marry.
        button("Divorce");
    }

    // Job 31: Divorce on the Relationship page.
    @Test
    public void divorceOnTheRelationshipPage() {
        start();
        befriend(60, 35, 50);
        run("click Relationship");
        run("click Marry");
        run("click Divorce");
        assertEquals("You and " + profile().getDisplayName() + " are no longer married.", reply());
        assertNull(profile().getSpouseId());
        see(run("screen"), "Spouse: None");
        // After divorce, Marry is offered again.
        button("Marry");
    }

    // Job 33: procreate while married: the naming screen; blank Confirm stays disabled; Cancel closes; Confirm gives the child.
    @Test
    public void namingScreenConfirmsTheChild() {
        // No villager is needed: the player marries a second player through propose and accept,
        // then procreates with that spouse.
        host = Host.start(new File(tmp.getRoot(), "world"));
        run("login Bob");
        run("/mcarlegacy propose Bob");
        run("as Bob");
        run("/mcarlegacy accept Player");
        run("as Player");
        see(run("/mcarlegacy procreate Ann"), "[screen] GuiBabyNaming opened");
        String naming = run("screen");
        see(naming, "Name Your Baby");
        see(naming, "Baby's Gender: ");
        see(naming, "(107, 121) Ann");
        // Three backspaces erase "Ann" and leave a blank name; Confirm stays disabled, and neither
        // a click nor Enter leaves the naming screen.
        run("key BACKSPACE 3");
        assertFalse(button("Confirm Name").field_146124_l);
        run("click Confirm Name");
        run("key ENTER");
        assertTrue(host.currentScreen() instanceof GuiBabyNaming);
        see(run("click Cancel"), "[screen] closed");
        FamilyData family = FamilyData.get(host.world());
        // Cancelling created no child record.
        assertTrue(family.getChildren().isEmpty());

        run("/mcarlegacy procreate");
        run("key BACKSPACE 3");
        run("type Ann Lee");
        String out = run("click Confirm Name");
        see(out, "[screen] closed");
        see(out, "baby Ann Lee is now an item");
        // The family read earlier is asked again and now holds exactly one child, named as typed,
        // given to the player as a baby item.
        assertEquals(1, family.getChildren().size());
        ChildRecord child = family.getChildren().iterator().next();
        assertEquals("Ann Lee", child.getName());
        see(run("inv"), "1xnorrario:baby");
    }

    // Job 39: the Family page of a married villager with a child: select, double click re-roots, zoom, arrows, Esc back.
    @Test
    public void familyPageShowsTheTree() {
        start();
        befriend(60, 35, 50);
        run("click Relationship");
        run("click Marry");
        run("close");
        // The player is married to the villager and has the child Ann, so the tree holds three
        // people.
        run("/mcarlegacy procreate Ann");
        run("click Confirm Name");
        open();
        run("click Family");
        String name = profile().getDisplayName();
        String tree = run("screen");
        see(tree, name + " - Family Tree");
        see(tree, "3 people");
        FontRenderer.DrawnString ann = text("Ann");
        // Clicks a few pixels inside Ann's name to select her; the same click with a trailing 2 is
        // a double click, which re-roots the tree on Ann.
        run("clickat " + (ann.x + 3) + " " + (ann.y + 4));
        relationToRoot();
        assertTrue(button("View Tree").field_146124_l);
        run("clickat " + (ann.x + 3) + " " + (ann.y + 4) + " 2");
        see(run("screen"), "Ann - Family Tree");
        run("key ESC");
        see(run("screen"), name + " - Family Tree");
        // The zoom percentage is cut from the multi-line dump with a DOTALL regex, and + must
        // raise it.
        String zoom = run("screen").replaceAll("(?s).*Zoom: (\\d+)%.*", "$1");
        run("click +");
        assertTrue(Integer.parseInt(run("screen").replaceAll("(?s).*Zoom: (\\d+)%.*", "$1")) > Integer.parseInt(zoom));
        FontRenderer.DrawnString before = text("Ann");
        run("key LEFT");
        // LEFT moves Ann's name 24 pixels to the right at the new zoom.
        assertEquals(before.x + 24, text("Ann").x);
        // Esc from the tree returns to the interaction main page, and a second Esc closes the
        // screen.
        run("key ESC");
        see(run("screen"), "Interact");
        run("key ESC");
        assertNull(host.currentScreen());
    }

    /** The details panel's relationship line of the selected child (Son, Daughter or Child). */
    private void relationToRoot() {
        // Accepts any of the three terms drawn right of x 250, in the details panel; the first
        // match ends the search, and otherwise the test fails with the dump.
        for (String term : new String[] {"Daughter", "Son", "Child"}) {
            for (FontRenderer.DrawnString s : drawn()) {
                if (s.plain().equals(term) && s.x > 250) return;
            }
        }
        fail("no relationship line for the selected child:\n" + run("screen"));
    }
}
