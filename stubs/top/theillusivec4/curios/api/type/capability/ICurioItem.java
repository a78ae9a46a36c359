// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default void curioTick(SlotContext slotContext, ItemStack stack) {}
    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return false; }
    default boolean canUnequip(SlotContext slotContext, ItemStack stack) { return true; }
}
