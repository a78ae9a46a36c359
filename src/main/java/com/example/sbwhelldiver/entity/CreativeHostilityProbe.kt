package com.example.sbwhelldiver.entity

import net.minecraft.server.level.ServerPlayer

/**
 * Mobs never attack a creative player, so asking whether a mob is hostile to one would always say
 * no. The probe answers as if the player were attackable, then restores the player.
 */
object CreativeHostilityProbe {
    fun test(player: ServerPlayer, check: () -> Boolean): Boolean {
        val abilities = player.abilities
        val invulnerable = abilities.invulnerable
        abilities.invulnerable = false
        try {
            return check()
        } finally {
            abilities.invulnerable = invulnerable
        }
    }
}
