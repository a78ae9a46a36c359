// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    private final NonNullList<ItemStack> stacks;

    public IDynamicStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    /** Takes up to [amount] from the slot, or only reports it when [simulate]. */
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack in = stacks.get(slot);
        if (in.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        if (simulate) return in.copyWithCount(Math.min(amount, in.getCount()));
        ItemStack taken = in.split(amount);
        if (in.isEmpty()) stacks.set(slot, ItemStack.EMPTY);
        return taken;
    }
}
