// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> get(T value) { return new Stat<>(this, value); }
    public Stat<T> m_12902_(T value) { return get(value); }
}
