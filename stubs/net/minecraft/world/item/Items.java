// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item IRON_INGOT = new Item(new Item.Properties());
    public static final Item SHIELD = new Item(new Item.Properties().durability(336));

    private Items() {}
}
