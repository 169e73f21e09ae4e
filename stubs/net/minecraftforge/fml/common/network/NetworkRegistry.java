// Stand-in for FML's NetworkRegistry, for this project's console host: named message channels and the
// mod's GUI handler.
package net.minecraftforge.fml.common.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<String, SimpleNetworkWrapper>();
    private IGuiHandler guiHandler;

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        if (channels.containsKey(name)) {
            throw new IllegalStateException("Channel " + name + " is already registered");
        }
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.put(name, channel);
        return channel;
    }

    public Collection<SimpleNetworkWrapper> getChannels() {
        return channels.values();
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        // The mod argument is ignored and a later handler replaces this one; Forge keeps one
        // handler per mod.
        this.guiHandler = handler;
    }

    public IGuiHandler getGuiHandler() {
        return guiHandler;
    }
}
