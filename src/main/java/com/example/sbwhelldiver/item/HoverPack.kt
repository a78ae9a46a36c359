package com.example.sbwhelldiver.item

import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

/** The hover pack; the backpack key starts a HoverPackFlight. */
open class HoverPack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip += Component.translatable("tooltip.sbw_helldiver.hover_pack")
    }
}
