/*
 * Drives a timed shield-lunge animation on the client. start records a per-player swing with its
 * start game time, held item and bash pose. sample turns the elapsed ticks into smooth windup,
 * strike and jolt weights. The Pose built from those weights moves first-person transforms,
 * third-person arm parts and, through the camera handler, the view angles. The swing map is the
 * only shared state: sample needs a swing already started by start, and it clears the swing once
 * it ends or no longer applies.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic
import kotlin.math.cos
import net.minecraft.client.Minecraft
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.ViewportEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import org.joml.Vector3f

/**
 * Melee lunge for a ballistic shield while holding a gun. The tuning comes from
 * [ShieldPoseSettings.BashPose] (`ballisticBash`), captured when a swing starts.
 */
@Mod.EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object TaczShieldBash {

    // The local player
    @JvmStatic
    fun startLocal(player: LocalPlayer): Boolean = start(player)
    // Other players seen by this client
    @JvmStatic
    fun startRemote(player: Player) { if (player is AbstractClientPlayer && player !is LocalPlayer) start(player) }

    private data class Swing(val start: Long, val gun: Item, val animation: ShieldPoseSettings.BashPose)

    /**
     * Both values are on the age scale that sample computes, not raw ticks: END_TICK ends the
     * swing, and IMPACT_TICK is where the strike becomes full and the jolt is centred.
     */
    private const val IMPACT_TICK = 4.6
    private const val END_TICK = 11.5

    /** @param windup 0→1 during the wind-up, 1→0 across the release.
     *  @param jolt   a short oscillating bump around the impact tick. */
    class Pose(val windup: Float, val strike: Float, val jolt: Float, val animation: ShieldPoseSettings.BashPose) {
        /**
         * Add the lunge to a first-person transform that already holds the shield. [lift] damps
         * parts of the motion as the shield is raised.
         */
        fun moveFirstPerson(position: Vector3f, rotation: Vector3f, lift: Float) {
            // The windup and strike offsets are blended by their weights; lift = 1 keeps only 16%
            // of x and 15% of y, and the jolt adds a small z nudge and 5 units of x rotation. Both
            // vectors are changed in place.
            val from = animation.firstWindupPosition
            val into = animation.firstStrikePosition
            position.add(
                (from.x * windup + into.x * strike) * (1f - 0.84f * lift),
                (from.y * windup + into.y * strike) * (1f - 0.85f * lift),
                from.z * windup + into.z * strike + 0.026f * jolt,
            )
            val fromAngle = animation.firstWindupRotation
            val intoAngle = animation.firstStrikeRotation
            rotation.add(
                fromAngle.x * windup + intoAngle.x * strike + 5f * jolt,
                fromAngle.y * windup + intoAngle.y * strike * (1f - 0.80f * lift),
                fromAngle.z * windup + intoAngle.z * strike,
            )
        }

        /**
         * Each of the six arm fields gains its blended offset times carried, so carried = 0 leaves
         * the arm untouched; lift damps only the strike part of the first rotation field, by up to
         * about 67%.
         */
        fun moveThirdPerson(arm: ModelPart, lift: Float, carried: Float) {
            val from = animation.thirdWindupPosition
            val into = animation.thirdStrikePosition
            arm.f_104200_ += (from.x * windup + into.x * strike) * carried
            arm.f_104201_ += (from.y * windup + into.y * strike) * carried
            arm.f_104202_ += (from.z * windup + into.z * strike + 0.35f * jolt) * carried
            val fromAngle = animation.thirdWindupRotation
            val intoAngle = animation.thirdStrikeRotation
            arm.f_104203_ += (fromAngle.x * windup + intoAngle.x * strike * (1f - 0.6701031f * lift) + 0.08f * jolt) * carried
            arm.f_104204_ += (fromAngle.y * windup + intoAngle.y * strike) * carried
            arm.f_104205_ += (fromAngle.z * windup + intoAngle.z * strike) * carried
        }
    }

    /**
     * Weak keys let an entry go once its player is no longer referenced elsewhere. Each player has
     * at most one swing, and starting again replaces it, so the timeline restarts.
     */
    private val swings = WeakHashMap<AbstractClientPlayer, Swing>()

    /**
     * Returns false and leaves the map unchanged when the player fails eligible.
     */
    private fun start(player: AbstractClientPlayer): Boolean {
        if (!eligible(player)) return false
        swings[player] = Swing(
            player.m_9236_().m_46467_(),
            player.m_21205_().m_41720_(),
            // Read once at swing start.
            ShieldPoseSettings.get().ballisticBash,
        )
        return true
    }

    private fun eligible(player: AbstractClientPlayer): Boolean =
        player.m_6084_() && !player.m_5833_() && !player.m_20145_() &&
            BallisticShield.canAim(player)

    /**
     * Samples the player's swing at the given partial tick, recomputed from the game clock on
     * every call. Drops the swing once it has ended, the held item changed, or the player is
     * no longer eligible.
     */
    internal fun sample(player: AbstractClientPlayer, partial: Double): Pose? {
        val swing = swings[player] ?: return null
        val tick = player.m_9236_().m_46467_() - swing.start + partial
        // Rescales ticks so that age reaches END_TICK after duration * 20 ticks; for example,
        // duration 0.5 gives 10 ticks, and tick 5 maps to age 5.75.
        val age = tick * END_TICK / (swing.animation.duration * 20.0)
        // Removing the entry here is what ends a swing; a negative age, a change of held item or a
        // failed eligibility check each end it early.
        if (age < 0.0 || age >= END_TICK || player.m_21205_().m_41720_() != swing.gun || !eligible(player)) {
            swings.remove(player); return null
        }
        // Smoothstep of age between from and to: halfway (p = 0.5) gives 0.5, with zero slope at
        // both ends.
        fun ramp(from: Double, to: Double): Float {
            val p = ((age - from) / (to - from)).coerceIn(0.0, 1.0).toFloat()
            return p * p * (3f - 2f * p)
        }
        // Windup peaks at age 2.3 and fades out by 4.2; strike rises from 2.3 to full at impact,
        // holds until 5.8, then fades to zero at the end.
        val windup = ramp(0.0, 2.3) * (1f - ramp(2.3, 4.2))
        val strike = ramp(2.3, IMPACT_TICK) * (1f - ramp(5.8, END_TICK))
        val release = ramp(IMPACT_TICK - 0.5, IMPACT_TICK)
        // At age 4.6 release is 1 and the cosine is 1, so jolt is 1; it then oscillates and decays
        // to zero by age 9.5.
        val jolt = release * (1f - ramp(IMPACT_TICK, 9.5)) * cos((age - IMPACT_TICK) * 1.8).toFloat()
        return Pose(windup, strike, jolt, swing.animation)
    }

    /** Shakes the first-person camera while the local player's swing is running. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun camera(event: ViewportEvent.ComputeCameraAngles) {
        // Runs at lowest priority, so these offsets are added after handlers with higher priority
        // have set the angles.
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return
        // Shakes only the camera attached to the local player, and only when the view-mode check
        // passes.
        if (!mc.f_91066_.m_92176_().m_90612_() || event.camera.m_90592_() !== player) return
        val pose = sample(player, event.partialTick) ?: return
        val shake = pose.animation.cameraShake
        // At impact windup is 0 and strike and jolt are 1, so pitch gains 0.6, yaw loses 1.3 and
        // roll loses 0.45, each times cameraShake.
        event.pitch += (1.2f * pose.windup - 1.4f * pose.strike + 2.0f * pose.jolt) * shake
        event.yaw -= (0.7f * pose.strike + 0.6f * pose.jolt) * shake
        event.roll += (1.4f * pose.windup - 1.2f * pose.strike + 0.75f * pose.jolt) * shake
    }
}
