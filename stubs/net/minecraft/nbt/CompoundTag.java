// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named values kept as their Java boxes; numbers read back as any numeric type, as in NBT. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return values.keySet(); }
    public boolean isEmpty() { return values.isEmpty(); }

    private static byte idOf(Object o) {
        if (o instanceof Tag t) return t.getId();
        // Byte and Short values count as TAG_INT here, so a key set by putBoolean matches type 3
        // and not the byte id 1 as in the game; anything unrecognised reports 1.
        if (o instanceof Integer || o instanceof Byte || o instanceof Short) return TAG_INT;
        if (o instanceof Long) return TAG_LONG;
        if (o instanceof Float) return TAG_FLOAT;
        if (o instanceof Double) return TAG_DOUBLE;
        if (o instanceof String) return TAG_STRING;
        if (o instanceof int[]) return TAG_INT_ARRAY;
        return 1;
    }
    private static boolean numeric(byte id) { return id >= 1 && id <= 6; }

    public boolean contains(String key) { return values.containsKey(key); }
    public boolean m_128441_(String key) { return contains(key); }
    public boolean contains(String key, int type) {
        Object o = values.get(key);
        if (o == null) return false;
        byte id = idOf(o);
        return id == type || type == 99 && numeric(id);
    }
    public boolean m_128425_(String key, int type) { return contains(key, type); }
    public void remove(String key) { values.remove(key); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public void putInt(String k, int v) { values.put(k, v); }
    public void m_128405_(String k, int v) { putInt(k, v); }
    public int getInt(String k) { return number(k).intValue(); }
    public int m_128451_(String k) { return getInt(k); }
    public void putLong(String k, long v) { values.put(k, v); }
    public void m_128356_(String k, long v) { putLong(k, v); }
    public long getLong(String k) { return number(k).longValue(); }
    public long m_128454_(String k) { return getLong(k); }
    public void putFloat(String k, float v) { values.put(k, v); }
    public void m_128350_(String k, float v) { putFloat(k, v); }
    public float getFloat(String k) { return number(k).floatValue(); }
    public float m_128457_(String k) { return getFloat(k); }
    public void putDouble(String k, double v) { values.put(k, v); }
    public void m_128347_(String k, double v) { putDouble(k, v); }
    public double getDouble(String k) { return number(k).doubleValue(); }
    public double m_128459_(String k) { return getDouble(k); }
    public void putBoolean(String k, boolean v) { values.put(k, (byte) (v ? 1 : 0)); }
    public void m_128379_(String k, boolean v) { putBoolean(k, v); }
    public boolean getBoolean(String k) { return number(k).byteValue() != 0; }
    public boolean m_128471_(String k) { return getBoolean(k); }
    public void putString(String k, String v) { values.put(k, v); }
    public String getString(String k) { return values.get(k) instanceof String s ? s : ""; }
    public void putUUID(String k, UUID v) {
        values.put(k, new int[]{(int) (v.getMostSignificantBits() >> 32), (int) v.getMostSignificantBits(),
                (int) (v.getLeastSignificantBits() >> 32), (int) v.getLeastSignificantBits()});
    }
    public void m_128362_(String k, UUID v) { putUUID(k, v); }
    public boolean hasUUID(String k) { return values.get(k) instanceof int[] a && a.length == 4; }
    public boolean m_128403_(String k) { return hasUUID(k); }
    public UUID getUUID(String k) {
        int[] a = (int[]) values.get(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public UUID m_128342_(String k) { return getUUID(k); }
    public Tag put(String k, Tag v) { values.put(k, v); return v; }
    public Tag m_128365_(String k, Tag v) { return put(k, v); }
    /**
     * Numbers and strings are kept as plain boxes, not Tags, so this gives null for them, where
     * the game returns their tag.
     */
    public Tag get(String k) { return values.get(k) instanceof Tag t ? t : null; }
    public CompoundTag getCompound(String k) { return values.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag m_128469_(String k) { return getCompound(k); }
    public ListTag getList(String k, int type) {
        return values.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    public ListTag getList(String k, byte type) { return getList(k, (int) type); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v instanceof int[] a ? a.clone() : v));
        return c;
    }
    /**
     * Values are overwritten key by key; unlike the game, a nested compound replaces the old one
     * whole instead of being merged into it.
     */
    public CompoundTag merge(CompoundTag other) { other.copy().values.forEach(values::put); return this; }
    @Override public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || !c.values.keySet().equals(values.keySet())) return false;
        for (String k : values.keySet()) {
            Object a = values.get(k), b = c.values.get(k);
            if (a instanceof int[] x && b instanceof int[] y ? !java.util.Arrays.equals(x, y) : !a.equals(b)) return false;
        }
        return true;
    }
    @Override public int hashCode() { return values.keySet().hashCode(); }
    @Override public String toString() { return values.toString(); }
}
