// Stand-in for Forge's EventBus, for this project's console host: registers objects (instance
// methods) or classes (static methods) with @SubscribeEvent, and posts events to the handlers whose
// parameter type fits, in priority order.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object target;
        final Method method;
        final EventPriority priority;

        Listener(Object target, Method method, EventPriority priority) {
            this.target = target;
            this.method = method;
            this.priority = priority;
        }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // A method with @SubscribeEvent whose parameters are not exactly one Event type is
            // skipped silently here, where Forge throws IllegalArgumentException.
            if (subscribe == null || method.getParameterTypes().length != 1) continue;
            if (isClass != Modifier.isStatic(method.getModifiers())) continue;
            if (!Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            // Registering the same object twice adds its handlers twice, where Forge ignores a
            // repeat registration.
            listeners.add(new Listener(isClass ? null : target, method, subscribe.priority()));
        }
        listeners.sort(new Comparator<Listener>() {
            @Override
            public int compare(Listener a, Listener b) {
                return a.priority.compareTo(b.priority);
            }
        });
    }

    /** Posts the event; returns true when a handler cancelled it. */
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            // Handlers still run after an earlier one cancels the event; Forge skips them unless
            // they opt in to cancelled events.
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            if (!isGenericMatch(listener.method, event)) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
        return event.isCanceled();
    }

    /** RegistryEvent.Register<Item> reaches only handlers declared for that element type. */
    private static boolean isGenericMatch(Method method, Event event) {
        if (!(event instanceof net.minecraftforge.event.RegistryEvent.Register)) return true;
        java.lang.reflect.Type param = method.getGenericParameterTypes()[0];
        if (!(param instanceof java.lang.reflect.ParameterizedType)) return true;
        java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) param).getActualTypeArguments()[0];
        return arg == ((net.minecraftforge.event.RegistryEvent.Register<?>) event).getGenericType();
    }
}
