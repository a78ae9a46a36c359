/*
 * Item for the ballistic shield, built on BallisticShield's rules. Hand use depends on
 * canUseByHand, and sneaking with a free chest slot and no backpack falls back to the parent's
 * behaviour. Otherwise it starts a long block use. The durability bar and tooltip show the
 * remaining pool rather than vanilla damage.
 */
package com.example.sbwhelldiver.item

import java.util.function.Consumer
import kotlin.math.ceil
import kotlin.math.roundToInt

import net.minecraft.ChatFormatting
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.network.chat.Component
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.UseAnim
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions

import com.example.sbwhelldiver.client.BallisticShieldVisual

class BallisticShieldItem(properties: Item.Properties) : BackpackStratagemItem(properties) {

    /**
     * Supplies BallisticShieldVisual's renderer for drawing the item on the client.
     */
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(object : IClientItemExtensions {
            override fun getCustomRenderer(): BlockEntityWithoutLevelRenderer = BallisticShieldVisual.itemRenderer
        })
    }

    override fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        // Passing lets the other hand or vanilla handling act instead.
        if (!BallisticShield.canUseByHand(player, hand)) return InteractionResultHolder.m_19098_(stack)
        // Sneaking with an empty chest slot and no backpack equipped defers to the parent item,
        // instead of raising the shield.
        if (player.m_6144_() && player.m_6844_(EquipmentSlot.CHEST).m_41619_() &&
                StratagemBackpacks.equipped(player) == null) {
            return super.m_7203_(level, player, hand)
        }
        player.m_6672_(hand)
        return InteractionResultHolder.m_19096_(stack)
    }

    /**
     * Use length high enough that holding the button keeps the shield up.
     */
    override fun m_8105_(stack: ItemStack) = 72000

    override fun m_6164_(stack: ItemStack) = UseAnim.BLOCK

    /**
     * Bar hidden only while the pool is full.
     */
    override fun m_142522_(stack: ItemStack) = BallisticShield.remaining(stack) < BallisticShield.CAPACITY

    /**
     * Scales the pool to the 13-pixel bar; 80 of 160 gives 6.5, which rounds to 7.
     */
    override fun m_142158_(stack: ItemStack) =
        (13f * BallisticShield.remaining(stack) / BallisticShield.CAPACITY).roundToInt()

    /**
     * Hue runs from one third when full down to 0 when empty, at full saturation and brightness.
     */
    override fun m_142159_(stack: ItemStack) =
        Mth.m_14169_(BallisticShield.remaining(stack) / BallisticShield.CAPACITY / 3f, 1f, 1f)

    override fun m_7373_(
        stack: ItemStack,
        level: Level?,
        tooltip: MutableList<Component>,
        flag: TooltipFlag,
    ) {
        // Remaining is rounded up, so 12.2 shows as 13 and a shield with any pool left never reads
        // 0.
        tooltip += Component.m_237110_(
            "tooltip.sbw_helldiver.ballistic_shield",
            ceil(BallisticShield.remaining(stack)).toInt(),
            BallisticShield.CAPACITY.toInt(),
        ).m_130940_(ChatFormatting.GRAY)
        tooltip += Component.m_237115_("tooltip.sbw_helldiver.ballistic_shield.back")
            .m_130940_(ChatFormatting.GRAY)
    }
}
