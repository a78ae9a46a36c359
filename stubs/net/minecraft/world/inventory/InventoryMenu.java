// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int i = 0; i < inventory.items.size(); i++) addSlot(new Slot(inventory, i, 0, 0));
        // The chest armour slot, after the main slots: it takes only what the item lets be equipped there.
        addSlot(new Slot(inventory, 0, 0, 0) {
            @Override public ItemStack getItem() { return inventory.player.getItemBySlot(EquipmentSlot.CHEST); }
            @Override public void set(ItemStack stack) { inventory.player.setItemSlot(EquipmentSlot.CHEST, stack); }
            @Override public boolean mayPlace(ItemStack stack) { return stack.getItem().canEquip(stack, EquipmentSlot.CHEST, inventory.player); }
        });
    }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
