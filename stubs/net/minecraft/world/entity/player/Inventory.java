// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.player;

import com.example.sbwhelldiver.item.BeaconQuickSlot;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * 36 main slots; the hotbar is 0 to 8, and f_35977_ is the selected one (selected is its other name; select sets both).
 * The selected stack and its replacement go through BeaconQuickSlot first, as BeaconQuickSlotInventoryMixin weaves in the host.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public int f_35977_;
    public int selected;
    public final Player player;
    private int changes;

    public Inventory(Player player) { this.player = player; }
    public void select(int slot) { f_35977_ = selected = slot; }
    public int getSelectedSlot() { return f_35977_; }
    public ItemStack getSelected() {
        ItemStack beacon = BeaconQuickSlot.INSTANCE.selected(player);
        return beacon != null ? beacon : items.get(f_35977_);
    }
    @Override public ItemStack getItem(int i) { return items.get(i); }
    @Override public void setItem(int i, ItemStack s) {
        if (i != f_35977_ || !BeaconQuickSlot.INSTANCE.replaceSelected(player, s)) items.set(i, s);
    }
    public int getContainerSize() { return items.size(); }
    @Override public void setChanged() { changes++; }
    public void m_6596_() { setChanged(); }
    public int getTimesChanged() { return changes; }
    /** Merges into equal stacks first, then fills the first empty slot. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (ItemStack.isSameItemSameTags(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
    /** Puts the stack back in the inventory, or drops what does not fit. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }
    public void m_150079_(ItemStack stack) { placeItemBackInInventory(stack); }
    public int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.is(item)) n += s.getCount();
        return n;
    }
    public void clearOrCountMatchingItems(java.util.function.Predicate<ItemStack> p, int max) {
        int left = max;
        for (ItemStack s : items) {
            if (left <= 0) break;
            if (p.test(s)) { int t = Math.min(left, s.getCount()); s.shrink(t); left -= t; }
        }
    }
}
