/*
 * A Curios variant of SupplyBackpack that can be equipped from use.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.type.capability.ICurioItem

internal class CurioSupplyBackpack(properties: Item.Properties) : SupplyBackpack(properties), ICurioItem {
    override fun canEquipFromUse(slotContext: SlotContext, stack: ItemStack): Boolean = true
}
