/*
 * Runs the mod's start-up, data, login and family jobs through the host and checks the text each
 * command prints. Most tests start a host in this JVM on a world folder under a per-test temporary
 * root, send commands with run, and match the output with see (a substring) or find (capture group
 * 1 of a regex). The start-up test instead runs the host in a child JVM, writes commands to its
 * standard input and reads the merged output after it exits. The persistence test stops one host
 * and starts a second on the same folder, so stop must come before the new start.
 */
package net.norrario.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;

/** Issue 3 ("The start"): the start-up, data and login jobs, run from the host as a player does them. */
public class StartJobsTest {
    /**
     * JUnit makes a fresh temporary root for each test and deletes it afterwards, so world folders
     * from one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The failure message quotes the whole output, so a mismatch shows what was printed instead.
     */
    static void see(String out, String expected) {
        assertTrue("expected \"" + expected + "\" in:\n" + out, out.contains(expected));
    }

    /**
     * Returns capture group 1 of the first match, so every regex passed here needs at least one
     * group.
     */
    static String find(String out, String regex) {
        Matcher m = Pattern.compile(regex).matcher(out);
        // fail throws, so group(1) is only read from a matcher that found a match.
        if (!m.find()) fail("expected /" + regex + "/ in:\n" + out);
        return m.group(1);
    }

    Host start() {
        // Each call uses the same "world" folder under this test's root, so a second start reopens
        // what the first one saved.
        return Host.start(new File(tmp.getRoot(), "world"));
    }

    // Job 1: the start as a player launches it (its own process, so the mod is loaded fresh).
    @Test
    public void startUpWritesConfigAndRegistersCommandAndBabyItem() throws Exception {
        File world = new File(tmp.getRoot(), "world");
        // Starts host.Host in a child JVM with this JVM's own java binary and classpath, passing
        // the world folder as its argument; error output is merged so one stream holds everything.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "host.Host", world.getPath()).redirectErrorStream(true).start();
        // Closing standard input after the three commands ends the input; the last command, stop,
        // is what lets the child exit.
        try (OutputStream in = p.getOutputStream()) {
            in.write("/mcarlegacy\ngive norrario:baby\nstop\n".getBytes(StandardCharsets.UTF_8));
        }
        // Fails instead of hanging when the child has not exited within 120 seconds.
        assertTrue("the start did not stop", p.waitFor(120, TimeUnit.SECONDS));
        String out = new String(readAll(p), StandardCharsets.UTF_8);
        see(out, "Started a server on " + world.getAbsolutePath() + " with MCA Reborn: Legacy");
        // /mcarlegacy with no subcommand prints its usage line, which shows the command was
        // registered.
        see(out, "[chat] Usage: /mcarlegacy <identity|gender|pronouns|propose");
        // Giving norrario:baby only succeeds when the mod's item exists.
        see(out, "Gave 1xnorrario:baby into hand slot 0");
        see(out, "Saved the world to");
        // The config file is written to a config folder beside the world folder, under the
        // temporary root; the values checked are its defaults.
        String cfg = new String(Files.readAllBytes(new File(tmp.getRoot(), "config/norrario.cfg").toPath()), StandardCharsets.UTF_8);
        see(cfg, "I:proposalExpiryMinutes=10");
        see(cfg, "I:marriageAffection=60");
        see(cfg, "B:villagerSoundsEnabled=true");
    }

    private static byte[] readAll(Process p) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies the child's output in 8 KB chunks until read returns a non-positive count; the
        // process has already exited, so this drains what it left.
        for (int n; (n = p.getInputStream().read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    // Job 2: a spawned villager gets a stored identity (the same each time it is asked) and is synced.
    @Test
    public void spawnedVillagerGetsStoredIdentity() {
        Host h = start();
        String spawn = h.run("spawn villager 2.5 64 0.5");
        see(spawn, "[packet] norrario: PacketVillagerAppearance");
        // The capture spans the whole identity line up to spouse=none, so the later comparison
        // checks every field, not just the name.
        String first = find(h.run("/mcarlegacy villager"),
                "\\] (\\w+ \\| gender=(female|male|non_binary) \\| pronouns=\\w+ \\| personality=\\w+ .*inventory=0/27 \\| spouse=none)");
        h.run("tick 20");
        // After 20 ticks the same query must print the identical line, so the identity is stored,
        // not rolled again on each query.
        assertEquals(first, find(h.run("/mcarlegacy villager"), "\\] (\\w+ \\| gender=.*spouse=none)"));
    }

    // Job 4: villager profiles, marriages, the family tree and the player with its Baby item survive stop and
    // a new start on the same folder.
    @Test
    public void dataSurvivesStopAndNewStart() {
        Host h = start();
        h.run("spawn villager 3 64 0.5");
        h.run("spawn villager 4 64 0.5");
        h.run("login Bob");
        // Captures "A and B" for the two spawned villagers; it is split below to check that each
        // is stored as the other's spouse.
        String married = find(h.run("/mcarlegacy matchvillagers"), "Married villagers (\\w+ and \\w+)\\.");
        String profile = find(h.run("/mcarlegacy villager"), "\\] (\\w+ \\| gender=.*)");
        h.run("/mcarlegacy propose Bob");
        // Player proposes, Bob accepts, then control returns to Player so testchild and tp act as
        // Player.
        h.run("as Bob");
        h.run("/mcarlegacy accept Player");
        h.run("as Player");
        h.run("/mcarlegacy testchild Player Bob");
        h.run("tp 2 64 5");
        // Everything checked after this must come from what stop saved.
        see(h.run("stop"), "Saved the world to");

        Host again = start();
        assertEquals(profile, find(again.run("/mcarlegacy villager"), "\\] (\\w+ \\| gender=.*)"));
        String[] names = married.split(" and ");
        // villagerpair lists the spouses in the reverse order of the matchvillagers message, so
        // names[1] comes first.
        see(again.run("/mcarlegacy villagerpair"), "| spouses=" + names[1] + " / " + names[0]);
        see(again.run("/mcarlegacy family"), "Family: spouse=Bob, activeBaby=");
        String tree = again.run("/mcarlegacy tree");
        see(tree, "Spouse: Bob");
        see(tree, "  - Test Baby");
        see(again.run("inv"), "0* 1xnorrario:baby");
        // The player's position from the tp above must come back from the save.
        see(again.run("entities"), "near Player at (2.00, 64.00, 5.00)");
        // 72000 ticks are three 24000-tick days, after which using the saved Baby item turns the
        // test baby into a child.
        again.tick(72000);
        see(again.run("useitem 2 63 2"), "Test Baby is now a child.");
    }

    // Job 5: a login records the name and makes the player's family-tree node.
    @Test
    public void loginRecordsNameAndMakesTreeNode() {
        Host h = start();
        // A login prints the join message, and switching to Bob then shows a tree node made for
        // him with no spouse.
        see(h.run("login Bob"), "Bob joined the game");
        h.run("as Bob");
        String tree = h.run("/mcarlegacy tree");
        see(tree, "Family Tree: Bob");
        see(tree, "Spouse: none");
    }

    // Job 32: identity, gender and pronouns; a wrong value shows the usage.
    @Test
    public void identityGenderPronouns() {
        Host h = start();
        // A new player starts with both gender and pronouns unspecified.
        see(h.run("/mcarlegacy identity"), "Identity: gender=unspecified, pronouns=unspecified");
        see(h.run("/mcarlegacy gender non_binary"), "Gender set to non_binary.");
        see(h.run("/mcarlegacy pronouns they_them"), "Pronouns set to they_them.");
        see(h.run("/mcarlegacy identity"), "Identity: gender=non_binary, pronouns=they_them");
        // A value outside the list is refused and the usage line names the allowed values.
        see(h.run("/mcarlegacy gender banana"), "[chat] Usage: /mcarlegacy gender <female|male|non_binary|unspecified>");
        see(h.run("/mcarlegacy pronouns xyz"), "[chat] Usage: /mcarlegacy pronouns <she_her|he_him|they_them|unspecified>");
    }

    // Job 30: propose / reject / accept between two players, and a proposal left past its expiry.
    @Test
    public void proposeRejectAcceptAndExpiry() {
        Host h = start();
        h.run("login Bob");
        see(h.run("/mcarlegacy propose Player"), "You cannot propose to yourself.");
        see(h.run("/mcarlegacy propose Bob"), "Proposal sent to Bob.");
        see(h.run("as Bob"), "Player proposed to you. Use /mcarlegacy accept Player or /mcarlegacy reject Player");
        see(h.run("/mcarlegacy reject Player"), "Proposal rejected.");
        // After the rejection no proposal remains, so a bare accept finds nothing.
        see(h.run("/mcarlegacy accept"), "There is no active proposal to accept or reject.");

        h.run("as Player");
        h.run("/mcarlegacy propose Bob");
        h.run("tick 12001"); // default proposalExpiryMinutes=10 → 12000 ticks
        h.run("as Bob");
        // 12001 ticks is one past the limit, so the proposal has lapsed before Bob answers.
        see(h.run("/mcarlegacy accept Player"), "There is no active proposal to accept or reject.");

        h.run("as Player");
        h.run("/mcarlegacy propose Bob");
        // 100 ticks stays well inside the limit, so this proposal is still open.
        h.run("tick 100");
        h.run("as Bob");
        see(h.run("/mcarlegacy accept Player"), "Proposal accepted. You are now married.");
        see(h.run("as Player"), "Bob accepted your proposal. You are now married.");
    }

    // Job 31: divorce of a player spouse; the other player is told; divorcing again is refused.
    @Test
    public void divorce() {
        Host h = start();
        h.run("login Bob");
        // Divorce is refused while the player has no spouse.
        see(h.run("/mcarlegacy divorce"), "You are not married.");
        h.run("/mcarlegacy propose Bob");
        h.run("as Bob");
        // accept without a name takes the pending proposal.
        h.run("/mcarlegacy accept");
        see(h.run("/mcarlegacy divorce"), "Marriage ended.");
        // Player sees the notice of Bob's divorce on switching back.
        see(h.run("as Player"), "Bob ended your marriage.");
        see(h.run("/mcarlegacy family"), "Family: spouse=none");
    }

    // Jobs 37 and 38: family lists spouse and children; tree shows the node, spouse and children.
    @Test
    public void familyAndTree() {
        Host h = start();
        h.run("login Bob");
        see(h.run("/mcarlegacy family"), "Family: spouse=none, activeBaby=null, children=0");
        h.run("/mcarlegacy propose Bob");
        h.run("as Bob");
        h.run("/mcarlegacy accept");
        h.run("as Player");
        // Captures the child's id up to the first space; family must then show it as the active
        // baby and in the children list.
        String child = find(h.run("/mcarlegacy testchild Player Bob"), "Created test child (\\S+) ");
        String family = h.run("/mcarlegacy family");
        see(family, "Family: spouse=Bob, activeBaby=" + child + ", children=1");
        see(family, " - Test Baby [BABY] " + child);
        String tree = h.run("/mcarlegacy tree");
        see(tree, "Family Tree: Player");
        see(tree, " Spouse: Bob");
        see(tree, " Children: 1");
        see(tree, "  - Test Baby");
    }
}
