/*
 * The jump pack item, left open so CurioJumpPack can extend it; beyond BackpackStratagemItem it
 * only adds its tooltip line.
 */
package com.example.sbwhelldiver.item

import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

/** The jump pack; the backpack key launches it through JumpPackFlight. */
open class JumpPack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip += Component.translatable("tooltip.sbw_helldiver.jump_pack")
    }
}
