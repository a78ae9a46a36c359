// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** A config spec whose values hold their defaults until set, as a fresh config file would. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public List<ConfigValue<?>> getValues() { return values; }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; value = defaultValue; }
        public String getPath() { return path; }
        public T getDefault() { return defaultValue; }
        @Override public T get() { return value; }
        public void set(T v) { value = v; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String p, boolean d) { super(p, d); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(String p, int d) { super(p, d); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(String p, double d) { super(p, d); } }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        public Builder comment(String... lines) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public BooleanValue define(String name, boolean d) { return add(new BooleanValue(key(name), d)); }
        /**
         * Min and max are ignored, so any value is kept; Forge checks values against the range and
         * corrects those outside it.
         */
        public IntValue defineInRange(String name, int d, int min, int max) { return add(new IntValue(key(name), d)); }
        public DoubleValue defineInRange(String name, double d, double min, double max) { return add(new DoubleValue(key(name), d)); }
        /**
         * The validator is ignored too, so no list entry is ever rejected.
         */
        public <T> ConfigValue<java.util.List<? extends T>> defineList(String name, java.util.List<? extends T> d, java.util.function.Predicate<Object> valid) { return add(new ConfigValue<>(key(name), d)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
