/*
 * The tesla tower emplacement. While active it picks the nearest hostile within RANGE as its
 * primary target, charges on its TeslaClock and, on each discharge, sends a TeslaArc through the
 * target and its neighbours.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

class TeslaTowerEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    private val clock = TeslaClock()

    /** A primary target: a living hostile within RANGE of the tower, never a player. */
    fun validTarget(entity: LivingEntity): Boolean =
        entity.isAlive && entity !is ServerPlayer && entity !is net.minecraft.world.entity.player.Player &&
            entity.distanceToSqr(this) <= RANGE * RANGE && CombatHostility.isHostileTo(entity, ownerUUID?.let { level().getPlayerByUUID(it) })

    override fun tickActive() {
        val target = level().getEntitiesOfClass(LivingEntity::class.java, boundingBox.inflate(RANGE)) { validTarget(it) }
            .minByOrNull { it.distanceToSqr(this) }
        if (clock.advance(target != null) && target != null) TeslaArc.discharge(this, TeslaArc.chain(this, target))
    }

    override fun m_7380_(tag: CompoundTag) {
        super.m_7380_(tag)
        clock.save(tag)
    }

    override fun m_7378_(tag: CompoundTag) {
        super.m_7378_(tag)
        clock.restore(tag)
    }

    companion object {
        const val RANGE = 20.0
    }
}
