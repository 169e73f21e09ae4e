// Stand-in for Minecraft's MapStorage in this project's console host: holds WorldSavedData objects
// by name and loads / saves them as <folder>/<name>.dat ({data: ...}); a null folder keeps them in memory only.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class MapStorage {
    private final File folder;
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<String, WorldSavedData>();

    public MapStorage(File folder) {
        this.folder = folder;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null || folder == null) return data;
        File file = new File(folder, name + ".dat");
        if (!file.exists()) return null;
        try {
            data = clazz.getConstructor(String.class).newInstance(name);
            NBTTagCompound root = CompressedStreamTools.read(file);
            data.func_76184_a(root.func_74775_l("data"));
        } catch (Exception e) {
            // A file that fails to read throws here; the game prints the stack trace and returns
            // null instead.
            throw new IllegalStateException("Could not load saved data " + file, e);
        }
        loaded.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        if (data == null) throw new IllegalArgumentException("Can't set null data");
        loaded.put(name, data);
    }

    public void func_75744_a() {
        if (folder == null) return;
        for (Map.Entry<String, WorldSavedData> e : loaded.entrySet()) {
            WorldSavedData data = e.getValue();
            if (!data.func_76188_b()) continue;
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
            try {
                CompressedStreamTools.write(root, new File(folder, e.getKey() + ".dat"));
            } catch (IOException ex) {
                // A failed write throws and leaves the remaining entries unsaved and still dirty;
                // the game prints the error, clears the flag and goes on.
                throw new IllegalStateException("Could not save data " + e.getKey(), ex);
            }
            data.func_76186_a(false);
        }
    }
}
