/*
 * Runs a server-side hover-pack flight as a per-player state machine that goes from ASCENT to
 * HOVER to DESCENT and then ends. start checks ground contact, JumpPackFlight.canFly, the stack's
 * ready time, the item cooldown and headroom. It then stores a Flight in the weak player map and
 * runs the first tick at once, and the end-of-tick player event advances the flight on later
 * ticks. Each tick sets the player's velocity and sends it to the client. finish runs on landing,
 * timeout, logout or a lost condition; it drops the flight and starts the 240-tick cooldown.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.HoverPackStatePacket
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingFallEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object HoverPackFlight {
    enum class Phase { IDLE, ASCENT, HOVER, DESCENT }

    /**
     * tick holds when the input arrived, so tickFlight can ignore input that has not been
     * refreshed for 12 ticks.
     */
    private data class Input(val forward: Int, val left: Int, val tick: Int)

    private class Flight(
        val stack: ItemStack,
        val dimension: ResourceKey<Level>,
        var altitude: Double,
        var since: Int,
        var input: Input
    ) {
        var phase = Phase.ASCENT
        var horizontal = Vec3.ZERO
    }

    private val flights = WeakHashMap<ServerPlayer, Flight>()

    private const val READY_AT = "HoverPackReadyAt"
    private const val ASCENT_TICKS = 20
    const val HOVER_TICKS = 120
    private const val MAX_DESCENT_TICKS = 75
    const val COOLDOWN_TICKS = 240
    private const val LIFT_HEIGHT = 6.0
    private const val ASCENT_SPEED = 0.37
    private const val HOVER_SPEED = 0.105
    private const val DESCENT_SPEED = 0.29

    fun input(player: ServerPlayer, forward: Int, left: Int) {
        // Values outside -1..1 are ignored, and input for a player who is not flying is dropped.
        if (forward !in -1..1 || left !in -1..1) return
        flights[player]?.input = Input(forward, left, player.tickCount)
    }

    fun start(player: ServerPlayer, stack: ItemStack, forward: Int, left: Int) {
        if (player in flights || !player.onGround() || !JumpPackFlight.canFly(player)) return
        if (readyAt(stack) > time(player) || player.cooldowns.isOnCooldown(stack.item) || !clearAbove(player, 0.18)) return
        val flight = Flight(
            stack,
            player.level().dimension(),
            player.y + LIFT_HEIGHT,
            player.tickCount,
            Input(forward, left, player.tickCount)
        )
        flights[player] = flight
        // Keep the pack unavailable for the longest possible flight plus the cooldown.
        setReadyAt(stack, time(player) + ASCENT_TICKS + HOVER_TICKS + MAX_DESCENT_TICKS + COOLDOWN_TICKS)
        transition(player, flight, Phase.ASCENT)
        // The first tick runs here, which is why tick skips an ASCENT flight on the tick in which
        // it started.
        tickFlight(player, flight)
    }

    fun controlsFlight(player: ServerPlayer) = player in flights

    @SubscribeEvent
    fun tick(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        val flight = flights[player] ?: return
        if (flight.phase == Phase.ASCENT && player.tickCount == flight.since) return
        tickFlight(player, flight)
    }

    private fun tickFlight(player: ServerPlayer, flight: Flight) {
        // A dimension change, losing the ability to fly, or a different equipped stack ends the
        // flight with the normal cooldown.
        if (player.level().dimension() != flight.dimension || !JumpPackFlight.canFly(player)
            || StratagemBackpacks.equipped(player) != flight.stack
        ) {
            finish(player)
            return
        }
        var age = player.tickCount - flight.since
        // Ascent stops after 20 ticks, within 0.07 blocks of the target, or when 0.14 blocks of
        // headroom are blocked. The target then resets to the current height, so hover holds where
        // the climb ended.
        if (flight.phase == Phase.ASCENT && (age >= ASCENT_TICKS || flight.altitude - player.y <= 0.07 || !clearAbove(player, 0.14))) {
            flight.altitude = player.y
            transition(player, flight, Phase.HOVER)
        } else if (flight.phase == Phase.HOVER && age >= HOVER_TICKS) {
            transition(player, flight, Phase.DESCENT)
        } else if (flight.phase == Phase.DESCENT && (player.onGround() || age >= MAX_DESCENT_TICKS)) {
            finish(player)
            return
        }
        val input = flight.input.takeIf { player.tickCount - it.tick <= 12 }?.takeIf { flight.phase != Phase.DESCENT }
        val direct = if (input == null) Vec3.ZERO else {
            val yaw = Math.toRadians(player.yRot.toDouble())
            // With yaw 0, forward is +Z and the second axis is +X. A diagonal input of (1, 1) has
            // length √2 and is normalized, so it moves at the same 0.105 as a straight one.
            val forward = Vec3(-sin(yaw), 0.0, cos(yaw))
            val right = Vec3(cos(yaw), 0.0, sin(yaw))
            forward.scale(input.forward.toDouble()).add(right.scale(input.left.toDouble()))
                .normalize().scale(HOVER_SPEED)
        }
        // Blending 44% toward the target each tick smooths steering: from rest toward 0.105, the
        // first tick gives about 0.046.
        flight.horizontal = flight.horizontal.lerp(direct, 0.44)
        val vertical = when (flight.phase) {
            // Climb speed is the remaining gap clamped to 0.06..0.37, so 6 blocks below target
            // gives 0.37 and 0.02 below still gives 0.06.
            Phase.ASCENT -> (flight.altitude - player.y).coerceIn(0.06, ASCENT_SPEED)
            // Hover corrects 45% of the height error within ±0.16, so 0.2 below gives 0.09 up; an
            // upward step is zeroed if it would collide.
            Phase.HOVER -> ((flight.altitude - player.y) * 0.45).coerceIn(-0.16, 0.16)
                .let { if (it > 0.0 && !clearAbove(player, it)) 0.0 else it }
            Phase.DESCENT -> -DESCENT_SPEED
            Phase.IDLE -> 0.0
        }
        player.deltaMovement = Vec3(flight.horizontal.x, vertical, flight.horizontal.z)
        player.resetFallDistance()
        // The packet makes the client use the server's velocity, and the fall-distance reset above
        // stops the flight from building fall distance.
        player.connection.send(ClientboundSetEntityMotionPacket(player))
        // age is read again because a transition above may have reset since.
        age = player.tickCount - flight.since
        if (age > 0 && age % 5 == 0) HoverPackStatePacket.send(player, flight.phase, age)
    }

    private fun transition(player: ServerPlayer, flight: Flight, phase: Phase) {
        flight.phase = phase; flight.since = player.tickCount
        HoverPackStatePacket.send(player, phase, 0)
        if (phase == Phase.ASCENT) {
            player.level().playSound(null, player, ModSounds.EVENTS.getValue("sfx_hover_pack_launch").get(), SoundSource.PLAYERS, 0.56f, 1.0f)
        } else if (phase == Phase.DESCENT) {
            player.level().playSound(null, player.x, player.y, player.z, ModSounds.EVENTS.getValue("sfx_hover_pack_land").get(), SoundSource.PLAYERS, 0.31f, 1.0f)
        }
    }

    private fun clearAbove(player: ServerPlayer, rise: Double) =
        player.level().noCollision(player, player.boundingBox.move(0.0, rise, 0.0))

    @SubscribeEvent
    fun fall(event: LivingFallEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val flight = flights[player] ?: return
        // The fall is cancelled only while the flight's conditions still hold; touching down
        // during DESCENT also ends the flight.
        if (player.level().dimension() == flight.dimension && StratagemBackpacks.equipped(player) == flight.stack
            && JumpPackFlight.canFly(player)
        ) {
            event.isCanceled = true
            if (flight.phase == Phase.DESCENT) finish(player)
        }
    }

    @SubscribeEvent
    fun logout(event: PlayerEvent.PlayerLoggedOutEvent) {
        val player = event.entity as? ServerPlayer ?: return
        finish(player)
    }

    private fun finish(player: ServerPlayer) {
        val flight = flights.remove(player) ?: return
        // This shortens the 455-tick reservation from start to 240 ticks from now, and also sets
        // the item cooldown that start checks.
        setReadyAt(flight.stack, time(player) + COOLDOWN_TICKS)
        player.cooldowns.addCooldown(flight.stack.item, COOLDOWN_TICKS)
        HoverPackStatePacket.send(player, Phase.IDLE, 0)
    }

    /**
     * Overworld game time gives one clock for ready times in every dimension.
     */
    private fun time(player: ServerPlayer) = player.serverLevel().server.overworld().gameTime
    internal fun readyAt(stack: ItemStack) = stack.tag?.getLong(READY_AT) ?: 0L
    private fun setReadyAt(stack: ItemStack, readyAt: Long) { stack.orCreateTag.putLong(READY_AT, readyAt) }
}
