// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    T get();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }
    static <T> Holder<T> m_205709_(T value) { return direct(value); }

    default boolean is(ResourceKey<T> key) { return false; }

    record Direct<T>(T value) implements Holder<T> {
        public T get() { return value; }
    }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        public T value() { return value; }
        public T get() { return value; }
        @Override public boolean is(ResourceKey<T> other) { return key.equals(other); }
    }
}
