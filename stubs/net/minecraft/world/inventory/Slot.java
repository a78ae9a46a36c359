// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.inventory;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;

/** A menu slot over any store of one stack. */
public class Slot {
    private final Supplier<ItemStack> getter;
    private final Consumer<ItemStack> setter;
    public int index;

    public Slot(Supplier<ItemStack> getter, Consumer<ItemStack> setter) { this.getter = getter; this.setter = setter; }
    public ItemStack getItem() { return getter.get(); }
    public ItemStack m_7993_() { return getItem(); }
    public void set(ItemStack stack) { setter.accept(stack); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public boolean mayPlace(ItemStack stack) { return true; }
}
