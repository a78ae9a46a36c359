/*
 * Runs server-side jump pack flights, from lift-off to landing. start checks ground contact,
 * cooldown and headroom, stamps the stack's ready time, records a Flight for the player and
 * applies the first thrust. Each end-phase player tick then turns the last motion into a predicted
 * velocity and passes it to thrust. thrust pushes up and along the chosen direction during the
 * launch ticks, then brakes a fall once a surface is within reach. finish removes the map entry
 * and sets the recharge; it runs on an ending condition, on a braked landing fall (which is
 * cancelled) and on logout.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.JumpPackThrustPacket
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingFallEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.sin

@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object JumpPackFlight {
    private const val READY_AT = "JumpPackReadyAt"
    const val RECHARGE_TICKS = 300
    private const val LAUNCH_TICKS = 10
    private const val BRAKE_TICKS = 20
    private const val FLIGHT_LIMIT = 400
    private const val FORWARD_SHARE = 0.4
    private const val HORIZONTAL_BOOST = 1.5
    private const val LAUNCH_ACCELERATION = 0.32619775739041795
    private const val BRAKE_ACCELERATION = 0.4892966360856269
    private const val BRAKE_BACKWARD_SHARE = 0.1
    private const val BRAKE_TRIGGER_SPEED = 0.15
    private const val BRAKE_MIN_SPEED = 0.05
    private const val MAX_LANDING_PROBE = 2.6
    /**
     * An entry means the player is mid-flight; start refuses a second flight while one exists.
     */
    private val flights = WeakHashMap<ServerPlayer, Flight>()

    fun canFly(player: Player) = player.isAlive && !player.isSpectator && !player.getAbilities().flying && !player.isPassenger && !player.isFallFlying && !player.isInWaterOrBubble && !player.isInLava && !player.onClimbable()

    fun start(player: ServerPlayer, stack: ItemStack, forward: Int, left: Int) {
        if (player in flights || !player.onGround() || !canFly(player)) return
        // Ready time is in overworld game ticks. start pushes it FLIGHT_LIMIT plus RECHARGE_TICKS
        // ahead (700 ticks), so the pack stays locked even if finish never runs.
        if (readyAt(stack) > time(player) || player.cooldowns.isOnCooldown(stack.item)) return
        val radians = Math.toRadians(player.yRot.toDouble())
        // Turns key input into a flat world direction using yaw. At yaw 0, forward 1 and left 0
        // give (0,0,1), and forward 1 with left 1 gives about (0.707,0,0.707). With no input the
        // result is zero, which later means all thrust goes upward.
        val direction = Vec3(left * cos(radians) - forward * sin(radians), 0.0, forward * cos(radians) + left * sin(radians)).normalize()
        if (!clearAbove(player)) return
        setReadyAt(stack, time(player) + FLIGHT_LIMIT + RECHARGE_TICKS)
        // started is the player's tickCount, so flight age counts player ticks, not game time.
        flights[player] = Flight(stack, player.level().dimension(), player.tickCount, direction, player.position())
        player.level().playSound(null, player, ModSounds.EVENTS.getValue("sfx_jump_pack_launch").get(), SoundSource.PLAYERS, 0.85f, 1f)
        thrust(player, flights[player]!!, 0, player.deltaMovement)
    }

    @SubscribeEvent
    fun tick(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        val flight = flights[player] ?: return
        val age = player.tickCount - flight.started
        // Changing dimension, becoming unable to fly, swapping away the recorded stack or reaching
        // 400 ticks all end the flight with a recharge.
        if (flight.dimension != player.level().dimension() || !canFly(player) || StratagemBackpacks.equipped(player) != flight.stack || age >= FLIGHT_LIMIT) return finish(player)

        // Age 0 was already thrust inside start.
        if (age <= 0) return
        // The player is still on the ground during the first launch ticks, so ground contact only
        // ends the flight after the launch or once the launch was blocked.
        if (player.onGround() && (age >= LAUNCH_TICKS || flight.launchBlocked)) return finish(player)
        val position = player.position()
        // Measured displacement stands in for motion only when it is plausible, between 0.001 and
        // 4 blocks; otherwise the engine's deltaMovement is used.
        val movement = position.subtract(flight.position)
        flight.position = position
        // Predicts this tick's velocity by applying vanilla air drag and gravity to the last known motion
        val simulated = if (age < LAUNCH_TICKS && !flight.launchBlocked) Vec3(flight.velocity.x * 0.91, (flight.velocity.y - 0.08) * 0.98, flight.velocity.z * 0.91)
        else if (movement.lengthSqr() > 0.000001 && movement.lengthSqr() < 16.0) Vec3(movement.x * 0.91, (movement.y - 0.08) * 0.98, movement.z * 0.91)
        else player.deltaMovement
        thrust(player, flight, age, simulated)
    }

    private fun thrust(player: ServerPlayer, flight: Flight, age: Int, before: Vec3) {
        // Once blocked, the flag stays set for the whole flight, so the remaining ticks fall
        // through to braking.
        if (age < LAUNCH_TICKS && !clearAbove(player)) flight.launchBlocked = true
        if (age < LAUNCH_TICKS && !flight.launchBlocked) {
            // Launch phase: thrust fades out quadratically over the launch ticks
            val progress = age.toDouble() / LAUNCH_TICKS
            // Example: age 0 gives the full acceleration, age 5 gives 0.75 of it, and age 9 gives
            // 0.19.
            val acceleration = LAUNCH_ACCELERATION * (1.0 - progress * progress)
            val forward = if (flight.direction == Vec3.ZERO) 0.0 else FORWARD_SHARE
            // On the first tick, upward speed is raised to at least 0.18 so the player leaves the
            // ground.
            val vertical = if (age == 0) maxOf(before.y, 0.18) else before.y
            val horizontal = acceleration * forward * HORIZONTAL_BOOST
            // With a direction, 40% of the acceleration, times 1.5, goes sideways and 60% goes up;
            // with none, everything goes up.
            apply(player, flight, before.x + flight.direction.x * horizontal, vertical + acceleration * (1.0 - forward), before.z + flight.direction.z * horizontal)
            if (age % 3 == 0) JumpPackThrustPacket.send(player, false)
        } else {
            // Landing phase: brake when falling towards a surface within reach
            val fallSpeed = -before.y
            // Faster falls look further down. A fall of 0.5 per tick probes 1.2 blocks; slow falls
            // clamp to 0.75 and fast ones to 2.6.
            val probe = (fallSpeed * 2.4).coerceIn(0.75, MAX_LANDING_PROBE)
            // After braking starts, it continues below the trigger speed as long as the player
            // still falls toward a surface.
            if ((fallSpeed >= BRAKE_TRIGGER_SPEED || flight.brakeStarted != -1) && fallSpeed > 0.0 && landingSurface(player, probe)) {
                if (flight.brakeStarted == -1) {
                    flight.brakeStarted = age
                    sound(player, "sfx_jump_pack_brake")
                }
                val brake = age - flight.brakeStarted
                // Braking stops after 20 ticks, leaving motion to vanilla physics.
                if (brake >= BRAKE_TICKS) return
                if (brake % 3 == 0) JumpPackThrustPacket.send(player, true)
                val horizontal = before.horizontalDistance()
                // Subtracts a fixed amount of horizontal speed. For example, 0.5 becomes about
                // 0.45, and speeds under about 0.049 drop to zero.
                val support = if (horizontal > 0.0) (1.0 - BRAKE_ACCELERATION * BRAKE_BACKWARD_SHARE / horizontal).coerceIn(0.0, 1.0) else 0.0
                // Fall speed shrinks by 90% of the brake acceleration but stays at least 0.05
                // downward, so the player keeps descending.
                apply(player, flight, before.x * support, -maxOf(fallSpeed - BRAKE_ACCELERATION * (1.0 - BRAKE_BACKWARD_SHARE), BRAKE_MIN_SPEED), before.z * support)
                player.resetFallDistance()
            }
        }
    }

    private fun clearAbove(player: ServerPlayer) = player.level().noCollision(player, player.boundingBox.move(0.0, 0.18, 0.0))

    private fun sound(player: ServerPlayer, id: String) = player.level().playSound(null, player.x, player.y, player.z, ModSounds.EVENTS.getValue(id).get(), SoundSource.PLAYERS, 0.63f, 1f)

    private fun apply(player: ServerPlayer, flight: Flight, x: Double, y: Double, z: Double) {
        val limited = Vec3(x.coerceIn(-1.8, 1.8), y.coerceIn(-2.0, 1.6), z.coerceIn(-1.8, 1.8))
        flight.velocity = limited
        player.deltaMovement = limited
        // Sends the motion to the client, because the client moves its own player.
        player.connection.send(ClientboundSetEntityMotionPacket(player))
    }

    private fun landingSurface(player: ServerPlayer, depth: Double): Boolean {
        val box = player.boundingBox
        // A thin slab under the feet, inset 0.04 on each side, reaching depth blocks down.
        val feet = AABB(box.minX + 0.04, box.minY - depth, box.minZ + 0.04, box.maxX - 0.04, box.minY + 0.02, box.maxZ - 0.04)
        return player.level().getBlockCollisions(player, feet).iterator().hasNext()
    }

    @SubscribeEvent
    fun onFall(event: LivingFallEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val flight = flights[player] ?: return
        // A fall during a valid flight near ground has its event cancelled and ends the flight.
        // The brake sound and effect play here only if braking never began.
        if (player.level().dimension() == flight.dimension && StratagemBackpacks.equipped(player) == flight.stack && canFly(player) && landingSurface(player, MAX_LANDING_PROBE)) {
            if (flight.brakeStarted == -1) {
                sound(player, "sfx_jump_pack_brake")
                JumpPackThrustPacket.send(player, true)
            }
            event.isCanceled = true
            finish(player)
        }
    }

    @SubscribeEvent
    fun logout(event: PlayerEvent.PlayerLoggedOutEvent) {
        (event.entity as? ServerPlayer)?.let(::finish)
    }

    private fun finish(player: ServerPlayer) {
        val flight = flights.remove(player) ?: return
        // Replaces the longer start-time lock with a normal recharge counted from now.
        setReadyAt(flight.stack, time(player) + RECHARGE_TICKS)
        player.cooldowns.addCooldown(flight.stack.item, RECHARGE_TICKS)
    }

    /**
     * Overworld time keeps ready times consistent when the player changes dimension.
     */
    private fun time(player: ServerPlayer) = player.serverLevel().server.overworld().gameTime

    /**
     * A stack without a tag reads as 0, meaning ready.
     */
    internal fun readyAt(stack: ItemStack) = if (stack.hasTag()) stack.tag!!.getLong(READY_AT) else 0L

    private fun setReadyAt(stack: ItemStack, ticks: Long) {
        stack.orCreateTag.putLong(READY_AT, ticks)
    }

    /**
     * Per-flight state. velocity holds the last applied motion, and brakeStarted is the flight age
     * when braking began, or -1 if it has not.
     */
    private class Flight(val stack: ItemStack, val dimension: ResourceKey<Level>, val started: Int, val direction: Vec3, var position: Vec3) {
        var velocity = Vec3.ZERO
        var launchBlocked = false
        var brakeStarted = -1
    }
}
