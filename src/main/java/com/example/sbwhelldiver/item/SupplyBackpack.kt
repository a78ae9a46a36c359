/*
 * The supply backpack carries four supply cases. Using one hands the wearer the same supplies a
 * resupply pod carries: the Superb Warfare ammunition boxes that are installed.
 */
package com.example.sbwhelldiver.item

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

open class SupplyBackpack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip += Component.translatable("tooltip.sbw_helldiver.supply_backpack", cases(stack), CASES)
    }

    companion object {
        const val CASES = 4
        private const val KEY = "SupplyCases"
        private val AMMO = listOf("handgun_ammo_box", "rifle_ammo_box", "shotgun_ammo_box", "sniper_ammo_box")

        /** Cases left; a pack never opened is full. */
        fun cases(stack: ItemStack): Int =
            if (stack.tag?.contains(KEY) == true) stack.tag!!.getInt(KEY).coerceIn(0, CASES) else CASES

        /** One case's worth of supplies. */
        fun supplies(): List<ItemStack> = AMMO.mapNotNull { BuiltInRegistries.ITEM.get(ResourceLocation("superbwarfare", it)) }
            .map { ItemStack(it, 2) }

        /** Opens one case into the wearer's inventory; false when the pack is empty. */
        fun useCase(player: ServerPlayer, stack: ItemStack): Boolean {
            val left = cases(stack)
            if (left <= 0) return false
            stack.orCreateTag.putInt(KEY, left - 1)
            supplies().forEach(player.inventory::placeItemBackInInventory)
            player.inventory.setChanged()
            return true
        }
    }
}
