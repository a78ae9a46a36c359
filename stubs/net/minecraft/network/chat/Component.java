// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.chat;

import java.util.Arrays;

/** A chat text: a translation key, a literal or a key binding, with its arguments. */
public interface Component {
    String getKey();
    Object[] getArgs();
    String getString();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent("t", key, args); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }
    static MutableComponent literal(String text) { return new MutableComponent("l", text, new Object[0]); }
    static MutableComponent keybind(String key) { return new MutableComponent("k", key, new Object[0]); }
    static MutableComponent m_237117_(String key) { return keybind(key); }
    static MutableComponent empty() { return literal(""); }

    class MutableComponent implements Component {
        private final String kind, key;
        private final Object[] args;
        private net.minecraft.ChatFormatting style;

        MutableComponent(String kind, String key, Object[] args) { this.kind = kind; this.key = key; this.args = args; }
        public String getKey() { return key; }
        public Object[] getArgs() { return args; }
        /**
         * This gives the key plus bracketed arguments, not the game's resolved text.
         */
        public String getString() { return args.length == 0 ? key : key + Arrays.toString(args); }
        public MutableComponent withStyle(net.minecraft.ChatFormatting f) { style = f; return this; }
        public MutableComponent m_130940_(net.minecraft.ChatFormatting f) { return withStyle(f); }
        /**
         * This returns a new component and leaves this one unchanged, where the game adds c as a
         * sibling to this one and returns it.
         */
        public MutableComponent append(Component c) { return new MutableComponent(kind, getString() + c.getString(), new Object[0]); }
        @Override public String toString() { return kind + ":" + getString(); }
        @Override public boolean equals(Object o) {
            return o instanceof MutableComponent m && m.kind.equals(kind) && m.key.equals(key) && Arrays.equals(m.args, args);
        }
        @Override public int hashCode() { return key.hashCode(); }
    }
}
