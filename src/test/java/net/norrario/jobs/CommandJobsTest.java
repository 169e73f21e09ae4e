/*
 * Drives the /mcarlegacy subcommands through a headless Host and checks chat output by substring
 * (see) or by regex capture (find). Each test starts a fresh world in a temporary folder and
 * usually spawns villagers a few blocks from the player so they fall inside each subcommand's
 * search radius. Admin subcommands succeed for the default sender, while the last test logs in a
 * second player without permission and acts as that player.
 */
package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.find;
import static net.norrario.jobs.StartJobsTest.see;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;

/** Issue 3 ("The start"): the /mcarlegacy villager and admin jobs, typed as a player (or the console) would. */
public class CommandJobsTest {
    /**
     * The exact chat line every admin subcommand gives a sender who lacks permission.
     */
    private static final String DENIED = "[chat] You do not have permission to use this subcommand.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Starts the host on a new world folder and runs twenty ticks before the test's first command.
     */
    Host start() {
        Host h = Host.start(new File(tmp.getRoot(), "world"));
        h.run("tick 20");
        return h;
    }

    // Job 44: villager shows the nearest villager's profile, relationship, gifts and work.
    @Test
    public void villager() {
        Host h = start();
        see(h.run("/mcarlegacy villager"), "No villager found within 8 blocks.");
        // Three blocks away, inside the 8-block radius named in the refusal.
        h.run("spawn villager 3 64 0.5");
        String out = h.run("/mcarlegacy villager");
        see(out, "| profession=");
        // A new villager has every relationship counter at zero.
        see(out, "Relationship: stranger | affection=0 | familiarity=0 | romance=0 | interactions=0 | gifts=0");
        see(out, "Gift preferences: likes=");
        see(out, "Work: role=auto | activity=");
    }

    // Job 45: appearance shows the villager's looks.
    @Test
    public void appearance() {
        Host h = start();
        see(h.run("/mcarlegacy appearance"), "No villager found within 8 blocks.");
        h.run("spawn villager 3 64 0.5");
        find(h.run("/mcarlegacy appearance"),
                "\\] \\w+ \\| body=(\\w+) \\| skin=\\d+ \\| face=\\d+ \\| hairColor=\\d+ \\| hairStyle=\\d+ \\| breastSize=\\d\\.\\d\\d");
    }

    // Job 46: villagerpair needs two villagers near, then shows their pair record.
    @Test
    public void villagerPair() {
        Host h = start();
        h.run("spawn villager 3 64 0.5");
        see(h.run("/mcarlegacy villagerpair"), "Need two villagers within 10 blocks.");
        // The second villager stands one block from the first, so both are within 10 blocks.
        h.run("spawn villager 4 64 0.5");
        find(h.run("/mcarlegacy villagerpair"), "\\] (\\w+ \\+ \\w+) \\| affinity=-?\\d+ \\| familiarity=\\d+ .*\\| spouses=none / none");
    }

    // Job 7: interact chat|joke|compliment|flirt, its cooldown, and a wrong action.
    @Test
    public void interactAndCooldown() {
        Host h = start();
        see(h.run("/mcarlegacy interact chat"), "No villager found within 6 blocks.");
        h.run("spawn villager 3 64 0.5");
        String out = h.run("/mcarlegacy interact chat");
        find(out, "\\] (\\w+): \"");
        find(out, "Affection: -?\\d+ \\(([+-]\\d+)\\) \\| familiarity=\\d+ \\| romance=");
        // An immediate second interaction meets a 30-second cooldown; 300 ticks later, 15 seconds
        // at 20 ticks per second, about 15s remain.
        see(h.run("/mcarlegacy interact joke"), "needs a little space. Try again in about 30s.");
        h.run("tick 300");
        see(h.run("/mcarlegacy interact joke"), "Try again in about 15s.");
        for (String action : new String[] {"joke", "compliment", "flirt"}) {
            // 600 ticks covers the full 30-second cooldown, so each further action goes through.
            h.run("tick 600");
            find(h.run("/mcarlegacy interact " + action), "Affection: -?\\d+ \\(([+-]\\d+)\\)");
        }
        see(h.run("/mcarlegacy interact dance"), "[chat] Usage: /mcarlegacy interact <chat|joke|compliment|flirt>");
    }

    // Job 29: marryvillager refused below the thresholds, accepted after talking past the cooldowns; then divorce.
    @Test
    public void marryVillagerAfterRaisingThresholds() {
        Host h = start();
        h.run("spawn villager 3 64 0.5");
        see(h.run("/mcarlegacy marryvillager"), "Your affection is not high enough yet.");
        String married = null;
        // Alternates compliment and flirt and waits past the cooldown each round until
        // marryvillager succeeds; the 200-round cap makes an unreachable threshold fail the
        // assertion instead of looping forever.
        for (int round = 0; round < 200 && married == null; round++) {
            h.run("/mcarlegacy interact " + (round % 3 == 0 ? "compliment" : "flirt"));
            h.run("tick 601");
            String out = h.run("/mcarlegacy marryvillager");
            if (out.contains("You married ")) married = find(out, "You married (\\w+)\\.");
        }
        assertTrue("never married", married != null);
        see(h.run("/mcarlegacy family"), "Family: spouse=" + married + " (villager)");
        see(h.run("/mcarlegacy divorce"), "Your marriage to " + married + " ended.");
    }

    // Job 49: repair.
    @Test
    public void repair() {
        Host h = start();
        // On a fresh world there is nothing to repair, so both counts are zero.
        see(h.run("/mcarlegacy repair"), "Repair complete: staleBabyFlags=0, marriageLinks=0. Family tree synchronized.");
    }

    // Job 50: markdeceased by a unique name, by UUID, and an ambiguous name listing the UUIDs.
    @Test
    public void markDeceased() {
        Host h = start();
        Map<String, String> byName = new HashMap<String, String>();
        String twin = null;
        String twinUuid = null;
        String firstUuid = null;
        // Spawns villagers 100 blocks apart, each next to the teleported player so appearance
        // reads the newest one, until a generated name repeats.
        for (int i = 1; twin == null && i < 200; i++) {
            h.run("tp " + (i * 100) + " 64 0.5");
            // The spawn reply gives the new villager's UUID for the UUID-based markdeceased call.
            String uuid = find(h.run("spawn villager ~1 ~ ~"), "Spawned villager id=\\d+ uuid=(\\S+)");
            String name = find(h.run("/mcarlegacy appearance"), "\\] (\\w+) \\| body=");
            if (byName.containsKey(name)) {
                twin = name;
                twinUuid = uuid;
                firstUuid = byName.get(name);
            }
            byName.put(name, uuid);
        }
        // The repeated name is ambiguous, so the command lists both UUIDs and marks no one.
        String ambiguous = h.run("/mcarlegacy markdeceased " + twin);
        see(ambiguous, "More than one stored villager is named " + twin + ". Use a UUID instead:");
        see(ambiguous, " - " + twin + ": " + firstUuid);
        see(ambiguous, " - " + twin + ": " + twinUuid);
        see(h.run("/mcarlegacy markdeceased " + twinUuid), twin + " is now recorded as deceased; any surviving spouse is free to remarry.");
        see(h.run("/mcarlegacy markdeceased " + twinUuid), twin + " is already recorded as deceased.");
        // Any name that was not repeated, typed in lowercase, shows that name matching ignores
        // case.
        for (String name : byName.keySet()) {
            if (name.equals(twin)) continue;
            see(h.run("/mcarlegacy markdeceased " + name.toLowerCase()), name + " is now recorded as deceased;");
            break;
        }
        see(h.run("/mcarlegacy markdeceased Zed"), "No stored villager profile matched Zed.");
    }

    // Job 51: status of another player.
    @Test
    public void status() {
        Host h = start();
        // The lookup fails before Bob logs in; after login his identity fields are all defaults
        // and he has no family.
        see(h.run("/mcarlegacy status Bob"), "cannot be found");
        h.run("login Bob");
        see(h.run("/mcarlegacy status Bob"), "Bob gender=unspecified, pronouns=unspecified, spouse=null, activeBaby=null, children=0");
    }

    // Job 52: testchild issues the Baby item into the first player's inventory; a second is blocked.
    @Test
    public void testChildGivesBabyItem() {
        Host h = start();
        h.run("login Bob");
        see(h.run("/mcarlegacy testchild Player Bob"), "and issued the Baby item to Player.");
        see(h.run("inv"), "1xnorrario:baby");
        // The first child is still a BABY, which blocks a second child.
        see(h.run("/mcarlegacy testchild Player Bob"), "Test child creation blocked by an active BABY record.");
    }

    // Job 53: growchild to CHILD then ADULT; an unknown UUID.
    @Test
    public void growChild() {
        Host h = start();
        h.run("login Bob");
        String child = find(h.run("/mcarlegacy testchild Player Bob"), "Created test child (\\S+) ");
        // Growing the baby to CHILD clears the active-baby lock, so the family output then shows
        // activeBaby=null.
        see(h.run("/mcarlegacy growchild " + child + " child"), "Child stage set to CHILD; obsolete active-baby locks were cleared.");
        see(h.run("/mcarlegacy family"), "activeBaby=null, children=1");
        // With no stage argument, the CHILD is moved on to ADULT.
        see(h.run("/mcarlegacy growchild " + child), "Child stage set to ADULT;");
        see(h.run("/mcarlegacy family"), " - Test Baby [ADULT] " + child);
        see(h.run("/mcarlegacy growchild 00000000-0000-0000-0000-000000000000"), "Unknown child UUID.");
    }

    // Job 54: matchvillagers marries the two nearest villagers.
    @Test
    public void matchVillagers() {
        Host h = start();
        h.run("spawn villager 3 64 0.5");
        see(h.run("/mcarlegacy matchvillagers"), "Need two villagers within 10 blocks.");
        h.run("spawn villager 4 64 0.5");
        // The spouses column lists the second name and then the first, the reverse of the pair's
        // order here.
        String[] pair = find(h.run("/mcarlegacy matchvillagers"), "Married villagers (\\w+ and \\w+)\\.").split(" and ");
        see(h.run("/mcarlegacy villagerpair"), "| spouses=" + pair[1] + " / " + pair[0]);
        see(h.run("/mcarlegacy matchvillagers"), "That villager is already married.");
    }

    // Admin subcommands refuse a player without permission; the console is told to be a player.
    @Test
    public void adminRefusedWithoutPermissionAndConsoleNotAPlayer() {
        Host h = start();
        h.run("login Bob");
        h.run("as Bob");
        // Even well-formed arguments get the permission refusal rather than a usage or lookup
        // message.
        for (String sub : new String[] {"repair", "markdeceased Rose", "status Player", "testchild Player Bob",
                "growchild 00000000-0000-0000-0000-000000000000", "matchvillagers"}) {
            see(h.run("/mcarlegacy " + sub), DENIED);
        }
        // The console prefix sends the command from the server console, and identity needs a
        // player sender.
        see(h.run("console /mcarlegacy identity"), "[console] This command must be run by a player.");
    }
}
