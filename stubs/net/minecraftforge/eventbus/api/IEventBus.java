// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * An event bus that delivers each posted event to its listeners in priority order. A listener
 * added as a bare lambda does not name its event type at run time, so such a listener is offered
 * every event, and one whose parameter does not fit is passed over, then and afterwards.
 */
public class IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, Set<Class<?>> misfits) {
        Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
            this(type, priority, receiveCanceled, call, new HashSet<>());
        }
    }
    private final List<Listener> listeners = new ArrayList<>();

    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, consumer); }
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        add(new Listener(null, priority, false, e -> ((Consumer<Event>) consumer).accept(e)));
    }
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new Listener(type, priority, receiveCanceled, e -> ((Consumer<Event>) consumer).accept(e)));
    }

    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    public void register(Object target) {
        Class<?> cls = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || m.getParameterCount() != 1) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (target instanceof Class<?> != isStatic) continue;
            Object receiver = isStatic ? null : target;
            add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> {
                try {
                    m.invoke(receiver, e);
                } catch (ReflectiveOperationException ex) {
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    if (cause instanceof RuntimeException r) throw r;
                    if (cause instanceof Error err) throw err;
                    throw new IllegalStateException(cause);
                }
            }));
        }
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Delivers the event; true when a listener cancelled it. */
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (l.type != null && !l.type.isInstance(event) || l.misfits.contains(event.getClass())) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            try {
                l.call.accept(event);
            } catch (ClassCastException e) {
                if (l.type != null || e.getMessage() == null || !e.getMessage().startsWith("class " + event.getClass().getName() + " cannot be cast")) throw e;
                // The listener is not offered this kind of event again.
                l.misfits.add(event.getClass());
            }
        }
        return event.isCanceled();
    }
}
