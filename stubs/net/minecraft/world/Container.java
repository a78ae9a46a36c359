// Stand-in for the host interface of the same name: only what this mod calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int index);
    default ItemStack m_8020_(int index) { return getItem(index); }
    void setItem(int index, ItemStack stack);
    void setChanged();
}
