/*
 * A Curios variant of HellbombBackpack that can be equipped from use and cannot be unequipped
 * while armed(stack) is true.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.type.capability.ICurioItem

internal class CurioHellbombBackpack(properties: Item.Properties) : HellbombBackpack(properties), ICurioItem {
    override fun canEquipFromUse(slotContext: SlotContext, stack: ItemStack): Boolean = true
    override fun canUnequip(slotContext: SlotContext, stack: ItemStack): Boolean = !armed(stack)
}
