package com.example.sbwhelldiver.item

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player

/** Finds the hand that holds a handheld shield; the main hand is asked first. */
object HandheldShields {
    fun hand(player: Player): InteractionHand? = InteractionHand.entries.firstOrNull {
        val item = player.getItemInHand(it).item
        item is BallisticShieldItem || item is DirectionalShieldItem
    }
}
