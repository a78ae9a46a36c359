/*
 * The hover pack item, left open so CurioHoverPack can add curio equipping. It is drawn by
 * HoverPackVisual's renderer and adds only a tooltip line beyond BackpackStratagemItem.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.client.HoverPackVisual
import java.util.function.Consumer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions

/** The hover pack; the backpack key starts a HoverPackFlight. */
open class HoverPack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    /**
     * The renderer is looked up on each call, so the item draws with whatever
     * HoverPackVisual.itemRenderer holds.
     */
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) = consumer.accept(object : IClientItemExtensions {
        override fun getCustomRenderer(): BlockEntityWithoutLevelRenderer = HoverPackVisual.itemRenderer
    })

    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip += Component.translatable("tooltip.sbw_helldiver.hover_pack")
    }
}
