/*
 * Drives an anti-tank emplacement built on the heavy machine gun emplacement. A synced tick
 * counter lowers the optic while the emplacement is active and has an operator, and raises it
 * otherwise. The server steps that counter each tick, and clients interpolate it into a smoothed
 * optic pitch. While the client is aiming, the camera sits behind the gun and is pulled in front
 * of any blocking geometry, and camera rotation adds a recoil kick for each shot. Each shot spawns
 * one shell from barrel 0 along the base class's firing direction.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.client.HmgClient
import com.example.sbwhelldiver.init.ModEntities
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.Mth
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec2
import net.minecraft.world.phys.Vec3

/**
 * Anti-tank variant of [HmgEmplacementEntity]: fires a single shell per shot and lowers its
 * optic from a stowed pitch while the emplacement is active and manned.
 */
class AntiTankEmplacementEntity(type: EntityType<*>, level: Level) : HmgEmplacementEntity(type, level) {
    /**
     * Counter value from the start of the current tick, kept locally so opticPitchDegrees can
     * interpolate between the last two values.
     */
    private var previousOpticProgress = 0

    val opticLowerTicks get() = f_19804_.m_135370_(OPTIC_PROGRESS)

    /**
     * Registers the optic counter at 0, meaning fully stowed, alongside the base class's synced
     * data.
     */
    override fun m_8097_() {
        super.m_8097_()
        f_19804_.m_135372_(OPTIC_PROGRESS, 0)
    }

    override fun m_8119_() {
        // Captured before the base tick and before the server update, so on both sides it holds
        // last tick's value.
        previousOpticProgress = opticLowerTicks
        super.m_8119_()
        if (!m_9236_().f_46443_) {
            // Steps one tick toward lowered when manned and active, otherwise one tick back,
            // clamped to 0..OPTIC_LOWER_TICKS. Only the server writes the value and clients see
            // the synced result, so fully lowering or raising takes 6 ticks.
            val shouldLower = phase == AbstractHellpodEntity.Phase.ACTIVE && getOperator() != null
            f_19804_.m_135381_(OPTIC_PROGRESS, (opticLowerTicks + if (shouldLower) 1 else -1).coerceIn(0, OPTIC_LOWER_TICKS))
        }
    }

    fun opticPitchDegrees(partialTick: Float = 1f): Float {
        // Linear interpolation between the last and current tick counts by partialTick, then
        // scaled to the 0..1 range.
        val progress = Mth.m_14179_(partialTick, previousOpticProgress.toFloat(), opticLowerTicks.toFloat()) / OPTIC_LOWER_TICKS
        val eased = progress.coerceIn(0f, 1f)
        // Smoothstep easing: at 3 of 6 ticks progress is 0.5, smooth is 0.5 and the pitch is about
        // 40.13 degrees. At 0 ticks the optic is at OPTIC_STOWED_PITCH, and at 6 it is at 0.
        val smooth = eased * eased * (3f - 2f * eased)
        return OPTIC_STOWED_PITCH * (1f - smooth)
    }

    override val needsFirstMountLevelling: Boolean
        get() = false

    override val ergonomics: Double get() = 32.5
    override val mechanicalErgonomics: Double get() = 32.5

    /**
     * Always barrel 0, matching the muzzlePosition(0) and firingDirection(0) used in fireRound.
     */
    override val nextBarrel: Int get() = 0

    override val verticalAimKick: Float get() = 4.5f
    override val maximumAimKick: Float get() = 4.75f

    override val singleShotAimRecoil: Boolean get() = true

    override val aimSpeedMultiplier: Double get() = 0.65

    override val minimumClosingSpeed get() = 15.0

    override val horizontalAimKick: Double get() = 0.28

    val mechanicalFeedAge: Int get() = reloadAge
    val isMechanicallyFeeding: Boolean get() = isFeeding

    override val aimZoom: Double get() = 4.0

    override val weaponPivot get() = Vec3(0.0298997853, 1.415645339, -0.160337929)
    override val operatorOffset get() = Vec3(1.2115366, 0.059375, -0.9247971)

    override fun getCameraPosition(partialTicks: Float, renderViewEntity: Player, zoom: Boolean, isFirstPersonView: Boolean): Vec3 {
        if (m_9236_().f_46443_ && HmgClient.aiming()) {
            // Pull the aiming camera behind the gun, stopping short of any block in the way.
            val yawRadians = Math.toRadians(renderViewEntity.m_5675_(partialTicks).toDouble())
            val distance = 1.85
            val headHeightOffset = weaponPivot.f_82480_ + 0.5
            val proposed = Vec3(
                sin(yawRadians) * distance,
                headHeightOffset,
                -cos(yawRadians) * distance,
            )
            val pivot = m_20182_().m_82520_(0.0, headHeightOffset, 0.0)
            val target = m_20182_().m_82549_(proposed)
            val blockHit = m_9236_().m_45547_(
                ClipContext(
                    pivot,
                    target,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    renderViewEntity,
                ),
            )
            // With nothing in the way, the camera sits at the full offset.
            if (blockHit.m_6662_() == HitResult.Type.MISS) {
                return target
            }
            // Stops 0.12 short of the hit point and never closer than 0.05 to the pivot: a wall
            // hit 1.0 from the pivot puts the camera 0.88 along the pivot-to-target direction.
            val safeDistance = (pivot.m_82554_(blockHit.m_82450_()) - 0.12).coerceAtLeast(0.05)
            val direction = target.m_82546_(pivot).m_82541_()
            return pivot.m_82549_(direction.m_82490_(safeDistance))
        }
        return super.getCameraPosition(partialTicks, renderViewEntity, zoom, isFirstPersonView)
    }

    override fun getCameraRotation(
        partialTicks: Float,
        renderViewEntity: Player,
        zoom: Boolean,
        isFirstPersonView: Boolean,
    ): Vec2 {
        val fallback = super.getCameraRotation(partialTicks, renderViewEntity, zoom, isFirstPersonView)
        // Recoil applies only to the operator's own view, only while active, and only after at
        // least one shot; everyone else gets the base rotation unchanged.
        if (getOperator() !== renderViewEntity || phase != AbstractHellpodEntity.Phase.ACTIVE || shotSerial <= 0) {
            return fallback
        }
        val age = shotAgeSeconds(partialTicks)
        // Seeded per emplacement and shot so the sideways kick stays the same for every frame of a shot.
        val horizontal = EmplacementAimMath.shotHorizontal(f_19820_.leastSignificantBits, shotSerial, 0.16)
        val kick = EmplacementRecoil.cameraKick(age, horizontal)
        // Yaw kick is added freely, but pitch is clamped to ±89.9 so the combined view never
        // reaches straight up or down.
        return Vec2(
            fallback.f_82470_ + kick.f_82470_,
            (fallback.f_82471_ + kick.f_82471_).coerceIn(-89.9f, 89.9f),
        )
    }

    override val waitForManualDismount: Boolean get() = true
    override fun shouldRiderSit() = true

    override fun fireRound(
        level: ServerLevel,
        player: Player,
    ): Boolean {
        // Server-side only.
        val shell = ModEntities.ANTI_TANK_EMPLACEMENT_SHELL.get().m_20615_(level) ?: return false
        val direction = firingDirection(0)
        // The shell takes the shooter as owner, starts at barrel 0's muzzle and is launched along
        // the firing direction at speed 14 with no spread. A light custom gravity of 0.01 gives it
        // a shallow arc. The method returns whether the level accepted the new entity, and false
        // if the shell could not be created.
        shell.m_5602_(player)
        shell.m_146884_(muzzlePosition(0))
        shell.setCustomGravity(0.01f)
        shell.m_6686_(
            direction.f_82479_,
            direction.f_82480_,
            direction.f_82481_,
            14f,
            0f,
        )
        return level.m_7967_(shell)
    }

    companion object {
        /**
         * Optic pitch in degrees when fully raised; the pitch eases from this value down to 0 as
         * the counter fills.
         */
        const val OPTIC_STOWED_PITCH = 80.26107f
        const val OPTIC_LOWER_TICKS = 6

        // Ticks the optic has spent lowering, from 0 up to OPTIC_LOWER_TICKS.
        private val OPTIC_PROGRESS = SynchedEntityData.m_135353_(AntiTankEmplacementEntity::class.java, EntityDataSerializers.f_135028_)
    }
}
