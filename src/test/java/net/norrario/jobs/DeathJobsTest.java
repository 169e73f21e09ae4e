/*
 * Runs villager death, zombie infection, cure and voice scenarios on a Host with a per-test
 * config. Each test writes a villagers block to config/norrario.cfg and loads it. After each test
 * the config is reloaded from a path under default/ that is never written, which restores the
 * built-in defaults. The helpers marry a villager as the current player, put an item into its
 * inventory, and find a living zombie villager.
 */
package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.see;
import static net.norrario.jobs.WorkRoleJobsTest.putIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.norrario.config.LegacyConfig;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;

/** Issue 9: death, zombie infection and curing, and silenced villager voices, run from the host. */
public class DeathJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the run folder's config/norrario.cfg as an admin edits it, starts the host there, and loads that
     * file the way NorraRio.preInit does (LegacyConfig.load), since the mod is loaded only once per JVM.
     */
    Host start(String... villagerEntries) throws IOException {
        // Each entry becomes an indented line in a villagers block, e.g.
        // start("B:villagerSoundsEnabled=false") writes villagers { B:villagerSoundsEnabled=false
        // }.
        File cfg = new File(tmp.getRoot(), "config/norrario.cfg");
        cfg.getParentFile().mkdirs();
        Files.write(cfg.toPath(), ("villagers {\n    " + String.join("\n    ", villagerEntries) + "\n}\n")
                .getBytes(StandardCharsets.UTF_8));
        Host h = Host.start(new File(tmp.getRoot(), "world"));
        // Loaded after the host starts, so these values apply to this run.
        LegacyConfig.load(cfg);
        return h;
    }

    @After
    public void defaultConfig() {
        // Nothing is written at this path, so the next test starts from the built-in defaults.
        LegacyConfig.load(new File(tmp.getRoot(), "default/norrario.cfg"));
    }

    /**
     * All three marriage thresholds are zero, so marryvillager succeeds with no interactions.
     */
    static final String[] EASY_MARRIAGE = { "I:marriageAffection=0", "I:marriageFamiliarity=0", "I:marriageRomance=0" };

    static VillagerProfile profile(Host h, Entity villager) {
        return VillagerData.get(h.world()).getProfile(villager.func_110124_au());
    }

    /** Marries the villager (as the current player) and puts the item into its inventory through its chest view. */
    static void marryAndGive(Host h, EntityVillager v, String item) {
        see(h.run("/mcarlegacy marryvillager"), "You married " + profile(h, v).getDisplayName());
        putIn(h, v, item);
    }

    static EntityZombieVillager zombieVillager(Host h) {
        // Scans the world's loaded entities for the first living zombie villager, or returns null
        // if there is none.
        for (Entity e : h.world().field_72996_f) {
            if (e instanceof EntityZombieVillager && e.func_70089_S()) return (EntityZombieVillager) e;
        }
        return null;
    }

    // Job 47: a married villager is killed: deceased, the spouse may remarry, a late spouse in the tree,
    // its inventory on the ground; with doMobLoot false nothing lands on the ground.
    @Test
    public void killedMarriedVillagerIsDeceasedAndDropsItsInventory() throws IOException {
        Host h = start(EASY_MARRIAGE);
        EntityVillager wife = h.spawnVillager(2.5, 64, 0.5, 0, false);
        EntityVillager next = h.spawnVillager(5.5, 64, 0.5, 1, false);
        String name = profile(h, wife).getDisplayName();
        marryAndGive(h, wife, "wheat 5");

        // The kill records the death, so markdeceased finds it already done, the player's spouse
        // slot is cleared, and a second marriage is allowed.
        see(h.run("kill " + wife.func_145782_y()), "Player killed villager #" + wife.func_145782_y());
        see(h.run("entities"), "item.5xminecraft:wheat");
        see(h.run("/mcarlegacy markdeceased " + name), name + " is already recorded as deceased.");
        see(h.run("/mcarlegacy family"), "spouse=none");
        see(h.run("/mcarlegacy marryvillager"), "You married " + profile(h, next).getDisplayName());

        h.run("use " + next.func_145782_y());
        // Opens the family tree through the villager's menu and runs one tick before screen dumps
        // it.
        h.run("click Family");
        h.run("tick");
        String tree = h.run("screen");
        // The late spouse shows as her name, followed by a line that ends in Deceased.
        assertTrue("the late spouse in:\n" + tree, Pattern.compile(name + "\n *\\(.*\\) Deceased\n").matcher(tree).find());
        h.run("close");

        // With doMobLoot false, the second spouse's bread must not drop.
        see(h.run("gamerule doMobLoot false"), "Game rule doMobLoot = false");
        putIn(h, next, "bread 2");
        h.run("kill " + next.func_145782_y());
        assertFalse(h.run("entities").contains("bread"));
    }

    // Job 48: a zombie kills a villager on Hard; cured, it comes back as itself.
    @Test
    public void infectedVillagerComesBackAsItselfWhenCured() throws IOException {
        Host h = start(EASY_MARRIAGE);
        // Hard difficulty, where a villager killed by a zombie is always converted.
        h.run("difficulty hard");
        EntityVillager v = h.spawnVillager(2.5, 64, 0.5, 2, false);
        Entity zombie = h.spawn("zombie", 4.5, 64, 0.5);
        marryAndGive(h, v, "wheat 5");
        // Sets the villager's home, which is checked after the cure as x 2, z 0.
        h.run("action " + v.func_145782_y() + " SET_HOME");
        h.run("tick");
        // Captures the appearance text before infection so it can be compared exactly after the
        // cure.
        String looks = h.run("/mcarlegacy appearance");

        see(h.run("kill " + v.func_145782_y() + " by " + zombie.func_145782_y()), "Zombie killed villager");
        EntityZombieVillager zv = zombieVillager(h);
        assertNotNull("a zombie villager appears", zv);
        // The zombie villager keeps profession 2, and conversion drops no inventory.
        assertEquals(2, zv.func_190736_dl());
        assertFalse(h.run("entities").contains("wheat"));
        h.run("kill " + zombie.func_145782_y());

        h.run("cure " + zv.func_145782_y() + " 40");
        h.run("tick 40");
        // The cured villager is looked up by the original villager's UUID, so its profile,
        // marriage, looks and home carry over.
        Entity cured = h.world().getEntityByUuid(v.func_110124_au());
        assertTrue(cured instanceof EntityVillager && cured.func_70089_S() && !zv.func_70089_S());
        VillagerProfile p = profile(h, cured);
        String who = h.run("/mcarlegacy villager");
        see(who, p.getDisplayName() + " |");
        see(who, "profession=2 | inventory=1/27 | spouse=player:" + h.player().func_110124_au());
        assertEquals(looks, h.run("/mcarlegacy appearance"));
        see(h.run("/mcarlegacy family"), "spouse=" + p.getDisplayName() + " (villager)");
        assertTrue(p.hasHome() && p.getHomeX() == 2 && p.getHomeZ() == 0);
        assertFalse(p.isDeceased());
    }

    // Job 48, the other branches: killed as a zombie (deceased, inventory dropped), Easy (simply dies),
    // and a possible infection on Normal that found no zombie villager (a death after the timeout).
    @Test
    public void infectionThatEndsInDeath() throws IOException {
        // Opens villager inventories by default, because this villager is stocked without being
        // married.
        Host h = start("B:inventoryAccessOpenByDefault=true");
        Entity zombie = h.spawn("zombie", 4.5, 64, 0.5);
        h.run("difficulty hard");
        EntityVillager v = h.spawnVillager(2.5, 64, 0.5, 3, false);
        putIn(h, v, "bread 2");
        h.run("kill " + v.func_145782_y() + " by " + zombie.func_145782_y());
        EntityZombieVillager zv = zombieVillager(h);
        // Killing the zombie villager completes the death: the bread held from before conversion
        // drops and the profile is marked deceased.
        see(h.run("kill " + zv.func_145782_y()), "killed zombie_villager");
        see(h.run("entities"), "item.2xminecraft:bread");
        assertTrue(profile(h, v).isDeceased());

        // On Easy there is no conversion, so the villager dies outright.
        h.run("difficulty easy");
        EntityVillager easy = h.spawnVillager(2.5, 64, 0.5, 3, false);
        h.run("kill " + easy.func_145782_y() + " by " + zombie.func_145782_y());
        assertNull(zombieVillager(h));
        assertTrue(profile(h, easy).isDeceased());

        h.run("difficulty normal");
        EntityVillager unconverted = null;
        // On Normal conversion is random, so villagers are killed until one is not converted, up
        // to 40 tries; converted ones are killed so zombieVillager's scan stays clear.
        for (int i = 0; i < 40 && unconverted == null; i++) {
            EntityVillager n = h.spawnVillager(2.5, 64, 0.5, 3, false);
            h.run("kill " + n.func_145782_y() + " by " + zombie.func_145782_y());
            EntityZombieVillager turned = zombieVillager(h);
            if (turned == null) unconverted = n;
            else h.run("kill " + turned.func_145782_y());
        }
        assertNotNull("on Normal a villager is converted only half the time", unconverted);
        // A possible infection is not marked deceased at once; once 20 ticks pass with no zombie
        // villager, the death is recorded.
        assertFalse(profile(h, unconverted).isDeceased());
        h.run("tick 20");
        assertTrue(profile(h, unconverted).isDeceased());
    }

    // Job 55: villagerSoundsEnabled=false in the config silences villager voices, not other sounds.
    @Test
    public void villagerVoicesFollowTheConfig() throws IOException {
        Host h = start("B:villagerSoundsEnabled=false");
        EntityVillager v = h.spawnVillager(2.5, 64, 0.5, 0, false);
        Entity zombie = h.spawn("zombie", 4.5, 64, 0.5);
        // Hurts both mobs, then ticks 400 to give hurt and ambient sounds time to play.
        h.run("attack " + v.func_145782_y());
        h.run("attack " + zombie.func_145782_y());
        h.run("tick 400");
        String heard = h.run("sounds");
        see(heard, "minecraft:entity.zombie.hurt");
        // No villager sound of any kind plays while voices are disabled.
        assertFalse(heard.contains("entity.villager"));

        // Restoring the defaults mid-test re-enables hurt and ambient sounds for the same
        // villager.
        defaultConfig();
        h.run("attack " + v.func_145782_y());
        h.run("tick 400");
        heard = h.run("sounds");
        see(heard, "minecraft:entity.villager.hurt");
        see(heard, "minecraft:entity.villager.ambient");
    }
}
