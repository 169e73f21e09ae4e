// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// English (en_us) translations: entries the host adds for vanilla, plus each mod domain's
// assets/<domain>/lang/en_us.lang read from the class path when first asked for.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<String, String>();
    private static final Set<String> LOADED_DOMAINS = new HashSet<String>();

    public static void add(String key, String value) {
        TRANSLATIONS.put(key, value);
    }

    /** Reads assets/<domain>/lang/en_us.lang once, if it is on the class path. */
    public static synchronized void loadDomain(String domain) {
        if (domain == null || !LOADED_DOMAINS.add(domain)) return;
        InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang");
        if (in == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                TRANSLATIONS.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        } catch (IOException ignored) {
            // an unreadable lang file leaves keys untranslated, as in the game
        }
    }

    /** translateToLocal: the translation, or the key itself when there is none */
    public static String func_74838_a(String key) {
        String value = TRANSLATIONS.get(key);
        return value == null ? key : value;
    }
}
