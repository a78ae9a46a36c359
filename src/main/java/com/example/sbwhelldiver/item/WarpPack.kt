/*
 * The warp pack item, left open so CurioWarpPack can extend it; its tooltip shows the energy
 * WarpPackFlight reports.
 */
package com.example.sbwhelldiver.item

import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

/** The warp pack; the backpack key warps the wearer through WarpPackFlight. */
open class WarpPack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        // With no level, the game time passed to WarpPackFlight.energy is null.
        tooltip += Component.translatable("tooltip.sbw_helldiver.warp_pack", WarpPackFlight.energy(stack, level?.gameTime))
    }
}
