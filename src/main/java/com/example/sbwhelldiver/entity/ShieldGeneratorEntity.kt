/*
 * The shield generator emplacement: while active it holds a dome of RADIUS around its centre.
 * The dome soaks up to CAPACITY damage from shots and blasts that reach it from outside; hits
 * stop its recovery for RECHARGE_DELAY ticks, after which it regains RECHARGE_PER_TICK a tick.
 * An empty dome goes down until it has recovered.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class ShieldGeneratorEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    private var rechargeAt = 0L

    val shieldHealth: Float get() = f_19804_.m_135370_(SHIELD)
    val shieldOnline: Boolean get() = phase == Phase.ACTIVE && shieldHealth > 0f

    override fun m_8097_() {
        super.m_8097_()
        f_19804_.m_135372_(SHIELD, CAPACITY)
    }

    /** The dome's centre: the generator's emitter, a block and a half above its base. */
    fun shieldCenter(): Vec3 = position().add(0.0, 1.5, 0.0)

    /** Takes damage at a point of the dome; false when the dome is down. */
    fun absorb(damage: Float, point: Vec3): Boolean {
        if (!shieldOnline || !damage.isFinite() || damage < 0f) return false
        f_19804_.m_135381_(SHIELD, (shieldHealth - damage).coerceAtLeast(0f))
        rechargeAt = level().gameTime + RECHARGE_DELAY
        return true
    }

    override fun tickActive() {
        if (level().gameTime >= rechargeAt && shieldHealth < CAPACITY) {
            f_19804_.m_135381_(SHIELD, (shieldHealth + RECHARGE_PER_TICK).coerceAtMost(CAPACITY))
        }
    }

    override fun m_7380_(tag: CompoundTag) {
        super.m_7380_(tag)
        tag.putFloat("ShieldHealth", shieldHealth)
        tag.putLong("ShieldRechargeAt", rechargeAt)
    }

    override fun m_7378_(tag: CompoundTag) {
        super.m_7378_(tag)
        f_19804_.m_135381_(SHIELD, if (tag.contains("ShieldHealth")) tag.getFloat("ShieldHealth") else CAPACITY)
        rechargeAt = tag.getLong("ShieldRechargeAt")
    }

    companion object {
        const val RADIUS = 15.0
        const val CAPACITY = 1000f
        const val RECHARGE_DELAY = 100L
        const val RECHARGE_PER_TICK = 5f

        private val SHIELD = SynchedEntityData.defineId(ShieldGeneratorEntity::class.java, EntityDataSerializers.FLOAT)
    }
}
