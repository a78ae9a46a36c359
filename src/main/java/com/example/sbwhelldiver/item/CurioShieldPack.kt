/*
 * A Curios variant of ShieldPack whose only change is that canEquipFromUse returns true for every
 * stack.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.type.capability.ICurioItem

internal class CurioShieldPack(properties: Item.Properties) : ShieldPack(properties), ICurioItem {
    override fun canEquipFromUse(slotContext: SlotContext, stack: ItemStack): Boolean = true
}
