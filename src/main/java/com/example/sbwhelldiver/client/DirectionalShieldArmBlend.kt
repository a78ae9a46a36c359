/*
 * Blends a first-person arm between its own carrier pose and an arm pose sampled from a gun
 * renderer, once per render frame. begin snapshots the pose stack as a hand basis and computes an
 * eased blend weight. The gun renderers then call replaceTaczArm or replaceSuperbArm, which record
 * the gun's arm matrix relative to that basis and report whether the native arm draw is replaced.
 * apply later moves the carrier arm toward that sample, and end discards the frame. Object-level
 * fields carry the weight and the last reload pose across frames, so transitions ease over time
 * instead of snapping.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.item.Item
import org.joml.Matrix3f
import org.joml.Matrix4f
import org.joml.Quaternionf
import org.joml.Vector3f

object DirectionalShieldArmBlend {
    /**
     * Ticks for a full 0-to-1 weight change; with one tick elapsed the step is 1 / 4 = 0.25.
     */
    private const val TRANSITION_TICKS = 4.0

    private var frame: Frame? = null
    private var lastPlayer: LocalPlayer? = null
    private var lastTime = Double.NaN
    private var lastGun: Item? = null
    private var lastSlot = -1
    private var weight = 0f
    /**
     * Latched by a RETURN reload phase and held through HANDLING until IDLE, so handling after the
     * return does not pull the arm back in.
     */
    private var returning = false
    /**
     * Last arm sample taken while following a reload; once the blend target drops, it is replayed
     * so the arm eases back from where the reload left it.
     */
    private var lastReloadPose: ArmPose? = null

    enum class ReloadPhase {
        IDLE,
        HANDLING,
        RETURN,
    }

    @JvmStatic
    fun begin(player: LocalPlayer, partial: Float, pose: PoseStack) {
        frame = null
        val ballistic = BallisticShieldVisual.ballisticInspect
        // Without the directional blend, tracking is cleared and only a ballistic inspect gets a
        // frame, using its gunArm value directly as the weight; a basis is captured only for
        // weights strictly between 0 and 1.
        if (!BallisticShieldVisual.blendsDirectionalGunArm(player)) {
            lastPlayer = null
            lastGun = null
            lastReloadPose = null
            if (ballistic != null) {
                val w = ballistic.gunArm
                val basis = if (w > 0f && w < 1f) HandBasis(pose) else null
                frame = Frame(player, w, basis, true, false, null)
            }
            return
        }

        val now = player.level().gameTime.toDouble() + partial
        val gun = player.mainHandItem.item
        val slot = player.inventory.selected
        // A new player, item or slot, or a clock that went backwards, snaps the weight instead of
        // easing it.
        val reset = player !== lastPlayer || gun !== lastGun || slot != lastSlot || now < lastTime
        if (reset) {
            returning = false
            lastReloadPose = null
        }

        val sprinting = player.isSprinting
        val reloadPhase = DirectionalShieldVisual.reloadArmPhase(player, partial)
        when (reloadPhase) {
            ReloadPhase.HANDLING -> {}
            ReloadPhase.RETURN -> returning = true
            ReloadPhase.IDLE -> returning = false
        }
        val reload = reloadPhase == ReloadPhase.HANDLING && !returning
        val inspect = BallisticShieldVisual.directionalInspect(player)
        val target = inspect || sprinting || reload
        if (reset) {
            weight = if (target) 1f else 0f
        } else {
            // Elapsed time is capped at 2 ticks, so one frame moves the weight by at most 0.5; for
            // example, 0.5 ticks gives a step of 0.125.
            val step = (minOf(now - lastTime, 2.0) / TRANSITION_TICKS).toFloat()
            weight = (weight + if (target) step else -step).coerceIn(0f, 1f)
        }
        lastPlayer = player
        lastGun = gun
        lastSlot = slot
        lastTime = now
        // The stored reload pose is dropped once fully blended out, or when sprinting or
        // inspecting now holds the arm.
        if (weight == 0f || (target && !reload)) lastReloadPose = null

        // Smoothstep easing of the linear blend weight
        val eased = weight * weight * (3f - 2f * weight)
        // The frozen reload pose drives the arm only when nothing else targets it; after easing, a
        // weight of 0.25 becomes 0.0625 * 2.5 = 0.15625.
        val returnPose = if (target) null else lastReloadPose
        // A basis is captured whenever a sample will be blended; without one, apply does nothing.
        val captureBasis = reload || returnPose != null || eased > 0f && eased < 1f
        frame = Frame(
            player = player,
            weight = eased,
            basis = if (captureBasis) HandBasis(pose) else null,
            hideMissingNativeArm = sprinting || inspect,
            followsReload = reload,
            returnPose = returnPose,
        )
    }

    @JvmStatic
    fun end() {
        frame = null
    }

    @JvmStatic
    fun taczPass(player: LocalPlayer, active: Boolean) {
        // Ignored when there is no frame or it belongs to another player.
        frame?.takeIf { it.player === player }?.taczPass = active
    }

    @JvmStatic
    fun replaceTaczArm(player: LocalPlayer, pose: PoseStack): Boolean {
        val current = frame ?: return false
        if (current.player !== player || !current.taczPass) return false
        // Matrices from this path are marked as not including the arm pivot, unlike
        // replaceSuperbArm.
        return replaceNativeArm(current, pose.last().pose(), false)
    }

    @JvmStatic
    fun drawsNativeTaczArm(player: LocalPlayer): Boolean {
        val current = frame ?: return false
        return current.player === player && current.taczPass && current.nativeArmDrawn
    }

    internal fun replaceSuperbArm(player: LocalPlayer, arm: Matrix4f): Boolean {
        val current = frame ?: return false
        if (current.player !== player) return false
        return replaceNativeArm(current, arm, true)
    }

    /**
     * Returns true when the caller should skip its native arm, and false at full weight, where the
     * native arm is drawn and flagged for useNativeArmOnly and drawsNativeTaczArm.
     */
    private fun replaceNativeArm(current: Frame, arm: Matrix4f, includesArmPivot: Boolean): Boolean {
        // While a stored reload pose is replayed, new samples are ignored and the native arm stays
        // suppressed.
        if (current.returnPose != null) return true

        current.basis?.let {
            // Stores the arm relative to the basis captured in begin, so apply can reattach it to
            // that same basis.
            val gunArm = Matrix4f(it.inverse).mul(arm)
            val sampledPose = ArmPose(gunArm, includesArmPivot)
            current.gunArm = sampledPose
            if (current.followsReload) lastReloadPose = sampledPose
        }
        if (current.weight >= 1f) {
            current.nativeArmDrawn = true
            return false
        }
        return true
    }

    internal fun useNativeArmOnly(player: LocalPlayer): Boolean {
        val current = frame ?: return false
        if (current.player !== player) return false
        // At full weight, a frame that hides a missing native arm also counts, even if no native
        // arm was drawn.
        return current.nativeArmDrawn || current.hideMissingNativeArm && current.weight >= 1f
    }

    internal fun apply(player: LocalPlayer, pose: PoseStack, arm: ModelPart) {
        val current = frame ?: return
        if (current.player !== player || current.weight <= 0f) return
        val basis = current.basis ?: return
        val sampledGun = current.gunArm ?: return
        val gunArm = Matrix4f(sampledGun.matrix)
        if (sampledGun.includesArmPivot) {
            // Undo the arm's own pivot so the sample lines up with the carrier pose
            val pivot = arm.initialPose
            // The pivot is in model pixels and is divided by 16 to match the pose's block units.
            gunArm.translate(-pivot.x / 16f, -pivot.y / 16f, -pivot.z / 16f)
        }

        // The carrier arm's current transform, expressed in the same basis as the sample.
        val relative = Matrix4f(basis.inverse).mul(pose.last().pose())
        // Translation and scale are interpolated linearly and rotation is slerped by weight, so
        // weight 0 keeps the carrier pose and weight 1 takes the sample.
        val position = relative.getTranslation(Vector3f()).lerp(gunArm.getTranslation(Vector3f()), current.weight)
        val rotation = relative.getUnnormalizedRotation(Quaternionf()).normalize()
            .slerp(gunArm.getUnnormalizedRotation(Quaternionf()).normalize(), current.weight)
        val scale = relative.getScale(Vector3f()).lerp(gunArm.getScale(Vector3f()), current.weight)

        // The top of the stack is reset to the basis before the blended transform is applied on
        // top of it.
        pose.last().pose().set(basis.view)
        pose.last().normal().set(basis.normal)
        pose.translate(position.x, position.y, position.z)
        pose.mulPose(rotation)
        pose.scale(scale.x, scale.y, scale.z)
    }

    /**
     * Copies of the pose stack top taken in begin, so later pushes do not change them.
     */
    private class HandBasis(pose: PoseStack) {
        val view = Matrix4f(pose.last().pose())
        val normal = Matrix3f(pose.last().normal())
        val inverse = Matrix4f(view).invert()
    }

    private class Frame(
        val player: LocalPlayer,
        val weight: Float,
        val basis: HandBasis?,
        val hideMissingNativeArm: Boolean,
        val followsReload: Boolean,
        val returnPose: ArmPose?,
    ) {
        var taczPass = false
        /**
         * Starts at the replayed reload pose, so apply can use it without a new sample.
         */
        var gunArm: ArmPose? = returnPose
        var nativeArmDrawn = false
    }

    private class ArmPose(
        val matrix: Matrix4f,
        val includesArmPivot: Boolean,
    )
}
