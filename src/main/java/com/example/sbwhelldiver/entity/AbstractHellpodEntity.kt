/*
 * The common life of a delivered hellpod: it falls along HellpodFlight to its landing height,
 * strikes with HellpodImpact, pauses, opens (throwing off its cap) and becomes ACTIVE. While
 * active, a subclass does its work in tickActive; when shouldRetract says so after LIFETIME active
 * ticks the pod retracts and is removed. Damage goes to a health pool; at zero the pod is
 * destroyed. Phase, rest height and cap state are synced and saved, so a pod can also be loaded
 * straight into any phase.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import java.util.UUID
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.protocol.Packet
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.OwnableEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.NetworkHooks

abstract class AbstractHellpodEntity(type: EntityType<*>, level: Level) : Entity(type, level), HellpodDelivery, OwnableEntity {
    enum class Phase { FALLING, IMPACT, DEPLOYING, ACTIVE, RETRACTING, DONE, SPENT }

    /** Scales incoming damage; pods take every hit in full. */
    fun interface DamageModifier {
        fun compute(pod: AbstractHellpodEntity, source: DamageSource, amount: Float): Float
    }

    open val damageModifier = DamageModifier { _, _, amount -> amount }
    open val maxHealth: Float get() = 150f
    var health: Float = 150f
    private var owner: UUID? = null
    private var launch = -1L
    private var arrival = -1L
    private var startY = 0.0
    private var surfaceY = 0.0

    val phase: Phase get() = Phase.entries[f_19804_.m_135370_(PHASE)]
    val phaseStart: Long get() = f_19804_.m_135370_(PHASE_START)
    val restY: Double get() = f_19804_.m_135370_(REST_Y).toDouble()
    val capReleased: Boolean get() = f_19804_.m_135370_(CAP_RELEASED)
    val wreck: Boolean get() = f_19804_.m_135370_(WRECK)
    /** Ticks spent ACTIVE, counting the tick it became active as 1. */
    val activeTicks: Int get() = if (phase == Phase.ACTIVE) (m_9236_().m_46467_() - phaseStart + 1).toInt() else 0

    init {
        health = maxHealth
    }

    override fun m_8097_() {
        f_19804_.m_135372_(PHASE, Phase.FALLING.ordinal)
        f_19804_.m_135372_(PHASE_START, 0L)
        f_19804_.m_135372_(REST_Y, 0f)
        f_19804_.m_135372_(CAP_RELEASED, false)
        f_19804_.m_135372_(WRECK, false)
    }

    override fun getOwnerUUID(): UUID? = owner
    override fun setDeliveryOwner(owner: UUID?) { this.owner = owner }

    override fun scheduleArrival(surfaceY: Double, arrivalGameTime: Long) {
        this.surfaceY = surfaceY
        launch = m_9236_().m_46467_()
        arrival = maxOf(arrivalGameTime, launch + 1)
        startY = m_20186_()
        f_19804_.m_135381_(REST_Y, HellpodDeployment.landingHeight(surfaceY, type.height.toDouble()).toFloat())
        m_20242_(true)
        f_19794_ = true
        enterPhase(Phase.FALLING)
    }

    fun enterPhase(phase: Phase) {
        f_19804_.m_135381_(PHASE, phase.ordinal)
        f_19804_.m_135381_(PHASE_START, m_9236_().m_46467_())
        if (phase == Phase.ACTIVE) onActivated()
    }

    fun setWreck(wreck: Boolean) = f_19804_.m_135381_(WRECK, wreck)

    /** Called once each time the pod becomes ACTIVE. */
    open fun onActivated() {}

    /** One tick of the pod's work while ACTIVE. */
    open fun tickActive() {}

    /** Whether the pod leaves once its active lifetime is over. */
    open fun shouldRetract(): Boolean = true

    /** Takes damage; [send] is false for damage that only updates the display. */
    open fun onHurt(amount: Float, attacker: Entity?, send: Boolean) {
        health = (health - amount).coerceAtLeast(0f)
    }

    /** Breaks the pod: it stays as a wreck until it is removed. */
    open fun destroy() {
        if (m_9236_().f_46443_ || m_213877_()) return
        setWreck(true)
        enterPhase(Phase.DONE)
    }

    override fun m_6469_(source: DamageSource, amount: Float): Boolean {
        if (m_9236_().f_46443_ || m_213877_() || phase == Phase.FALLING || !amount.isFinite() || amount <= 0f || m_6673_(source)) return false
        onHurt(damageModifier.compute(this, source, amount), source.m_7639_(), true)
        if (health <= 0f) destroy()
        return true
    }

    override fun m_6087_() = !m_213877_()
    override fun m_5829_() = phase != Phase.FALLING && !m_213877_()

    override fun m_8119_() {
        super.m_8119_()
        val level = m_9236_() as? ServerLevel ?: return
        val now = level.m_46467_()
        val age = now - phaseStart
        when (phase) {
            Phase.FALLING -> {
                if (arrival < 0L) return
                m_20256_(Vec3.ZERO)
                if (now >= arrival) {
                    m_6034_(m_20185_(), restY, m_20189_())
                    f_19794_ = false
                    HellpodImpact.apply(this, surfaceY)
                    level.m_8767_(ParticleTypes.CLOUD, m_20185_(), m_20186_() + 0.05, m_20189_(), 32, 0.8, 0.12, 0.8, 0.04)
                    enterPhase(Phase.IMPACT)
                } else {
                    m_6034_(m_20185_(), HellpodFlight.height(now.toDouble(), launch, arrival, startY, restY, descentBrakeHeight()), m_20189_())
                }
            }
            Phase.IMPACT -> if (age >= 10) enterPhase(Phase.DEPLOYING)
            Phase.DEPLOYING -> {
                releaseCap(level)
                if (age >= DEPLOY_TICKS) enterPhase(Phase.ACTIVE)
            }
            Phase.ACTIVE -> {
                tickActive()
                if (phase == Phase.ACTIVE && shouldRetract() && activeTicks >= LIFETIME) enterPhase(Phase.RETRACTING)
            }
            Phase.RETRACTING -> if (age >= 60) enterPhase(Phase.DONE)
            Phase.DONE -> if (!wreck || age >= 200) m_146870_()
            Phase.SPENT -> {}
        }
    }

    private fun releaseCap(level: ServerLevel) {
        if (capReleased) return
        val cap = ModEntities.HELLPOD_CAP.get().create(level) ?: return
        cap.ejectFrom(this)
        if (level.addFreshEntity(cap)) f_19804_.m_135381_(CAP_RELEASED, true)
    }

    override fun m_5654_(): Packet<ClientGamePacketListener> = NetworkHooks.getEntitySpawningPacket(this)

    override fun m_7380_(tag: CompoundTag) {
        tag.m_128405_("HellpodPhase", phase.ordinal)
        tag.m_128356_("HellpodPhaseStart", phaseStart)
        tag.m_128347_("HellpodRestY", restY)
        tag.m_128379_("HellpodCapReleased", capReleased)
        tag.m_128350_("HellpodHealth", health)
        tag.m_128356_("HellpodLaunch", launch)
        tag.m_128356_("HellpodArrival", arrival)
        tag.m_128347_("HellpodStartY", startY)
        tag.m_128347_("HellpodSurfaceY", surfaceY)
        owner?.let { tag.m_128362_("Owner", it) }
    }

    override fun m_7378_(tag: CompoundTag) {
        f_19804_.m_135381_(PHASE, tag.m_128451_("HellpodPhase").coerceIn(0, Phase.entries.size - 1))
        f_19804_.m_135381_(PHASE_START, tag.m_128454_("HellpodPhaseStart"))
        f_19804_.m_135381_(REST_Y, tag.m_128459_("HellpodRestY").toFloat())
        f_19804_.m_135381_(CAP_RELEASED, tag.m_128471_("HellpodCapReleased"))
        health = if (tag.m_128441_("HellpodHealth")) tag.m_128457_("HellpodHealth") else maxHealth
        launch = if (tag.m_128441_("HellpodLaunch")) tag.m_128454_("HellpodLaunch") else -1L
        arrival = if (tag.m_128441_("HellpodArrival")) tag.m_128454_("HellpodArrival") else -1L
        startY = tag.m_128459_("HellpodStartY")
        surfaceY = tag.m_128459_("HellpodSurfaceY")
        owner = if (tag.m_128403_("Owner")) tag.m_128342_("Owner") else null
        f_19794_ = phase == Phase.FALLING
        m_20242_(phase == Phase.FALLING)
    }

    companion object {
        const val DEPLOY_TICKS = 24
        /** Active ticks before a retracting pod leaves: two minutes. */
        const val LIFETIME = 2400

        private val PHASE = SynchedEntityData.m_135353_(AbstractHellpodEntity::class.java, EntityDataSerializers.f_135028_)
        private val PHASE_START = SynchedEntityData.m_135353_(AbstractHellpodEntity::class.java, EntityDataSerializers.f_244073_)
        private val REST_Y = SynchedEntityData.m_135353_(AbstractHellpodEntity::class.java, EntityDataSerializers.f_135029_)
        private val CAP_RELEASED = SynchedEntityData.m_135353_(AbstractHellpodEntity::class.java, EntityDataSerializers.f_135035_)
        private val WRECK = SynchedEntityData.m_135353_(AbstractHellpodEntity::class.java, EntityDataSerializers.f_135035_)

        /** Height above its landing at which a falling pod starts braking. */
        fun descentBrakeHeight(): Double = 16.0
    }
}
