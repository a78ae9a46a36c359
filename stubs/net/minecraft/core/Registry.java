// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A plain id-to-value map; Forge's registry events fill it. */
public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    /**
     * Nothing is ever frozen here, so entries can be added at any time, unlike the game's
     * registries, which reject them once frozen.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }
    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public ResourceLocation m_7981_(T value) { return getKey(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        T value = byId.get(key.location());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key " + key));
    }
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) { return getHolderOrThrow(key); }
    public java.util.Set<ResourceLocation> keySet() { return byId.keySet(); }
    @Override public java.util.Iterator<T> iterator() { return byId.values().iterator(); }
}
