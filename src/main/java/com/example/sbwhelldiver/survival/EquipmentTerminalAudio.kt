/*
 * Plays the terminal's input and error sounds at the operator's position, in the player sound
 * category at 0.6 volume and normal pitch.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource

/** The terminal's key and error beeps, played at the operator. */
object EquipmentTerminalAudio {
    fun input(player: ServerPlayer) = play(player, "sfx_terminal_input")

    fun error(player: ServerPlayer) = play(player, "sfx_terminal_error")

    private fun play(player: ServerPlayer, id: String) {
        // With a null player argument, no player is left out of hearing it.
        player.level().playSound(null, player.x, player.y, player.z, ModSounds.EVENTS.getValue(id).get(), SoundSource.PLAYERS, 0.6f, 1f)
    }
}
