// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    private int broadcasts;

    protected AbstractContainerMenu(MenuType<?> type, int id) { menuType = type; containerId = id; }

    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slot.index = f_38839_.size(); f_38839_.add(slot); return slot; }
    public NonNullList<Slot> getSlots() { return f_38839_; }
    public Slot getSlot(int i) { return f_38839_.get(i); }
    public Slot m_38853_(int i) { return getSlot(i); }
    public ItemStack getCarried() { return carried; }
    public ItemStack m_142621_() { return carried; }
    public void setCarried(ItemStack s) { carried = s; }
    public void broadcastChanges() { broadcasts++; }
    public void m_38946_() { broadcastChanges(); }
    public int getBroadcasts() { return broadcasts; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public void removed(Player player) {
        if (!carried.isEmpty()) { player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; }
    }

    /**
     * A left click swaps the carried stack with the slot's; a throw click drops the slot's stack.
     * An armed hellbomb pack is left in place, and thrown on a throw click, as ArmedHellbombSlotMixin weaves in the host.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (com.example.sbwhelldiver.item.HellbombBackpack.Companion.armed(slot.getItem())) {
            if (type == ClickType.THROW && player instanceof net.minecraft.server.level.ServerPlayer serverPlayer)
                com.example.sbwhelldiver.item.HellbombBackpack.Companion.throwPack(serverPlayer, slot.getItem());
            return;
        }
        if (type == ClickType.THROW) {
            if (slot.hasItem()) { player.drop(slot.getItem().copy(), true); slot.set(ItemStack.EMPTY); }
        } else if (type == ClickType.PICKUP && (carried.isEmpty() || slot.mayPlace(carried))) {
            ItemStack inSlot = slot.getItem();
            slot.set(carried);
            carried = inSlot;
        }
    }
}
