/*
 * Backpack stratagem item whose client-side extension hands out ShieldPackVisual's item renderer,
 * and which adds a single shield pack line to its tooltip.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.client.ShieldPackVisual
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions
import java.util.function.Consumer

open class ShieldPack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    /**
     * The anonymous extension returns the same shared renderer every time it is asked.
     */
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) = consumer.accept(object : IClientItemExtensions {
        override fun getCustomRenderer(): BlockEntityWithoutLevelRenderer = ShieldPackVisual.itemRenderer
    })

    /**
     * Ignores the stack, level and flag, so every stack shows the same line.
     */
    override fun m_7373_(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip.add(Component.m_237115_("tooltip.sbw_helldiver.shield_pack"))
    }
}
