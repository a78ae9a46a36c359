/*
 * Names which slot a menu's item lives in, so a menu can find that stack again on either side.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/** Where a menu's item lives: a hand or the item's utility curio slot. */
enum class ItemSource {
    MAIN_HAND,
    OFF_HAND,
    CURIO;

    fun stack(player: Player, slot: UtilitySlot): ItemStack = when (this) {
        MAIN_HAND -> player.getItemInHand(InteractionHand.MAIN_HAND)
        OFF_HAND -> player.getItemInHand(InteractionHand.OFF_HAND)
        // An empty curio slot gives EMPTY, so a menu's item-type check fails instead of seeing
        // null.
        CURIO -> slot.equipped(player) ?: ItemStack.EMPTY
    }

    companion object {
        /**
         * Any hand other than the main hand maps to OFF_HAND.
         */
        fun of(hand: InteractionHand) = if (hand == InteractionHand.MAIN_HAND) MAIN_HAND else OFF_HAND
    }
}
