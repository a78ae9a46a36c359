/*
 * The held directional shield item, drawn by DirectionalShieldVisual's renderer. Use starts only
 * when DirectionalShield.canUseByHand allows it, then runs with the block animation until
 * released, and the tooltip shows the shield's current health against its capacity.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.client.DirectionalShieldVisual
import java.util.function.Consumer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.UseAnim
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions

/** The held directional shield: using it with no gun in hand raises it for as long as use is held. */
class DirectionalShieldItem(properties: Item.Properties) : Item(properties) {
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(object : IClientItemExtensions {
            override fun getCustomRenderer(): BlockEntityWithoutLevelRenderer = DirectionalShieldVisual.itemRenderer
        })
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // Pass leaves the stack unused, so other use handling, such as the other hand, can still
        // act.
        if (!DirectionalShield.canUseByHand(player, hand)) return InteractionResultHolder.pass(stack)
        player.startUsingItem(hand)
        return InteractionResultHolder.consume(stack)
    }

    /**
     * 72000 ticks is an hour at 20 ticks a second, so the shield stays raised until use is let go.
     */
    override fun getUseDuration(stack: ItemStack) = 72000

    override fun getUseAnimation(stack: ItemStack) = UseAnim.BLOCK

    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        // Without a level there is no game time, so the tooltip shows full CAPACITY instead of the
        // stored charge.
        val health = level?.let { DirectionalShield.charge(stack).health(it.gameTime) } ?: DirectionalShield.CAPACITY
        // toInt truncates, so a health of 12.7 shows as 12.
        tooltip += Component.translatable("tooltip.sbw_helldiver.directional_shield", health.toInt(), DirectionalShield.CAPACITY.toInt())
    }
}
