/*
 * The hellpod a player drops in. The player rides it down from the sky and may steer it sideways
 * while it falls (DropSteerPacket); on landing it lets the player out and leaves.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.Heightmap

class PlayerHellpodEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    private var forward = 0
    private var left = 0

    /** Steering from the rider's keys, each -1, 0 or 1. */
    fun steer(forward: Int, left: Int) {
        this.forward = forward.coerceIn(-1, 1)
        this.left = left.coerceIn(-1, 1)
    }

    override fun m_8119_() {
        if (phase == Phase.FALLING && (forward != 0 || left != 0)) {
            val yaw = Math.toRadians((firstPassenger?.yRot ?: yRot).toDouble())
            val dx = (left * Math.cos(yaw) - forward * Math.sin(yaw)) * STEER_SPEED
            val dz = (forward * Math.cos(yaw) + left * Math.sin(yaw)) * STEER_SPEED
            setPos(x + dx, y, z + dz)
        }
        super.m_8119_()
    }

    override fun tickActive() {
        ejectPassengers()
        enterPhase(Phase.RETRACTING)
    }

    companion object {
        const val STEER_SPEED = 0.3
        const val FALL_TICKS = 100L

        /** Puts the player in a pod high above where they stand and starts the drop. */
        fun drop(player: ServerPlayer): PlayerHellpodEntity? {
            val level = player.serverLevel()
            val pod = com.example.sbwhelldiver.init.ModEntities.PLAYER_HELLPOD.get().create(level) ?: return null
            val surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.blockX, player.blockZ).toDouble()
            pod.moveTo(player.x, HellpodDeployment.spawnHeight(surface), player.z, player.yRot, 0f)
            pod.setDeliveryOwner(player.uuid)
            pod.scheduleArrival(surface, level.gameTime + FALL_TICKS)
            if (!level.addFreshEntity(pod)) return null
            player.startRiding(pod)
            return pod
        }
    }
}
