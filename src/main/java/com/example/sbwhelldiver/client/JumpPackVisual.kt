package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.network.JumpPackThrustPacket
import net.minecraft.client.Minecraft

/** The jump pack's exhaust: each thrust report keeps a player's nozzles lit for a moment. */
object JumpPackVisual {
    private val litUntil = mutableMapOf<Int, Long>()
    private val braking = mutableSetOf<Int>()

    fun receive(packet: JumpPackThrustPacket) {
        val level = Minecraft.getInstance().level ?: return
        litUntil[packet.entityId] = level.gameTime + 6
        if (packet.braking) braking += packet.entityId else braking -= packet.entityId
    }

    fun lit(entityId: Int, gameTime: Long) = (litUntil[entityId] ?: 0L) > gameTime

    fun braking(entityId: Int) = entityId in braking
}
