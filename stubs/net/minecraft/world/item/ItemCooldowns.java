// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in this holder's own ticks. */
public class ItemCooldowns {
    private record Cooldown(int start, int end) {}
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0f) > 0f; }
    public boolean m_41519_(Item item) { return isOnCooldown(item); }
    public float getCooldownPercent(Item item, float partial) {
        Cooldown c = cooldowns.get(item);
        if (c == null) return 0f;
        float left = c.end - (tickCount + partial);
        return Math.max(0f, left / (c.end - c.start));
    }
    public float m_41521_(Item item, float partial) { return getCooldownPercent(item, partial); }
    /**
     * Starting or ending a cooldown notifies nothing here; the real class does, and its server
     * form tells the client.
     */
    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks)); }
    public void m_41524_(Item item, int ticks) { addCooldown(item, ticks); }
    public void removeCooldown(Item item) { cooldowns.remove(item); }
    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c.end <= tickCount);
    }
}
