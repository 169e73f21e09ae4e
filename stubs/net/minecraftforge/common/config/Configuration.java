// Stand-in for Forge's Configuration in this project's console host: a Forge-style .cfg file
// (categories of I:/B:/S: entries with comments), read on load() and written on save().
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    /**
     * Every line written ends in "\n", where Forge uses the system line separator.
     */
    private static final String NL = "\n";

    /** One entry: its type letter (I, B, S), its value lines (one for I/B, any number for a list), its comment. */
    private static final class Entry {
        char type;
        boolean list;
        List<String> values = new ArrayList<String>();
        String comment;
    }

    private final File file;
    private final Map<String, Map<String, Entry>> categories = new TreeMap<String, Map<String, Entry>>();
    private boolean changed;

    public Configuration(File file) {
        // Nothing is read here, so load() must be called first; Forge's constructor already loads
        // the file.
        this.file = file;
    }

    public void load() {
        categories.clear();
        changed = false;
        if (file == null || !file.exists()) return;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            try {
                List<String> path = new ArrayList<String>();
                Entry openList = null;
                String line;
                while ((line = in.readLine()) != null) {
                    String t = line.trim();
                    if (openList != null) {
                        if (t.equals(">")) openList = null;
                        else if (!t.isEmpty()) openList.values.add(t);
                        continue;
                    }
                    if (t.isEmpty() || t.startsWith("#")) continue;
                    if (t.endsWith("{")) {
                        path.add(unquote(t.substring(0, t.length() - 1).trim()));
                        continue;
                    }
                    if (t.equals("}")) {
                        if (!path.isEmpty()) path.remove(path.size() - 1);
                        continue;
                    }
                    if (path.isEmpty() || t.length() < 3 || t.charAt(1) != ':') continue;
                    Entry e = new Entry();
                    e.type = t.charAt(0);
                    String rest = t.substring(2);
                    String name;
                    int eq = rest.indexOf('=');
                    if (eq < 0 && rest.endsWith("<")) {
                        name = unquote(rest.substring(0, rest.length() - 1).trim());
                        e.list = true;
                        openList = e;
                    } else if (eq > 0) {
                        name = unquote(rest.substring(0, eq).trim());
                        e.values.add(rest.substring(eq + 1));
                    } else {
                        continue;
                    }
                    category(join(path)).put(name, e);
                }
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Could not read config " + file, ex);
        }
        changed = false;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Entry e = entry(name, category, 'I', false, new String[] {String.valueOf(defaultValue)});
        e.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        int value;
        try {
            value = Integer.parseInt(e.values.get(0).trim());
        } catch (RuntimeException ex) {
            return defaultValue;
        }
        return value < minValue ? minValue : (value > maxValue ? maxValue : value);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Entry e = entry(name, category, 'B', false, new String[] {String.valueOf(defaultValue)});
        e.comment = comment + " [default: " + defaultValue + "]";
        String v = e.values.get(0).trim();
        if (v.equalsIgnoreCase("true")) return true;
        if (v.equalsIgnoreCase("false")) return false;
        return defaultValue;
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Entry e = entry(name, category, 'S', true, defaultValues);
        e.comment = comment + " [default: " + Arrays.toString(defaultValues) + "]";
        return e.values.toArray(new String[e.values.size()]);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        if (file == null) return;
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            try {
                out.write("# Configuration file" + NL + NL);
                for (Map.Entry<String, Map<String, Entry>> c : categories.entrySet()) {
                    // A dotted category name such as "a.b" is written as one flat block here,
                    // whereas Forge nests child categories inside their parent block; load() joins
                    // nested blocks back into the same dotted name, so either layout reads as
                    // "a.b".
                    out.write(quoteIfNeeded(c.getKey()) + " {" + NL);
                    boolean first = true;
                    for (Map.Entry<String, Entry> p : c.getValue().entrySet()) {
                        Entry e = p.getValue();
                        if (!first) out.write(NL);
                        first = false;
                        if (e.comment != null) {
                            for (String line : e.comment.split("\r?\n")) out.write("    # " + line + NL);
                        }
                        String head = "    " + e.type + ":" + quoteIfNeeded(p.getKey());
                        if (e.list) {
                            out.write(head + " <" + NL);
                            for (String v : e.values) out.write("        " + v + NL);
                            out.write("     >" + NL);
                        } else {
                            out.write(head + "=" + e.values.get(0) + NL);
                        }
                    }
                    out.write("}" + NL + NL + NL);
                }
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Could not write config " + file, ex);
        }
        changed = false;
    }

    /** The entry, created with its default (marking the config changed) when missing or of another kind. */
    private Entry entry(String name, String category, char type, boolean list, String[] defaults) {
        Map<String, Entry> cat = category(category);
        Entry e = cat.get(name);
        if (e == null || e.type != type || e.list != list) {
            e = new Entry();
            e.type = type;
            e.list = list;
            e.values.addAll(Arrays.asList(defaults));
            cat.put(name, e);
            changed = true;
        }
        return e;
    }

    private Map<String, Entry> category(String name) {
        Map<String, Entry> cat = categories.get(name);
        if (cat == null) {
            cat = new TreeMap<String, Entry>();
            categories.put(name, cat);
            changed = true;
        }
        return cat;
    }

    private static String join(List<String> path) {
        StringBuilder sb = new StringBuilder();
        for (String p : path) sb.append(sb.length() > 0 ? "." : "").append(p);
        return sb.toString();
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static String quoteIfNeeded(String s) {
        return s.matches("[A-Za-z0-9_.-]+") ? s : "\"" + s + "\"";
    }
}
