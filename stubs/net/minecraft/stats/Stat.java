// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
