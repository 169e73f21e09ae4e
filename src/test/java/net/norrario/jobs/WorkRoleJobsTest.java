package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.norrario.config.LegacyConfig;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerInventory;
import net.norrario.data.VillagerProfile;

/**
 * Issue 8: the work roles (jobs 17-28). Workplace, home, Go to Work, Move Freely and the role are set with the
 * buttons of the villager screen's Commands page, whose Status line shows what the villager does; tools and
 * materials go in through the villager's chest view (sneak + right-click, then shift-click the held stack).
 */
public class WorkRoleJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Host h;
    /**
     * Holds the static value so it can be restored after the test.
     */
    private boolean openInventories;

    @Before
    public void start() {
        h = Host.start(new File(tmp.getRoot(), "world"));
        // as a server whose config opens villager inventories to everyone: the chest view opens at once
        openInventories = LegacyConfig.villagerInventoryAccessOpenByDefault;
        // The field is static and shared by all tests in the JVM, so @After puts the old value
        // back.
        LegacyConfig.villagerInventoryAccessOpenByDefault = true;
    }

    @After
    public void restore() {
        LegacyConfig.villagerInventoryAccessOpenByDefault = openInventories;
    }

    // Job 17: Go to Work sends the villager back to its workplace.
    @Test
    public void goToWork() {
        EntityVillager v = villager(5, 0, 0);
        commands(v, "Set Workplace", "Follow Me");
        h.run("tp 20 64 0");
        h.run("tick 200");
        assertTrue(v.field_70165_t > 15);
        commands(v, "Go to Work");
        h.run("tick 200");
        // Ends within reach of the workplace block centre (5.5, 64, 0.5).
        assertTrue(v.func_70092_e(5.5, 64, 0.5) < 1.0);
        assertEquals("Working", status(v));
    }

    // Job 18: with its schedule on it goes to work in working hours (2000-9000) and home after.
    @Test
    public void scheduleWorkingHours() {
        EntityVillager v = villager(5, 0, 0);
        commands(v, "Set Home", "Follow Me");
        h.run("tp 20 64 0");
        h.run("tick 200");
        commands(v, "Set Workplace", "Move Freely");
        // 200 + 1500 ticks, plus one tick for each commands() call, keeps the clock before 2000:
        // off duty and at home near x=5.
        h.run("tick 1500");
        assertEquals("Off Duty", status(v));
        assertTrue(v.field_70165_t < 7);
        // 500 more ticks pass 2000, so it walks to the workplace at x=20.
        h.run("tick 500");
        assertEquals("Working", status(v));
        assertTrue(v.field_70165_t > 15);
        // 7300 more ticks pass 9000, so it goes home again.
        h.run("tick 7300");
        assertEquals("Off Duty", status(v));
        assertTrue(v.field_70165_t < 7);
        // the day clock stopped in the evening: a new day's count of ticks brings no working hours
        h.run("gamerule doDaylightCycle false");
        // 17000 more ticks would reach the next morning's hours if the day clock were running.
        h.run("tick 17000");
        assertEquals("Off Duty", status(v));
    }

    // Job 19: Auto follows the profession (a farmer harvests); cycled on to None it does nothing.
    @Test
    public void roleCycling() {
        wheatField();
        EntityVillager v = villager(5, 0, 0);
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 100");
        assertTrue(count(v, "wheat") > 0);
        // Ten Role clicks from Auto land on None.
        commands(v, roles(10));
        assertEquals("none", profile(v).getWorkRole().getKey());
        // Ripe wheat again; under None the wheat and the action count must stay unchanged.
        h.run("fill 3 64 -2 7 64 2 wheat age=7");
        int done = profile(v).getWorkActionCount();
        h.run("tick 300");
        assertTrue(h.run("block 5 64 0").contains("wheat[age=7]"));
        assertEquals(done, profile(v).getWorkActionCount());
    }

    // Job 20: a farmer harvests ripe wheat, replants it, and keeps the produce.
    @Test
    public void farmer() {
        wheatField();
        // Unripe wheat outside the field must be left alone.
        h.run("setblock 3 64 3 wheat age=3");
        EntityVillager v = villager(5, 0, 0);
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 500");
        for (int x = 3; x <= 7; x++) {
            for (int z = -2; z <= 2; z++) {
                assertTrue(h.run("block " + x + " 64 " + z).contains("minecraft:wheat[age=0]"));
            }
        }
        assertTrue(h.run("block 3 64 3").contains("age=3"));
        // The 5×5 field gives 25 wheat.
        assertEquals(25, count(v, "wheat"));
        assertTrue(count(v, "wheat_seeds") > 0);
    }

    // The inventory full state: no room for the harvest, so the crops stay.
    @Test
    public void inventoryFull() {
        wheatField();
        EntityVillager v = villager(5, 0, 0);
        // 27 stacks of 64 fill every slot.
        for (int i = 0; i < 27; i++) {
            putIn(h, v, "dirt 64");
        }
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 110");
        assertEquals("Inventory Full", status(v));
        assertTrue(h.run("block 5 64 0").contains("age=7"));
    }

    // Job 21: a miner needs a pickaxe; with one it mines the exposed ore in a wall that the pickaxe's level
    // allows.
    @Test
    public void miner() {
        // A stone wall at x=3, y 64-66 and z -2..2, with the coal and iron ores exposed on the
        // villager's side.
        h.run("fill 3 64 -2 3 66 2 stone");
        h.run("setblock 3 65 0 coal_ore");
        h.run("setblock 3 64 1 iron_ore");
        // Two Role clicks from Auto give the role under test, with no tool yet.
        EntityVillager v = worker(5, 2);
        h.run("tick 50");
        assertEquals("Needs Tool", status(v));
        putIn(h, v, "wooden_pickaxe");
        h.run("tick 300");
        assertTrue(h.run("block 3 65 0").contains("minecraft:air"));
        assertTrue(h.run("block 3 64 0").contains("minecraft:stone"));
        // The wooden pickaxe's level leaves the iron ore in place.
        assertTrue(h.run("block 3 64 1").contains("minecraft:iron_ore"));
        assertEquals(1, count(v, "coal"));
        // One block mined means one point of wear.
        assertEquals(1, stack(v, "wooden_pickaxe").func_77952_i());
        // Crack progress at the ore and a world event there show it was broken the way a player
        // breaks a block.
        assertTrue(h.world().worldEvents.contains("break progress 9 at (3, 65, 0) by entity " + v.func_145782_y()));
        assertTrue(h.world().worldEvents.stream().anyMatch(e -> e.startsWith("event 2001 at (3, 65, 0)")));
    }

    // Job 22: a lumberjack with an axe fells natural trees, one of them a short walk away, not a log pillar
    // or a house wall.
    @Test
    public void lumberjack() {
        // Two trees with trunks at (8, z=0) and (8, z=4), a bare log pillar at x=2, and a log
        // column inside a plank wall at z=-4.
        h.run("fill 6 66 -2 10 68 2 leaves");
        h.run("fill 8 64 0 8 67 0 log");
        h.run("fill 7 66 3 9 68 5 leaves");
        h.run("fill 8 64 4 8 67 4 log");
        h.run("fill 2 64 4 2 67 4 log");
        h.run("fill 4 64 -4 6 66 -4 planks");
        h.run("fill 5 64 -4 5 66 -4 log");
        EntityVillager v = worker(5, 3, "iron_axe");
        h.run("tick 600");
        assertTrue(h.run("block 8 64 0").contains("air"));
        assertTrue(h.run("block 8 64 4").contains("air"));
        // Each felled trunk holds four logs.
        assertTrue(count(v, "log") >= 4);
        for (int y = 64; y <= 67; y++) {
            assertTrue(h.run("block 2 " + y + " 4").contains("log"));
        }
        assertTrue(h.run("block 5 65 -4").contains("log"));
    }

    // Job 23: a fisher with a rod near water catches fish.
    @Test
    public void fisher() {
        h.run("fill 7 63 -2 11 63 2 water");
        EntityVillager v = worker(5, 4, "fishing_rod");
        h.run("tick 1500");
        assertTrue(count(v, "fish") > 0);
        assertTrue(stack(v, "fishing_rod").func_77952_i() > 0);
    }

    // Job 24: a cook (butcher, Auto) turns raw beef into steak.
    @Test
    public void cook() {
        EntityVillager v = villager(5, 0, 4);
        putIn(h, v, "beef 2");
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 500");
        assertEquals(0, count(v, "beef"));
        assertEquals(2, count(v, "cooked_beef"));
    }

    // Job 25: a librarian binds a book from three paper and a leather.
    @Test
    public void librarian() {
        EntityVillager v = villager(5, 0, 1);
        putIn(h, v, "paper 4");
        putIn(h, v, "leather");
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 300");
        assertEquals(1, count(v, "book"));
        assertEquals(1, count(v, "paper"));
        assertEquals(0, count(v, "leather"));
    }

    // Job 26: a cleric heals an injured player, villager and tamed wolf near it.
    @Test
    public void cleric() {
        EntityVillager v = villager(3, 0, 2);
        // A villager of profession 0 serves as the patient.
        EntityLivingBase patient = villager(3, 3, 0);
        EntityLivingBase wolf = (EntityLivingBase) spawn("wolf 3 64 -3");
        h.run("give bone 64");
        // Up to 40 tries, stopping at the first "Tamed!".
        for (int i = 0; i < 40 && !h.run("use " + wolf.func_145782_y()).contains("Tamed!"); i++) {
            // a wolf takes one bone in three
        }
        // Leaves the player with 10 of 20 health.
        h.run("hurt 10");
        h.run("give iron_sword");
        // With the iron sword: the patient is hit twice, the wolf once.
        for (EntityLivingBase hurt : new EntityLivingBase[] {patient, patient, wolf}) {
            h.run("attack " + hurt.func_145782_y());
        }
        // Each hit does 6: 20 − 2 × 6 = 8 for the patient and 20 − 6 = 14 for the wolf.
        assertEquals(8.0F, patient.func_110143_aJ(), 0.01F);
        assertEquals(14.0F, wolf.func_110143_aJ(), 0.01F);
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 1500");
        assertEquals(20.0F, h.player().func_110143_aJ(), 0.01F);
        assertEquals(20.0F, patient.func_110143_aJ(), 0.01F);
        assertEquals(20.0F, wolf.func_110143_aJ(), 0.01F);
    }

    // Job 27: a smith repairs a damaged sword with an iron ingot.
    @Test
    public void smith() {
        EntityVillager v = villager(3, 0, 3);
        Entity zombie = spawn("zombie 3 64 3");
        h.run("give iron_sword");
        // The first hit wears the sword to 1 of 250.
        assertTrue(h.run("attack " + zombie.func_145782_y()).contains("worn 1/250"));
        h.run("attack " + zombie.func_145782_y());
        // null puts in the sword already held.
        putIn(h, v, null);
        putIn(h, v, "iron_ingot 2");
        commands(v, "Set Workplace", "Go to Work");
        h.run("tick 300");
        // One of the two ingots is used to repair the sword fully.
        assertEquals(0, stack(v, "iron_sword").func_77952_i());
        assertEquals(1, count(v, "iron_ingot"));
    }

    // Job 28: a guard with a sword fights a zombie near its post, and retreats when badly hurt.
    @Test
    public void guardSword() {
        // Nine Role clicks, and no weapon yet.
        EntityVillager v = worker(3, 9);
        h.run("tick 20");
        assertEquals("Needs Tool", status(v));
        putIn(h, v, "iron_sword");
        EntityLivingBase zombie = (EntityLivingBase) spawn("zombie 9 64 0");
        h.run("tick 200");
        assertFalse(zombie.func_70089_S());
        assertTrue(stack(v, "iron_sword").func_77952_i() > 0);

        h.run("give diamond_sword");
        // Two diamond-sword hits leave the guard badly hurt.
        h.run("attack " + v.func_145782_y());
        h.run("attack " + v.func_145782_y());
        Entity next = spawn("zombie 5 64 2");
        double before = v.func_70068_e(next);
        h.run("tick 60");
        assertEquals("Retreating", status(v));
        assertTrue(v.func_70068_e(next) > before + 4);
    }

    // Job 28: a guard with a bow shows Needs Ammo without arrows, and shoots a zombie with them.
    @Test
    public void guardBow() {
        EntityVillager v = worker(3, 9, "bow");
        h.run("tick 20");
        assertEquals("Needs Ammo", status(v));
        putIn(h, v, "arrow 16");
        EntityLivingBase zombie = (EntityLivingBase) spawn("zombie 13 64 0");
        h.run("tick 300");
        assertFalse(zombie.func_70089_S());
        // Fewer than 16 arrows left shows it fired.
        assertTrue(count(v, "arrow") < 16);
    }

    // ---------------------------------------------------------------- as the player does it

    private EntityVillager villager(double x, double z, int profession) {
        return (EntityVillager) spawn("villager " + x + " 64 " + z + " " + profession);
    }

    private Entity spawn(String what) {
        // The spawn output's id is used to fetch the entity.
        return h.world().func_73045_a(Integer.parseInt(find(h.run("spawn " + what), " id=(\\d+)")));
    }

    /** A villager at (x, 0) with its workplace there: the role cycled on, the items put in, sent to work. */
    private EntityVillager worker(double x, int roleClicks, String... items) {
        EntityVillager v = villager(x, 0, 0);
        commands(v, "Set Workplace");
        commands(v, roles(roleClicks));
        for (String item : items) {
            putIn(h, v, item);
        }
        commands(v, "Go to Work");
        return v;
    }

    /** Right-clicks the villager, opens the Commands page and clicks the buttons ("Role" cycles the role). */
    private void commands(EntityVillager v, String... buttons) {
        h.run("use " + v.func_145782_y());
        h.run("click Commands");
        for (String button : buttons) {
            String out = h.run("click " + button);
            assertTrue(out, out.contains("Clicked [") && !out.contains("disabled"));
        }
        h.run("close");
        // One tick so that the clicked commands take effect before the next step.
        h.run("tick");
    }

    private static String[] roles(int clicks) {
        String[] buttons = new String[clicks];
        Arrays.fill(buttons, "Role");
        return buttons;
    }

    /** The Status line of the villager's Commands page ("Working", "Needs Tool", ...). */
    private String status(EntityVillager v) {
        h.run("use " + v.func_145782_y());
        String page = h.run("click Commands") + h.run("screen");
        h.run("close");
        // The lazy match stops at the first " | Jobs".
        return find(page, "Status: (.+?) \\| Jobs");
    }

    /**
     * Gives the player the item ("ITEM [COUNT]"; null: keeps the held one), opens the villager's chest view
     * (sneak + right-click) and shift-clicks it in.
     */
    static void putIn(Host h, EntityVillager v, String item) {
        if (item != null) h.run("give " + item);
        h.run("sneak on");
        String out = h.run("use " + v.func_145782_y()) + h.run("put");
        assertTrue(out, out.contains("Moved"));
        h.run("close");
        h.run("sneak off");
    }

    private void wheatField() {
        h.run("fill 3 63 -2 7 63 2 farmland");
        h.run("fill 3 64 -2 7 64 2 wheat age=7");
    }

    private VillagerProfile profile(EntityVillager v) {
        return VillagerData.get(h.world()).getOrCreateProfile(v);
    }

    private int count(EntityVillager v, String item) {
        int count = 0;
        VillagerInventory inventory = profile(v).getInventory();
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            // Matches on the registry path only, with no namespace, and sums every matching stack.
            if (!stack.func_190926_b() && stack.func_77973_b().getRegistryName().func_110623_a().equals(item)) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private ItemStack stack(EntityVillager v, String item) {
        VillagerInventory inventory = profile(v).getInventory();
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (!stack.func_190926_b() && stack.func_77973_b().getRegistryName().func_110623_a().equals(item)) {
                return stack;
            }
        }
        // Fails the test when no slot holds the item.
        throw new AssertionError("No " + item + " in the villager's inventory");
    }
}
