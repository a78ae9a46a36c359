/*
 * Teleports a player up to 10 blocks in the direction they face, paying from an energy store kept
 * in the pack's NBT. energy works out the current charge lazily from the stored value and the game
 * time of the last use, and phase maps that charge to a risk band. start finds a landing,
 * teleports the player, stores the new energy and time, sends effects, then applies the band's
 * penalty. The landing search walks in half-block steps, follows ground within one block of
 * height, and may pass through one wall at most a block thick.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.WarpPackBurstPacket
import net.minecraft.core.BlockPos
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

object WarpPackFlight {
    const val FULL = 1000
    private const val COST = 330
    private const val RECHARGE = 3
    private const val ENERGY = "WarpPackEnergy"
    private const val USED_AT = "WarpPackUsedAt"
    private const val MAX_DISTANCE = 10.0
    private const val LANDING_STEP = 0.5
    private const val MAX_STEP_HEIGHT = 1.0
    private const val MAX_WALL_THICKNESS = 1.0
    private const val SURFACE_EPSILON = 1.0e-6

    enum class Phase(val color: Int) {
        SAFE(0xC080FF),
        RISK(0xFFD34F),
        LETHAL(0xFF4649),
    }

    /**
     * Uses integer math with FULL = 1000: above 850 is SAFE, 560 to 850 is RISK, below 560 is
     * LETHAL. From full, one warp leaves 670, so an immediate second warp is RISK and leaves 340,
     * and a third is LETHAL.
     */
    fun phase(energy: Int): Phase = when {
        energy > FULL * 17 / 20 -> Phase.SAFE
        energy >= FULL * 14 / 25 -> Phase.RISK
        else -> Phase.LETHAL
    }

    /**
     * A stack with no tag, or no integer energy entry, counts as full. A null gameTime means zero
     * elapsed ticks, so only the clamped stored value is returned.
     */
    fun energy(stack: ItemStack, gameTime: Long?): Int {
        val tag = stack.tag ?: return FULL
        if (!tag.contains(ENERGY, Tag.TAG_INT.toInt())) return FULL
        val usedAt = tag.getLong(USED_AT)
        return recharge(tag.getInt(ENERGY), (gameTime ?: usedAt) - usedAt)
    }

    /**
     * Adds 3 per elapsed tick, counting at most 334 ticks, so any charge reaches FULL within 334
     * ticks. A negative elapsed time adds nothing. Example: 340 after 100 ticks gives 640.
     */
    internal fun recharge(energy: Int, ticks: Long): Int =
        (energy.coerceIn(0, FULL) + ticks.coerceIn(0, 334).toInt() * RECHARGE).coerceAtMost(FULL)

    fun start(player: ServerPlayer, pack: ItemStack) {
        if (!JumpPackFlight.canFly(player)) return

        val level = player.serverLevel()
        val origin = player.position()
        // When flight is refused or no landing is found, nothing changes and no energy is spent.
        val destination = findLanding(player, origin) ?: return
        // Overworld time keeps recharge on one clock whatever dimension the player is in.
        val gameTime = level.server.overworld().gameTime
        // The phase is judged on the energy before this warp's cost is taken off.
        val phase = phase(energy(pack, gameTime))
        val remaining = (energy(pack, gameTime) - COST).coerceAtLeast(0)

        // Restores the fall distance the player had before the teleport.
        val fallDistance = player.fallDistance
        player.connection.teleport(
            destination.x,
            destination.y,
            destination.z,
            player.yRot,
            player.xRot,
        )
        player.connection.resetPosition()
        player.fallDistance = fallDistance

        pack.orCreateTag.putInt(ENERGY, remaining)
        pack.orCreateTag.putLong(USED_AT, gameTime)
        val from = origin.add(0.0, 0.95, 0.0)
        val to = destination.add(0.0, 0.95, 0.0)
        WarpPackBurstPacket(from, to).send(level)
        level.playSound(null, from.x, from.y, from.z, ModSounds.EVENTS.getValue("sfx_warp_pack_depart").get(), SoundSource.PLAYERS, 0.47f, 1.0f)
        level.playSound(null, to.x, to.y, to.z, ModSounds.EVENTS.getValue("sfx_warp_pack_arrive").get(), SoundSource.PLAYERS, 0.44f, 1.0f)

        // In RISK, creative players are exempt. At 8 health or less the player dies; otherwise
        // they lose 8 health and have a 20% chance of burning for at least 60 ticks. In LETHAL,
        // one item is removed from the pack stack even in creative, and non-creative players are
        // killed.
        when (phase) {
            Phase.SAFE -> Unit
            Phase.RISK -> {
                if (player.isCreative) return
                if (player.health <= 8.0f) player.killWithWarpMessage()
                else {
                    player.health -= 8.0f
                    if (player.random.nextFloat() < 0.2f)
                        player.setRemainingFireTicks(maxOf(player.remainingFireTicks, 3 * 20))
                }
            }
            Phase.LETHAL -> {
                pack.shrink(1)
                if (!player.isCreative) player.killWithWarpMessage()
            }
        }
    }

    private fun ServerPlayer.killWithWarpMessage() {
        // Uses the generic-kill damage type with its own death message. Float.MAX_VALUE damage
        // makes the hit fatal.
        val cause = object : DamageSource(damageSources().genericKill().typeHolder()) {
            override fun getLocalizedDeathMessage(killed: LivingEntity): Component =
                Component.translatable("death.attack.sbwhelldiver.warp_pack", killed.displayName)
        }
        hurt(cause, Float.MAX_VALUE)
    }

    /**
     * Facing comes from yaw, so yaw 0 gives +Z and yaw 90 gives -X. Over 20 steps, the box moves
     * sideways and to the height of the last landing. When grounded, a surface within one block up
     * or down is sought; when airborne, the box must be free at that height. Blocked steps build
     * up a pending wall. The next free step must cross that wall as a thin strip, or the search
     * stops. Returns the farthest valid landing, or null.
     */
    private fun findLanding(player: ServerPlayer, origin: Vec3): Vec3? {
        val level = player.serverLevel()
        val radians = Math.toRadians(player.yRot.toDouble())
        val direction = Vec3(-sin(radians), 0.0, cos(radians))
        val current = player.boundingBox
        val steps = (MAX_DISTANCE / LANDING_STEP).toInt()
        var best: Vec3? = null
        var landingSurface = origin.y
        var pendingWall: AABB? = null
        // A collision just 2e-6 below the box also counts as ground.
        val onGround = player.onGround() || level.getBlockCollisions(player, current.move(0.0, -2.0e-6, 0.0)).iterator().hasNext()
        for (step in 1..steps) {
            val delta = direction.scale(step * LANDING_STEP)
            val translated = current.move(delta.x, landingSurface - origin.y, delta.z)
            // Stops at unloaded chunks, at the world border, or below the minimum build height.
            if (!level.isLoadedAndInsideBorder(translated)) break
            val stepped = if (onGround) level.stepSurface(player, translated) else landingSurface.takeIf { level.noCollision(player, translated) }
            if (stepped == null) {
                // Collect what blocks the path so a thin wall can be warped through
                val wall = (if (onGround) level.collisionBounds(player, translated.move(0.0, MAX_STEP_HEIGHT, 0.0)) else level.collisionBounds(player, translated))
                    ?: break
                // Blocked steps in a row merge into one box. When the lookup above finds nothing
                // blocking, which can happen when there is no floor within reach, the search has
                // already ended.
                pendingWall = pendingWall?.minmax(wall) ?: wall
                continue
            }
            val landing = Vec3(origin.x + delta.x, stepped, origin.z + delta.z)
            // The crossing is checked between the last landing, or the origin, and this one.
            if (pendingWall != null && !crossesThinWall(pendingWall, best ?: origin, landing)) break
            best = landing
            landingSurface = stepped
            pendingWall = null
        }
        return best
    }

    private fun ServerLevel.collisionBounds(player: ServerPlayer, box: AABB): AABB? =
        getBlockCollisions(player, box)
            .asSequence()
            .flatMap { it.toAabbs().asSequence() }
            .filter { it.intersects(box) }
            .reduceOrNull(AABB::minmax)

    /**
     * Example: a wall spanning x 5 to 6, crossed from x 4.5 to x 6.5, is at most one block thick
     * and spanned end to end, so it counts as crossed.
     */
    private fun crossesThinWall(wall: AABB, from: Vec3, to: Vec3): Boolean =
        wall.crossesWallStrip(wall.minX, wall.maxX, from.x, to.x) ||
            wall.crossesWallStrip(wall.minZ, wall.maxZ, from.z, to.z)

    private fun AABB.crossesWallStrip(min: Double, max: Double, from: Double, to: Double): Boolean =
        max - min <= MAX_WALL_THICKNESS + SURFACE_EPSILON &&
            minOf(from, to) <= min + SURFACE_EPSILON &&
            maxOf(from, to) >= max - SURFACE_EPSILON

    /**
     * Searches one block above and below the feet. It collects distinct block tops in that reach
     * and at or above the minimum build height, tries them nearest first, and returns the first
     * height where the player's box fits. Example: feet at 64 with a slab top at 64.5 gives 64.5
     * if the space is clear.
     */
    private fun ServerLevel.stepSurface(player: ServerPlayer, translated: AABB): Double? {
        val bottom = translated.minY
        val reach = MAX_STEP_HEIGHT + SURFACE_EPSILON
        val probe = AABB(
            translated.minX,
            bottom - reach,
            translated.minZ,
            translated.maxX,
            bottom + reach,
            translated.maxZ,
        )
        return getBlockCollisions(player, probe)
            .asSequence()
            .flatMap { it.toAabbs().asSequence() }
            .filter { it.intersects(probe) && abs(it.maxY - bottom) <= reach && it.maxY >= minBuildHeight }
            .map { it.maxY }
            .distinct()
            .sortedBy { abs(it - bottom) }
            .firstOrNull { noCollision(player, translated.move(0.0, it - bottom, 0.0)) }
    }

    /**
     * Checks the chunks at four corners: min, max, and two mixed corners.
     */
    private fun ServerLevel.isLoadedAndInsideBorder(box: AABB): Boolean {
        val min = BlockPos.containing(box.minX, box.minY, box.minZ)
        val max = BlockPos.containing(box.maxX, box.maxY, box.maxZ)
        return min.y >= minBuildHeight &&
            worldBorder.isWithinBounds(box) &&
            hasChunkAt(min) &&
            hasChunkAt(max) &&
            hasChunkAt(BlockPos(min.x, min.y, max.z)) &&
            hasChunkAt(BlockPos(max.x, max.y, min.z))
    }
}
