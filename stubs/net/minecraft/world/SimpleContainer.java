// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A fixed list of stacks that tells its listeners of every change. */
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(ItemStack... items) { this.items = items; }
    public void addListener(ContainerListener listener) { listeners.add(listener); }
    @Override public ItemStack getItem(int index) { return items[index]; }
    @Override public void setItem(int index, ItemStack stack) { items[index] = stack; setChanged(); }
    @Override public void setChanged() { for (ContainerListener l : listeners) l.containerChanged(this); }
}
