// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** An entity's synced values, keyed by accessors numbered per class hierarchy. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {}

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        synchronized (COUNTS) {
            // Ids have no upper bound here; the game rejects ids beyond 254.
            int id = COUNTS.containsKey(owner) ? COUNTS.get(owner) + 1 : inherited(owner.getSuperclass());
            COUNTS.put(owner, id);
            return new EntityDataAccessor<>(id, serializer);
        }
    }
    private static int inherited(Class<?> c) {
        while (c != null && !COUNTS.containsKey(c)) c = c.getSuperclass();
        return c == null ? 0 : COUNTS.get(c) + 1;
    }
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return defineId(owner, serializer); }

    public <T> void define(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
    }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { define(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalStateException("Undefined data id " + key.id());
        return (T) values.get(key.id());
    }
    public <T> T m_135370_(EntityDataAccessor<T> key) { return get(key); }
    /**
     * This only stores the value; the game also marks it dirty and tells the entity when it
     * changes.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) { get(key); values.put(key.id(), value); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { set(key, value); }
}
