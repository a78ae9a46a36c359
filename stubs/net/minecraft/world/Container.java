// Stand-in for the host interface of the same name: only what this mod calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int index);
    void setItem(int index, ItemStack stack);
    void setChanged();
}
