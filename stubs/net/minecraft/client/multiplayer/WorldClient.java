// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The client's world. Client and integrated server are one process, so it is a view on the server's
// world: refresh() takes the server's loaded entities (the same objects) and times.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.MapStorage;

public class WorldClient extends World {
    private final World viewed;

    public WorldClient(World viewed) {
        super(new WorldProvider(viewed.field_73011_w.getDimension()), new MapStorage(null), true);
        this.viewed = viewed;
        refresh();
    }

    /** The server's entities and times, as the server last sent them. */
    public void refresh() {
        field_72996_f.clear();
        field_72996_f.addAll(viewed.field_72996_f);
        field_73010_i.clear();
        field_73010_i.addAll(viewed.field_73010_i);
        setTotalWorldTime(viewed.func_82737_E());
        func_72877_b(viewed.func_72820_D());
    }
}
