/*
 * Drives a Host that runs the game client and server to spawn villagers, render each one through a
 * text command, and check the printed texture paths, scale and arm poses against the villager's
 * stored profile. A villager is made with spawn, its profile is read from VillagerData on the same
 * world, and render checks the renderer and that no texture is missing before assertLooks compares
 * the paths. Each test starts its own Host in a fresh temporary folder and stores it in the host
 * field, which every helper reads, so the host must be started before any helper is called.
 */
package net.norrario.jobs;

import static net.norrario.jobs.StartJobsTest.find;
import static net.norrario.jobs.WorkRoleJobsTest.putIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Host;
import net.minecraft.entity.passive.EntityVillager;
import net.norrario.client.ClientVillagerAppearanceCache;
import net.norrario.config.LegacyConfig;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.BodyVariant;
import net.norrario.data.GenderIdentity;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;

/** Issue 6: the human villager renderer and its textures, drawn by the host's game client. */
public class RendererJobsTest {
    /**
     * Clothing folder names indexed by the profession number given to spawn; assertLooks reads
     * PROFESSIONS[profession], so the first test's i % 6 walks all six entries.
     */
    private static final String[] PROFESSIONS = {"farmer", "librarian", "cleric", "armorer", "butcher", "nitwit"};

    /**
     * Gives each test an empty directory for its world, so no world state carries over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned at the start of each test; the helpers read it, so calling one before that throws a
     * NullPointerException.
     */
    private Host host;

    /** Spawns as the player's "spawn villager X Y Z PROFESSION [child]" does; the villager. */
    private EntityVillager spawn(double x, double z, int profession, boolean child) {
        // The height is fixed at 64 and " child" is appended only for children; e.g. spawn(2.5,
        // 0.5, 1, false) sends "spawn villager 2.5 64 0.5 1".
        String out = host.run("spawn villager " + x + " 64 " + z + " " + profession + (child ? " child" : ""));
        // The id is taken from the command's reply text and looked up in the host world; the cast
        // assumes the entity printed is an EntityVillager.
        return (EntityVillager) host.world().func_73045_a(Integer.parseInt(find(out, "Spawned villager id=(\\d+)")));
    }

    private VillagerProfile profile(EntityVillager villager) {
        // Reads the server-side profile of the same world whose client draws the villager, so both
        // sides of each comparison describe one villager.
        return VillagerData.get(host.world()).getOrCreateProfile(villager);
    }

    private String render(EntityVillager villager) {
        // Both checks run on every render, so a caller that gets output back knows
        // RenderHumanVillager drew the villager and the report listed no missing texture.
        String out = host.run("render " + villager.func_145782_y());
        assertTrue(out, out.contains("with RenderHumanVillager"));
        assertTrue(out, out.contains("missing: none"));
        return out;
    }

    /** The textures follow the villager's own looks (gender, tone, face, hair) and its profession. */
    private static void assertLooks(String out, VillagerProfile profile, int profession) {
        AppearanceTraits looks = profile.getAppearance();
        // A FEMALE or MALE identity picks its own folder; any other identity falls back to the
        // body variant, with FEMININE giving "female" and any other variant "male".
        String gender = profile.getGender() == GenderIdentity.FEMALE ? "female" : profile.getGender() == GenderIdentity.MALE
                ? "male" : looks.getBodyVariant() == BodyVariant.FEMININE ? "female" : "male";
        assertTrue(out, out.contains("norrario:skins/skin/" + gender + "/" + looks.getSkinTone() + ".png"));
        // The face file may carry a _blink or _hetero suffix, so a regex is used instead of
        // contains, and it must be the texture drawn on the head.
        assertTrue(out, Pattern.compile("norrario:skins/face/normal/" + gender + "/" + looks.getFaceVariant() + "(_blink|_hetero)?\\.png: head").matcher(out).find());
        assertTrue(out, out.contains("norrario:skins/hair/" + gender + "/" + looks.getHairStyle() + ".png"));
        // Captures the two folder levels, e.g. "female/farmer", of the texture drawn on the body;
        // the numbered file name is not checked.
        String clothing = find(out, "norrario:skins/clothing/normal/(\\w+/\\w+)/\\d+\\.png: body");
        // Non-binary villagers wear neutral clothing whatever their profession, so only the folder
        // prefix is checked for them.
        if (profile.getGender() == GenderIdentity.NON_BINARY) {
            assertTrue(clothing, clothing.startsWith("neutral/"));
        } else {
            assertEquals(gender + "/" + PROFESSIONS[profession], clothing);
        }
    }

    /** Job 3: each gender and several professions, a child, a sword in hand; the interaction screen draws the same. */
    @Test
    public void humanVillagersAreDrawnFromTheirLooksAndProfession() {
        host = Host.start(new File(tmp.getRoot(), "world"));
        boolean feminine = false;
        boolean masculine = false;
        // Runs at least six villagers so every profession appears, then keeps going until both
        // FEMININE and MASCULINE bodies have been seen, with a limit of 40; e.g. if the first
        // masculine body appears at i = 8, the loop ends after that pass.
        for (int i = 0; (!feminine || !masculine || i < 6) && i < 40; i++) {
            int profession = i % 6;
            // Each villager is placed one block further along x, so no two share a position.
            EntityVillager villager = spawn(2.5 + i, 0.5, profession, false);
            VillagerProfile profile = profile(villager);
            String out = render(villager);
            assertLooks(out, profile, profession);
            BodyVariant body = profile.getAppearance().getBodyVariant();
            feminine |= body == BodyVariant.FEMININE;
            masculine |= body == BodyVariant.MASCULINE;
            // Expected model scale per body: 0.95 feminine, 1 masculine, 0.975 for any other
            // variant, compared as text with the printed "scale" value.
            String scale = body == BodyVariant.FEMININE ? "0.95" : body == BodyVariant.MASCULINE ? "1" : "0.975";
            assertEquals(out, scale, find(out, "scale (\\S+)\n"));
            // Villagers spawned with nothing in hand must show empty arm poses on both sides.
            assertTrue(out, out.contains("arm poses: right EMPTY, left EMPTY"));
        }

        EntityVillager child = spawn(1.5, 2.5, 2, true);
        String out = render(child);
        assertLooks(out, profile(child), 2);
        float childScale = Float.parseFloat(find(out, "scale (\\S+)\n"));
        BodyVariant body = profile(child).getAppearance().getBodyVariant();
        // A child is drawn at 0.58 times the adult scale for its body; e.g. a feminine child gives
        // 0.58 × 0.95 = 0.551, compared within 0.001.
        assertEquals(out, 0.58F * (body == BodyVariant.FEMININE ? 0.95F : body == BodyVariant.MASCULINE ? 1F : 0.975F), childScale, 0.001F);
        // a child's long hair is drawn with its smaller head
        String hair = "";
        // Farmer children are spawned until one's hair line includes the part(32,0) region, up to
        // 20 tries.
        for (int i = 0; !hair.contains("part(32,0)") && i < 20; i++) {
            hair = find(render(spawn(1.5 + i, 4.5, 0, true)), "(norrario:skins/hair/.+)");
        }
        // The head transform printed for the hair must follow the part(32,0) entry, and the
        // pattern rejects a part(32,0) followed by a comma or the line end, so the long-hair
        // region is drawn with the child's head transform.
        String head = find(hair, "head (x\\S+),");
        assertTrue(hair, hair.contains("part(32,0) " + head) && !Pattern.compile("part\\(32,0\\)(,|$)").matcher(hair).find());

        // a sword put into the villager's inventory is taken into its hand: the item arm pose
        EntityVillager guard = spawn(0.5, 2.5, 4, false);
        // The config flag is static and shared by the whole process, so it is saved and restored
        // in finally; the 20 ticks run while it is set so the villager can take the sword into its
        // hand.
        boolean open = LegacyConfig.villagerInventoryAccessOpenByDefault;
        LegacyConfig.villagerInventoryAccessOpenByDefault = true;
        try {
            putIn(host, guard, "iron_sword");
            host.run("tick 20");
        } finally {
            LegacyConfig.villagerInventoryAccessOpenByDefault = open;
        }
        out = render(guard);
        assertTrue(out, out.contains("arm poses: right ITEM, left EMPTY"));
        assertTrue(out, out.contains("item minecraft:iron_sword in right hand"));

        // the interaction screen draws its villager with the same textures
        String skin = find(render(guard), "(norrario:skins/skin/\\S+)");
        host.run("use " + guard.func_145782_y());
        String screen = host.run("screen");
        assertTrue(screen, screen.contains("model drawn (") && screen.contains("with " + skin + ", norrario:skins/face/"));
        assertTrue(screen, !screen.contains("MISSING"));
    }

    /** Job 2 (client half): the appearance packet of a new villager reaches the client's cache; the drawing matches `appearance`. */
    @Test
    public void appearanceReachesTheClientAndTheDrawingMatches() {
        host = Host.start(new File(tmp.getRoot(), "world"));
        EntityVillager villager = spawn(2.5, 0.5, 1, false);
        VillagerProfile profile = profile(villager);
        // The entry must already be in the client cache right after spawn, with the server's
        // display name and profession 1, so the appearance packet arrives without any extra ticks.
        ClientVillagerAppearanceCache.Entry entry = ClientVillagerAppearanceCache.get(villager.func_110124_au());
        assertEquals(profile.getDisplayName(), entry.displayName);
        assertEquals(1, entry.professionId);

        // The appearance command prints fields such as skin=, face= and hairStyle=; each number
        // must be the file name in the render, under any gender folder.
        String appearance = host.run("/mcarlegacy appearance");
        String out = render(villager);
        assertTrue(out, Pattern.compile("skins/skin/\\w+/" + find(appearance, "skin=(\\d+)") + "\\.png").matcher(out).find());
        assertTrue(out, Pattern.compile("skins/face/normal/\\w+/" + find(appearance, "face=(\\d+)") + "(_blink|_hetero)?\\.png").matcher(out).find());
        assertTrue(out, Pattern.compile("skins/hair/\\w+/" + find(appearance, "hairStyle=(\\d+)") + "\\.png").matcher(out).find());
        assertLooks(out, profile, 1);

        // a villager out of the player's range reaches the client when the player comes near and starts tracking it
        EntityVillager far = spawn(150.5, 0.5, 2, false);
        // At x 150.5 the villager is beyond the player's range, so the cache shows the default
        // name "Villager" until a teleport to x 148 and one tick start tracking and deliver the
        // packet.
        assertEquals("Villager", ClientVillagerAppearanceCache.get(far.func_110124_au()).displayName);
        host.run("tp 148 64 0.5");
        host.run("tick 1");
        assertEquals(profile(far).getDisplayName(), ClientVillagerAppearanceCache.get(far.func_110124_au()).displayName);
        assertLooks(render(far), profile(far), 2);
    }
}
