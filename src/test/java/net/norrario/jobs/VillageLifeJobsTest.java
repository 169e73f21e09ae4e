/*
 * Plays village-life features through a host in this JVM: gear, the Commands-page orders, social
 * life, courting and marriage, births, moods and growing up. Each test gets a new host on a new
 * temporary folder, but the mod's config file and loaded settings outlive a test in this JVM.
 * config rewrites keys in that file and reloads it, and restoreConfig writes the first-seen bytes
 * back after the test. Villagers are spawned through the host or built directly with a UUID from a
 * seed text, orders are given by clicking screen buttons, and results are read from the host's
 * text output and from entity fields.
 */
package net.norrario.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static net.norrario.jobs.StartJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;
import net.norrario.config.LegacyConfig;

/** Village life over time (jobs 12-16, 36, 40-43), played through the host as a player and an admin would. */
public class VillageLifeJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The host for the current test, replaced before each test.
     */
    private Host h;
    /**
     * Config bytes as they were before this test's first edit; null means the test edited nothing
     * and restoreConfig leaves the file alone.
     */
    private byte[] originalConfig;
    /**
     * True when the config file did not exist before the first edit and was written only so it
     * could be edited.
     */
    private boolean configCreated;

    @Before
    public void start() throws Exception {
        // newFolder gives each test a distinct folder inside the temporary root.
        h = Host.start(new File(folder.newFolder(), "world"));
    }

    @After
    public void restoreConfig() throws Exception {
        // Tests that never called config leave the file and settings untouched.
        if (originalConfig == null) return;
        File file = Host.configFile();
        Files.write(file.toPath(), originalConfig);
        // Writing the original text back and reloading it gives the next test the settings from
        // before, not this test's values.
        LegacyConfig.load(file);
        // the mod was loaded (and wrote its config) in an earlier test's folder that is gone: leave no trace there
        File f = file;
        // Only when the file was created here: deletes it, then up to three parent folders in
        // turn, stopping at the first delete that fails, such as a folder that still holds other
        // files.
        for (int up = 0; configCreated && up < 4 && f.delete(); up++) f = f.getParentFile();
    }

    /** An admin edits the run's config file; the mod reads it as at the next start (it is loaded once per JVM here). */
    private void config(String... keyValues) throws Exception {
        File file = Host.configFile();
        // Only the first edit in a test records whether the file existed and its bytes, so later
        // edits keep the true original for restoreConfig.
        if (originalConfig == null) {
            configCreated = !file.exists();
            // The read just below needs the file, so load is called first when it is absent to
            // produce it.
            if (configCreated) LegacyConfig.load(file);
            originalConfig = Files.readAllBytes(file.toPath());
        }
        String text = new String(Files.readAllBytes(file.toPath()), UTF_8);
        // Arguments come as key, value pairs, so the loop steps by two.
        for (int i = 0; i < keyValues.length; i += 2) {
            // In multiline mode, matches a whole line I:key=... or B:key=... with optional leading
            // spaces, keeping the prefix in group 1; with key socialPulseSeconds and value 10, "
            // I:socialPulseSeconds=30" becomes "    I:socialPulseSeconds=10".
            Matcher line = Pattern.compile("(?m)^(\\s*[IB]:" + keyValues[i] + ")=.*$").matcher(text);
            // A key missing from the file fails the test instead of silently changing nothing.
            assertTrue("no config key " + keyValues[i], line.find());
            text = line.replaceFirst("$1=" + keyValues[i + 1]);
        }
        Files.write(file.toPath(), text.getBytes(UTF_8));
        // Reloading makes the running mod use the new values at once.
        LegacyConfig.load(file);
    }

    private EntityVillager villager(double x, double z) {
        return h.spawnVillager(x, 64, z, -1, false);
    }

    /** A villager as loaded from a save with a known UUID (its personality follows from the UUID). */
    private EntityVillager villager(String seed, double x, double z) {
        // Built directly instead of through the host so its UUID can be fixed: a name-based UUID
        // from the seed text is the same on every run, so a given seed always yields the same
        // villager.
        EntityVillager villager = new EntityVillager(h.world());
        villager.func_184221_a(UUID.nameUUIDFromBytes(seed.getBytes(UTF_8)));
        villager.func_70107_b(x, 64, z);
        // Fails the test when the world does not take the new entity.
        assertTrue(h.world().func_72838_d(villager));
        return villager;
    }

    /** Right-click the villager, open the Commands page, click the button, read the reply, close the screen. */
    private void command(EntityVillager v, String button, String reply) {
        // Opens the villager's screen by its entity id.
        h.run("use " + v.func_145782_y());
        h.run("click Commands");
        String clicked = h.run("click " + button);
        // A disabled button would leave the order unapplied, so the test stops here.
        assertFalse(clicked, clicked.contains("disabled"));
        String screen = h.run("screen");
        // The reply is read from the open screen, not from the click output.
        assertTrue(screen, screen.contains(reply));
        h.run("close");
    }

    private String pair() {
        return h.run("/mcarlegacy villagerpair");
    }

    private static double distance(EntityVillager v, double x, double z) {
        // Only x and z are compared; height is left out.
        return Math.sqrt((v.field_70165_t - x) * (v.field_70165_t - x) + (v.field_70161_v - z) * (v.field_70161_v - z));
    }

    // ---------------------------------------------------------------- 12 gear

    @Test
    public void job12VillagerWearsArmourAndHoldsBestWeaponFromItsInventory() throws Exception {
        // With inventories opened by default, sneaking and using the villager opens its inventory
        // for put.
        config("inventoryAccessOpenByDefault", "true");
        EntityVillager v = villager(3, 0);
        h.run("sneak on");
        h.run("use " + v.func_145782_y());
        // The wooden sword goes in before the iron sword, so the check below shows the better
        // weapon is chosen, not the first one put in.
        for (String item : new String[] {"iron_chestplate", "wooden_sword", "iron_sword", "iron_helmet"}) {
            h.run("give " + item);
            assertTrue(h.run("put").contains("Moved 1x"));
        }
        // Gives the villager time to pick its gear before the slots are read.
        h.run("tick 20");
        assertEquals(Item.getByName("iron_chestplate"), v.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b());
        assertEquals(Item.getByName("iron_helmet"), v.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        String look = h.run("look " + v.func_145782_y());
        assertTrue(look, look.contains("mainhand: 1xminecraft:iron_sword"));
        assertTrue(look, look.contains("chest: 1xminecraft:iron_chestplate"));
    }

    // ---------------------------------------------------------------- 13-16 commands

    @Test
    public void job13FollowMeWalksAfterThePlayerFasterWhenFar() {
        EntityVillager v = villager(3, 0);
        int id = v.func_145782_y();
        command(v, "Follow Me", "will follow you.");
        h.run("tp 20 64 0");
        h.run("tick 10");
        // Ten ticks in, 17 blocks from the player, it moves at 0.80; after 60 more ticks, closer,
        // at 0.60.
        assertTrue(h.look(id).contains("at speed 0.80"));
        h.run("tick 60");
        assertTrue(h.look(id).contains("at speed 0.60"));
        h.run("tick 60");
        assertTrue(distance(v, 20, 0) < 2.0D);
        // A second move of the player checks that it keeps following.
        h.run("tp 20 64 15");
        h.run("tick 120");
        assertTrue(distance(v, 20, 15) < 2.0D);
    }

    @Test
    public void job14StayHereKeepsTheVillagerInPlace() {
        EntityVillager v = villager(3, 0);
        int id = v.func_145782_y();
        command(v, "Follow Me", "will follow you.");
        h.run("tp 12 64 0");
        h.run("tick 20");
        command(v, "Stay Here", "will stay here.");
        // x is taken after it has followed some way past its start at 3.
        double x = v.field_70165_t;
        assertTrue(x > 3.5D);
        h.run("tp -10 64 10");
        h.run("tick 200");
        // 200 ticks later x is unchanged to within 1e-9, though the player is far away.
        assertEquals(x, v.field_70165_t, 1e-9);
        assertTrue(h.look(id).contains("no AI"));
    }

    @Test
    public void job15MoveFreelyReleasesAStayingVillagerAndItNoLongerFollows() {
        EntityVillager v = villager(3, 0);
        int id = v.func_145782_y();
        command(v, "Follow Me", "will follow you.");
        command(v, "Stay Here", "will stay here.");
        // This flag is true after Stay Here and false again after Move Freely.
        assertTrue(v.func_175446_cd());
        command(v, "Move Freely", "is free to move around again.");
        assertFalse(v.func_175446_cd());
        h.run("tp 20 64 0");
        h.run("tick 100");
        // With the player 17 blocks away it stays at x 3.0 exactly, so the earlier Follow Me no
        // longer applies.
        assertEquals(3.0D, v.field_70165_t, 1e-9);
        assertTrue(h.look(id).contains("not walking anywhere"));
    }

    @Test
    public void job16GoHomeWalksHomeAndThenStays() {
        EntityVillager v = villager(3, 0);
        int id = v.func_145782_y();
        // Home is set where it stands; look later reports it as the block centre (3.50, 64.00,
        // 0.50).
        command(v, "Set Home", "now considers this location home.");
        command(v, "Follow Me", "will follow you.");
        h.run("tp 20 64 0");
        h.run("tick 150");
        assertTrue(v.field_70165_t > 15.0D);
        command(v, "Go Home", "is heading home.");
        h.run("tick 20");
        assertTrue(h.look(id).contains("walking to (3.50, 64.00, 0.50)"));
        h.run("tick 130");
        assertTrue(distance(v, 3.5D, 0.5D) <= 2.0D);
        double x = v.field_70165_t;
        // Once home it stays there and no longer follows the player.
        h.run("tp 30 64 0");
        h.run("tick 100");
        assertEquals(x, v.field_70165_t, 1e-9);
        assertTrue(h.look(id).contains("no AI"));
    }

    // ---------------------------------------------------------------- 40-42 social life

    @Test
    public void job40NearbyVillagersSocialise() throws Exception {
        // A 10-second pulse with a 100% chance.
        config("socialPulseSeconds", "10", "socialChancePercent", "100");
        villager("courting-a", 2, 0); // kind
        villager("courting-b", 4, 0); // friendly: they get on well (happy particles)
        assertTrue(pair().contains("socials=0"));
        // 400 ticks is 20 seconds, two pulses; the pair must then show two socials and familiarity
        // 2.
        String out = h.run("tick 400");
        assertTrue(out, out.contains("[particles]"));
        String pair = pair();
        assertTrue(pair, pair.contains("socials=2") && pair.contains("familiarity=2"));
        // The trailing space makes this match an affinity of exactly zero, not a value such as 05.
        assertFalse(pair, pair.contains("affinity=0 "));
    }

    @Test
    public void job41VillagersCourtProposeAndMarry() throws Exception {
        config("socialPulseSeconds", "10", "socialChancePercent", "100", "proposalChancePercent", "100",
                "proposalResponseSeconds", "5", "proposalRetryDays", "1",
                "pairMarriageAffinity", "20", "pairMarriageFamiliarity", "10", "pairMarriageRomance", "6");
        villager("courting-a", 2, 0); // kind
        villager("courting-b", 4, 0); // friendly
        boolean courted = false;
        boolean proposed = false;
        String pair = pair();
        // Up to 300 steps of 200 ticks, stopping once the pair shows spouses; a pending proposal
        // may only be visible between steps, so it is noted as the loop runs.
        for (int i = 0; i < 300 && pair.contains("spouses=none / none"); i++) {
            h.run("tick 200");
            pair = pair();
            courted |= !pair.contains("romance=0 ");
            proposed |= pair.contains("proposal=pending");
        }
        assertTrue(courted);
        assertTrue(proposed);
        assertFalse(pair, pair.contains("spouses=none"));
        boolean hearts = false;
        // Looks through the particles the world recorded for a heart burst of exactly six.
        for (WorldServer.SpawnedParticle p : h.world().particles) hearts |= p.type == EnumParticleTypes.HEART && p.count == 6;
        assertTrue(hearts);
        assertFalse(h.run("/mcarlegacy villager").contains("spouse=none"));
    }

    @Test
    public void job42MarriedPairWithSpareBedsHasABabyAndThenAChildAppears() throws Exception {
        config("socialPulseSeconds", "10", "socialChancePercent", "100", "minimumMarriageDaysBeforeBaby", "0",
                "pregnancyChancePercent", "100", "pregnancyDays", "1", "babyDays", "1");
        EntityVillager a = villager(2, 0);
        EntityVillager b = villager(4, 0);
        // matchvillagers marries the two at once, without courtship.
        assertTrue(h.run("/mcarlegacy matchvillagers").contains("Married villagers"));
        h.run("tick 400");
        String pair = pair();
        // With no beds, 0 beds against a demand of 2 leaves -2 spare and no pregnancy starts.
        assertTrue(pair, pair.contains("pregnancy=none") && pair.contains("housing=0 beds/2 demand/-2 spare (local)"));
        // Places three beds at x 0, 2 and 4, each with its head at z 3 and foot at z 4.
        for (int x = 0; x <= 4; x += 2) {
            h.run("setblock " + x + " 64 3 bed part=head");
            h.run("setblock " + x + " 64 4 bed part=foot");
        }
        h.run("tick 400");
        pair = pair();
        // Three beds now meet a demand of 3, and a pregnancy is due.
        assertTrue(pair, pair.contains("pregnancy=due@") && pair.contains("housing=3 beds/3 demand/0 spare"));
        // One 24000-tick day, as pregnancyDays=1, ends the pregnancy with a baby; another day, as
        // babyDays=1, brings the child villager.
        h.run("tick 24000");
        pair = pair();
        assertTrue(pair, pair.contains("pregnancy=none") && !pair.contains("baby=none"));
        h.run("tick 24000");
        List<EntityVillager> children = new ArrayList<EntityVillager>();
        // Gathers the child villagers in a box around a; exactly one must exist, and it must have
        // appeared next to one of its parents.
        for (EntityVillager v : h.world().func_72872_a(EntityVillager.class, a.func_174813_aQ().func_186662_g(4))) {
            if (v.func_70631_g_()) children.add(v);
        }
        assertEquals(1, children.size());
        EntityVillager child = children.get(0);
        assertTrue(Math.min(child.func_70068_e(a), child.func_70068_e(b)) < 2.0D);
        assertTrue(h.look(child.func_145782_y()).contains("child (adult in"));
    }

    // ---------------------------------------------------------------- 43 moods

    @Test
    public void job43AnActionsMoodFadesAndANeutralVillagerTiresAtNight() throws Exception {
        // One second per mood point, so a mood fades quickly.
        config("moodDecaySecondsPerPoint", "1");
        villager("courting-a", 2, 0); // kind: a compliment pleases
        // Acts on the seeded villager, the only one in this world.
        h.run("/mcarlegacy interact compliment");
        String villager = h.run("/mcarlegacy villager");
        assertFalse(villager, villager.contains("mood=neutral"));
        // After 600 ticks (30 seconds) the mood must be back to neutral(0).
        h.run("tick 600");
        assertTrue(h.run("/mcarlegacy villager").contains("mood=neutral(0)"));
        h.run("tick 12400"); // evening: world time 13000
        boolean tired = false;
        // Then polls every 200 ticks, at most 50 times, until the neutral villager reports tired.
        for (int i = 0; i < 50 && !tired; i++) {
            h.run("tick 200");
            tired = h.run("/mcarlegacy villager").contains("mood=tired");
        }
        assertTrue(tired);
    }

    // ---------------------------------------------------------------- 36 growing up

    @Test
    public void job36ChildrenGrowUpWithAndWithoutAVillager() throws Exception {
        // Baby and child stages last one day each.
        config("babyDays", "1", "childDays", "1");
        h.run("login Partner");
        // Captures the child's full 36-character UUID.
        String first = find(h.run("/mcarlegacy testchild Player Partner"), "Created test child ([0-9a-f-]{36})");
        h.run("tick 24000");
        // After a day, hotbar slot 0 holds the baby item.
        assertTrue(h.run("hold 0").contains("baby"));
        // Using it on a block brings out the child villager nearby.
        h.run("useitem 5 63 0");
        EntityVillager child = null;
        // Keeps the last villager found near the player; no other villager was spawned in this
        // world.
        for (EntityVillager v : h.world().func_72872_a(EntityVillager.class, h.player().func_174813_aQ().func_186662_g(8))) {
            child = v;
        }
        assertNotNull(child);
        assertTrue(child.func_70631_g_());
        // a second child record that never becomes a villager
        String second = find(h.run("/mcarlegacy testchild Player Partner"), "Created test child ([0-9a-f-]{36})");
        // growchild moves the second record straight to the child stage, with no villager behind
        // it.
        h.run("/mcarlegacy growchild " + second + " child");
        String family = h.run("/mcarlegacy family");
        assertTrue(family, family.contains("[CHILD] " + first) && family.contains("[CHILD] " + second));
        // 24400 ticks, a day plus a margin, must grow both the villager and the plain record to
        // adult.
        h.run("tick 24400");
        assertFalse(child.func_70631_g_());
        assertTrue(h.look(child.func_145782_y()).contains(", adult"));
        family = h.run("/mcarlegacy family");
        assertTrue(family, family.contains("[ADULT] " + first) && family.contains("[ADULT] " + second));
    }
}
