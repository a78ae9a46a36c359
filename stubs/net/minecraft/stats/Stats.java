// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();
    public static final StatType<Item> f_12982_ = ITEM_USED;

    private Stats() {}
}
