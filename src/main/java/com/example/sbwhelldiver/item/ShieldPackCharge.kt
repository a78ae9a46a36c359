/*
 * Tracks a regenerating personal shield stored in the NBT of an equipped shield pack and uses it
 * to cancel incoming player damage. The hurt handler passes qualifying attacks to absorb, which
 * reads the current State, writes the reduced health and a recovery tick back to the stack, and
 * plays hit or break sounds. The per-tick handler watches when the shield comes online and plays
 * the online sound. Every timestamp is overworld game time, so delays stay consistent across
 * dimensions.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.entity.SentryExplosion
import com.example.sbwhelldiver.init.ModSounds
import java.util.WeakHashMap
import kotlin.math.min
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.DamageTypeTags
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object ShieldPackCharge {
    const val CAPACITY = 25f
    /**
     * Delays are in game ticks, because they are added to overworld game time.
     */
    const val HIT_DELAY = 1_200
    const val BREAK_DELAY = 240
    const val REGEN_PER_TICK = CAPACITY / 20f
    const val RADIUS = 1.42
    private const val KEY = "PersonalShield"
    private const val SHIELD_SOUND_VOLUME = 0.3f
    /**
     * A recoveryAt of 0 makes health() return CAPACITY at any later tick.
     */
    private val full = State(CAPACITY, 0L, Vec3.ZERO)
    /**
     * Weak keys let entries for players who are no longer referenced be collected. activePacks
     * holds the exact stack instance last announced as online.
     */
    private val activePacks = WeakHashMap<ServerPlayer, ItemStack>()
    private val nextHitSoundAt = WeakHashMap<ServerPlayer, Long>()

    /**
     * Before recoveryAt the clamp gives 0, so storedHealth holds. For example, stored 10 at
     * recoveryAt+4 gives 10 + 1.25*4 = 15.
     */
    data class State(val storedHealth: Float, val recoveryAt: Long, val impact: Vec3) {
        // Refills over the 20 ticks after recoveryAt, capped at CAPACITY.
        fun health(now: Long) = min(CAPACITY, storedHealth + REGEN_PER_TICK * (now - recoveryAt).coerceIn(0, 20))
        // The tick the shield broke, or null if it still had health.
        val brokenAt get() = if (storedHealth == 0f) recoveryAt - BREAK_DELAY else null
        // Subtracts whichever delay absorb added, recovering the tick of the last hit.
        val hitAt get() = recoveryAt - if (storedHealth == 0f) BREAK_DELAY else HIT_DELAY
    }

    fun read(stack: ItemStack): State {
        // A stack with no shield data counts as a full shield.
        val tag = stack.tag ?: return full
        if (!tag.contains(KEY, Tag.TAG_COMPOUND.toInt())) return full
        val shield = tag.getCompound(KEY)
        // NaN or infinite health resets to CAPACITY, and other values are clamped into
        // 0..CAPACITY.
        val health = shield.getFloat("Health").takeIf(Float::isFinite)?.coerceIn(0f, CAPACITY) ?: CAPACITY
        return State(
            health,
            shield.getLong("RecoveryAt"),
            Vec3(shield.getDouble("X"), shield.getDouble("Y"), shield.getDouble("Z")),
        )
    }

    fun equipped(player: Player): ItemStack? {
        if (!player.isAlive || player.isSpectator) return null
        val stack = StratagemBackpacks.equipped(player) ?: return null
        return stack.takeIf { it.item is ShieldPack }
    }

    fun online(player: ServerPlayer) =
        equipped(player)?.let {
            read(it).health(player.serverLevel().server.overworld().gameTime) > 0f
        } == true

    fun center(player: Player, partial: Float = 1f) = player.getPosition(partial).add(0.0, player.bbHeight * 0.53, 0.0)

    @SubscribeEvent
    fun tick(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        val stack = equipped(player)
        // Clearing both maps when the shield is missing or depleted makes the online sound play
        // again once it recovers.
        if (
            stack == null ||
            read(stack).health(player.serverLevel().server.overworld().gameTime) <= 0f
        ) {
            activePacks.remove(player)
            nextHitSoundAt.remove(player)
        } else if (activePacks[player] !== stack) {
            activePacks[player] = stack
            playSound(player, "sfx_shield_pack_online")
        }
    }

    fun absorb(player: ServerPlayer, amount: Float, point: Vec3?): Boolean {
        if (amount.isNaN() || amount < 0f) return false
        val stack = equipped(player) ?: return false
        val now = player.serverLevel().server.overworld().gameTime
        val state = read(stack)
        val health = state.health(now)
        if (health <= 0f) return false
        // A zero-damage hit on a live shield counts as absorbed without changing it.
        if (amount == 0f) return true
        // The whole hit is absorbed even when it exceeds the remaining health. For example, health
        // 25 and a hit of 10 at tick 1000 store 15, recover from tick 2200, and are full by tick
        // 2208.
        val remaining = (health - amount).coerceAtLeast(0f)
        val broken = remaining == 0f
        // Unit direction from the shield center to the damage source, or zero when the source has
        // no position.
        val impact = point?.subtract(center(player))?.normalize() ?: Vec3.ZERO
        stack.orCreateTag.put(KEY, CompoundTag().apply {
            putFloat("Health", remaining)
            putLong("RecoveryAt", now + if (broken) BREAK_DELAY else HIT_DELAY)
            putDouble("X", impact.x)
            putDouble("Y", impact.y)
            putDouble("Z", impact.z)
        })
        if (broken) {
            activePacks.remove(player)
            nextHitSoundAt.remove(player)
            playSound(player, "sfx_shield_pack_break")
        } else if (now >= (nextHitSoundAt[player] ?: 0L)) {
            nextHitSoundAt[player] = now + 8L
            playSound(player, "sfx_shield_pack_hit")
        }
        return true
    }

    private fun playSound(player: ServerPlayer, event: String) {
        val pos = center(player)
        // Each sound event plays together with its matching "_layer" event at the shield center.
        listOf(event, "${event}_layer").forEach { id ->
            player.serverLevel().playSound(
                null,
                pos.x,
                pos.y,
                pos.z,
                ModSounds.EVENTS.getValue(id).get(),
                SoundSource.PLAYERS,
                SHIELD_SOUND_VOLUME,
                1f,
            )
        }
    }

    /**
     * LOWEST priority lets other handlers act on the attack before the shield cancels it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun hurt(event: LivingAttackEvent) {
        val player = event.entity as? ServerPlayer ?: return
        // Creative players, invulnerability-bypassing damage, shield-bypassing sentry explosions
        // and non-positive amounts reach the player unchanged.
        if (
            !SentryExplosion.bypassesShields(event.source) &&
            !player.abilities.instabuild &&
            !event.source.`is`(DamageTypeTags.BYPASSES_INVULNERABILITY) &&
            event.amount > 0f &&
            absorb(player, event.amount, event.source.sourcePosition)
        ) event.isCanceled = true
    }
}
