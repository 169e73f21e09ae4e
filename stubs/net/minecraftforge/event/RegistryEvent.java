// Stand-in for Forge's RegistryEvent, for this project's console host.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RegistryEvent<T> extends Event {
    public static class Register<T> extends RegistryEvent<T> {
        private final Class<T> type;
        private final Registry<T> registry = new Registry<T>();

        public Register(Class<T> type) {
            this.type = type;
        }

        public Class<T> getGenericType() {
            return type;
        }

        public Registry<T> getRegistry() {
            return registry;
        }
    }

    /** The registry an event hands out: keeps what was registered, in order. */
    public static class Registry<T> {
        public final List<T> entries = new ArrayList<T>();

        public void register(T entry) {
            entries.add(entry);
        }
    }
}
