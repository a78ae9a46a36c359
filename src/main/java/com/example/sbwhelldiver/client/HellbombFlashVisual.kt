/*
 * Keeps a list of recent blast flashes, each stamped with the level's game time and a random spin
 * in degrees.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.network.HellbombBlastPacket
import kotlin.random.Random
import net.minecraft.client.multiplayer.ClientLevel

/** The white flash of a hellbomb blast, fading over FLASH_TICKS. */
object HellbombFlashVisual {
    const val FLASH_TICKS = 12L

    data class Flash(val packet: HellbombBlastPacket, val start: Long, val spin: Float)

    val flashes = mutableListOf<Flash>()

    fun add(world: ClientLevel, packet: HellbombBlastPacket, random: Random) {
        /**
         * Pruning happens only when a flash is added: with FLASH_TICKS at 12, a flash started at
         * tick 100 is dropped once gameTime reaches 113.
         */
        flashes.removeIf { world.gameTime - it.start > FLASH_TICKS }
        flashes += Flash(packet, world.gameTime, random.nextFloat() * 360f)
    }
}
