/*
 * Coordinates a gun inspect with a shield held in the offhand, keeping one Inspection at a time in
 * a shared field. A directional shield lets the inspect run at once and records which tracks it
 * starts, while a ballistic shield holds the inspect back, replays it after PREPARE_TICKS and then
 * spends PREPARE_TICKS lowering again. defer is called first, then started once the inspect has
 * begun, and tick every frame. current() drops the state whenever the player, slot, shield or gun
 * changes.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.DirectionalShield
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.animation.ObjectAnimationRunner
import com.tacz.guns.api.client.animation.statemachine.AnimationStateMachine
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext
import com.tacz.guns.client.gameplay.LocalPlayerInspect
import com.tacz.guns.client.resource.GunDisplayInstance
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import kotlin.jvm.JvmStatic

/**
 * Tracks a TACZ inspect started by the local player while a directional or ballistic shield is
 * held in the offhand.
 *
 * A directional shield records the animation tracks the inspect starts and holds the state while
 * they play. A ballistic shield defers the inspect until the shield is stowed, then lowers it
 * again after the inspect ends.
 */
object TaczShieldInspect {
    /**
     * Eased 0..1 progress values: stowed for moving the shield away, gunArm for raising the gun
     * arm.
     */
    data class BallisticPose(val stowed: Float, val gunArm: Float)

    // Ticks of the ballistic shield timeline: stowing the shield, then raising the gun arm.
    private const val PREPARE_TICKS = 11
    private const val HAND_TICKS = 4
    /**
     * 7 ticks of stowing; the gun arm moves over the remaining 4.
     */
    private const val STOW_TICKS = PREPARE_TICKS - HAND_TICKS

    private class Inspection(
        val player: LocalPlayer,
        val slot: Int,
        val gunId: ResourceLocation,
        val shield: Item,
        val machine: AnimationStateMachine<GunAnimationStateContext>,
        val ballistic: Boolean,
        val started: Long,
        var pending: LocalPlayerInspect?,
    ) {
        /**
         * Tracks running just before the inspect fires, so started() can tell which tracks are
         * new.
         */
        var before: Map<Int, ObjectAnimationRunner> = emptyMap()
        var tracks: Map<Int, ObjectAnimationRunner> = emptyMap()
        /**
         * True only if the crosshair became hidden by the inspect, not if it was hidden
         * beforehand.
         */
        var hidesCrosshair = false
        /**
         * Set between record() and started(); while true, defer lets the inspect through instead
         * of blocking it.
         */
        var recording = false
        /**
         * Game time when a ballistic inspect ended, which starts the countdown that lowers the
         * shield again.
         */
        var released: Long? = null

        /**
         * Uses the transition target when a runner is blending, so the result matches the
         * animation that will keep playing.
         */
        fun currentTracks(): Map<Int, ObjectAnimationRunner> {
            val controller = machine.animationController
            return controller.updatingTrackArray.orEmpty().mapNotNull { index ->
                val runner = controller.getAnimation(index) ?: return@mapNotNull null
                index to (runner.transitionTo ?: runner)
            }.toMap()
        }

        /**
         * Counts a track as playing only while the same runner object stays in its slot, unstopped
         * and not holding.
         */
        fun isPlaying(): Boolean {
            if (hidesCrosshair && machine.context?.shouldHideCrossHair() == true) {
                return true
            }
            val controller = machine.animationController
            return tracks.any { (index, played) ->
                val running = controller.getAnimation(index) ?: return@any false
                val active = running.transitionTo ?: running
                active === played && !active.isStopped && !active.isHolding
            }
        }
    }

    private var inspection: Inspection? = null

    /**
     * Clears the state as soon as anything it was captured for changes, so callers never act on a
     * stale inspect.
     */
    private fun current(player: LocalPlayer?): Inspection? {
        val active = inspection ?: return null
        if (player == null || player !== active.player || !player.isAlive || player.isSpectator
            || player.isPassenger || player.inventory.selected != active.slot
            || player.offhandItem.item != active.shield || player.offhandItem.isEmpty
            || (player.mainHandItem.item as? IGun)?.getGunId(player.mainHandItem) != active.gunId) {
            inspection = null
            return null
        }
        return active
    }

    /**
     * Returns true when the inspect must be held back. An existing state blocks repeats unless it
     * is recording, which lets tick's replayed action through.
     */
    @JvmStatic
    fun defer(player: LocalPlayer, action: LocalPlayerInspect): Boolean {
        val active = current(player)
        if (active != null) return !active.recording
        if (!Minecraft.getInstance().options.getCameraType().isFirstPerson
            || player.isSpectator || player.isPassenger || player.isInvisible || !player.isAlive) {
            return false
        }
        // A ballistic shield wins when both canAim checks pass.
        val effectiveBallistic = BallisticShield.canAim(player)
        if (!effectiveBallistic && !DirectionalShield.canAim(player)) {
            return false
        }
        val stack = player.mainHandItem
        val gun = stack.item as? IGun ?: return false
        val data = IClientPlayerGunOperator.fromLocalPlayer(player).dataHolder
        if (data.clientStateLock || data.isCharging) return false
        val machine = (TimelessAPI.getGunDisplay(stack).orElse(null) as? GunDisplayInstance)?.animationStateMachine
        if (machine == null || !machine.isInitialized) return false

        inspection = Inspection(player, player.inventory.selected, gun.getGunId(stack),
            player.offhandItem.item, machine, effectiveBallistic, player.level().gameTime,
            if (effectiveBallistic) action else null)
        // A directional inspect fires right away, so the baseline tracks are captured now.
        if (!effectiveBallistic) record(inspection!!)
        return effectiveBallistic
    }

    private fun record(state: Inspection) {
        state.before = state.currentTracks()
        state.hidesCrosshair = state.machine.context?.shouldHideCrossHair() == true
        state.recording = true
    }

    @JvmStatic
    fun started(player: LocalPlayer) {
        val state = current(player)?.takeIf { it.recording } ?: return
        state.recording = false
        // New tracks are those whose runner differs from the baseline and is not stopped.
        val captured = state.currentTracks().filter { (index, played) ->
            state.before[index] !== played && !played.isStopped
        }
        // Prefers tracks with "inspect" in the animation name and falls back to all new tracks if
        // none match.
        val explicit = captured.filterValues { "inspect" in it.animation.name.lowercase() }
        state.tracks = explicit.ifEmpty { captured }
        state.hidesCrosshair = !state.hidesCrosshair && state.machine.context?.shouldHideCrossHair() == true
        state.before = emptyMap()
        // Releases at once if nothing new started, so the state does not linger.
        if (!state.isPlaying()) release(state, player.level().gameTime)
    }

    fun tick(player: LocalPlayer?) {
        val state = current(player) ?: return
        val now = state.player.level().gameTime
        val action = state.pending
        if (action != null) {
            val minecraft = Minecraft.getInstance()
            when {
                // Cancels a pending ballistic inspect if a screen opens, the view leaves first
                // person, the player turns invisible or game time went backwards.
                minecraft.screen != null || !minecraft.options.getCameraType().isFirstPerson
                    || state.player.isInvisible || now < state.started -> inspection = null
                // Waits until the shield is fully stowed; for example, started at 100 means firing
                // on tick 111.
                now < state.started + PREPARE_TICKS -> Unit
                else -> {
                    state.pending = null
                    record(state)
                    action.inspect()
                }
            }
            return
        }
        // Once released, the state stays until the lowering animation ends, then clears.
        state.released?.let { released ->
            if (now >= released + PREPARE_TICKS) inspection = null
            return
        }
        if (!state.isPlaying()) release(state, now)
    }

    /**
     * Directional state ends immediately, while ballistic state keeps running so pose can animate
     * the return.
     */
    private fun release(state: Inspection, now: Long) {
        if (state.ballistic) {
            state.released = now
        } else {
            inspection = null
        }
    }

    fun directional(player: LocalPlayer): Boolean {
        val state = current(player)
        return state != null && !state.ballistic
    }

    fun ballistic(player: LocalPlayer): Boolean = current(player)?.ballistic == true

    fun pose(player: LocalPlayer, partial: Float): BallisticPose? {
        val state = current(player)?.takeIf { it.ballistic } ?: return null
        val now = player.level().gameTime + partial.toDouble()
        val released = state.released
        // On release, elapsed counts down from 11 to 0, playing the stow timeline in reverse.
        val elapsed = if (released != null) {
            PREPARE_TICKS - (now - released)
        } else {
            now - state.started
        }
        // At elapsed 3.5, stowed is ease(0.5)=0.5 and gunArm is 0. At elapsed 9, stowed is 1 and
        // gunArm is ease(0.5)=0.5.
        return BallisticPose(ease(elapsed / STOW_TICKS), ease((elapsed - STOW_TICKS) / HAND_TICKS))
    }

    /**
     * Smoothstep 3x²−2x³ on the clamped value gives 0 at 0, 0.5 at 0.5 and 1 at 1.
     */
    private fun ease(value: Double): Float {
        val x = value.coerceIn(0.0, 1.0).toFloat()
        return x * x * (3f - 2f * x)
    }
}
