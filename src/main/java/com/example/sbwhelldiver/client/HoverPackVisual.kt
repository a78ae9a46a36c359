/*
 * Keeps a per-player record of the hover-pack phase from server packets and uses it to pick an
 * animation clip, clip time and thrust power each frame, and to run a fading engine loop.
 * `receive` writes the `states` map and may start an `EngineSound`. `draw` and the sound's `tick`
 * read that map through `state`, which treats an entry as ended once packets stop. Both maps are
 * weak-keyed by player, and `engines` holds only weak references to the sounds.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.HoverPack
import com.example.sbwhelldiver.item.HoverPackFlight
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.network.HoverPackStatePacket
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance
import net.minecraft.sounds.SoundSource
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Client side of the hover-pack flight: tracks the phase each player's
 * backpack is in from the [HoverPackStatePacket]s the server sends, runs the
 * engine loop and draws the pack.
 *
 * Each new phase carries its age, so a player first seen mid-flight still
 * gets the right pose.
 */
object HoverPackVisual {
    /**
     * `started` can lie before `received`, because a new phase is back-dated by the packet's age;
     * animation time is measured from `started`, and freshness from `received`.
     */
    private data class State(
        val phase: HoverPackFlight.Phase,
        /** Tick the phase started, in `player.tickCount` space. */
        val started: Int,
        /** Tick the last packet arrived, in `player.tickCount` space. */
        val received: Int,
    )

    /**
     * An entry is dropped on an IDLE packet; otherwise it stays but is ignored by `state` once
     * stale.
     */
    private val states = WeakHashMap<AbstractClientPlayer, State>()

    /** One hovering engine loop per player. Weak: a player leaving the world must take the sound with them. */
    private val engines = WeakHashMap<AbstractClientPlayer, WeakReference<EngineSound>>()

    private fun state(player: AbstractClientPlayer): State? {
        /**
         * For example, with `received` at 100 the state is used through tick 114 and reads as null
         * from tick 115 on.
         */
        val state = states[player] ?: return null
        /* A state not refreshed by a packet for 15 ticks counts as ended. */
        return state.takeIf { player.tickCount - it.received < 15 }
    }

    /** The phase a player's backpack is performing right now ([HoverPackFlight.Phase.IDLE] when it is not flying). */
    fun phase(player: AbstractClientPlayer): HoverPackFlight.Phase =
        state(player)?.phase ?: HoverPackFlight.Phase.IDLE

    fun receive(packet: HoverPackStatePacket) {
        val minecraft = Minecraft.getInstance()
        val player = minecraft.level?.getEntity(packet.entityId) as? AbstractClientPlayer ?: return
        if (packet.phase == HoverPackFlight.Phase.IDLE) {
            states.remove(player)
            return
        }
        val old = state(player)
        val now = player.tickCount
        /* A packet re-sent for an unchanged phase must not restart it. */
        val started = if (old != null && old.phase == packet.phase) old.started else now - packet.age
        states[player] = State(packet.phase, started, now)
        // A new loop starts only when no live one is referenced, so repeated HOVER packets don't
        // stack sounds.
        if (packet.phase == HoverPackFlight.Phase.HOVER && engines[player]?.get() == null) {
            val sound = EngineSound(player)
            engines[player] = WeakReference(sound)
            minecraft.soundManager.play(sound)
        }
    }

    /**
     * Draws the pack for this frame into `pose`. A null player (the capsule
     * item form) gets the idle pose.
     */
    fun draw(
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        player: AbstractClientPlayer? = null,
        partial: Float = 0f,
        age: Float = 0f,
    ) {
        val state = player?.let(::state)
        // Clamped at zero so a start tick ahead of the player's tick count never gives a negative
        // clip time.
        val elapsed = if (state == null) {
            0f
        } else {
            (player.tickCount - state.started + partial).coerceAtLeast(0f)
        }
        // Elapsed ticks become seconds at 20 per tick. At 30 hover ticks the clip time is 1.5 %
        // 0.5 = 0. At 12 descent ticks the power is 0.56 × 0.5 = 0.28, and from 24 ticks on it is
        // 0.
        val (clip, time, power) = when (state?.phase) {
            HoverPackFlight.Phase.ASCENT -> Triple("jump", elapsed / 20f, 0.97f)
            /* Loops the first half second of the clip. */
            HoverPackFlight.Phase.HOVER -> Triple("hover_idle", (elapsed / 20f) % 0.5f, 0.65f)
            /* Thrust fades out over 24 ticks while the landing clip plays. */
            HoverPackFlight.Phase.DESCENT ->
                Triple("land", elapsed / 20f, 0.56f * (1f - elapsed / 24f).coerceIn(0f, 1f))
            else -> Triple("idle", 0f, 0f)
        }
        // The nozzles glow only while power is above zero; each nozzle's position and axis go to
        // `GuardDogThrusters.capture` with that power.
        MachineMesh.drawHoverPack(clip, time, pose, buffers, light, glow = power > 0f) { nozzle, axis ->
            GuardDogThrusters.capture(pose, nozzle, axis, power, age, length = 3.4f, radius = 1.7f)
        }
    }

    /**
     * The hovering engine loop. Follows the player and fades out once the
     * pack stops hovering or is no longer worn.
     */
    private class EngineSound(private val player: AbstractClientPlayer) : AbstractTickableSoundInstance(
        ModSounds.EVENTS.getValue("sfx_hover_pack_loop").get(),
        SoundSource.PLAYERS,
        RandomSource.create(),
    ) {
        /**
         * Starting at 0.016 and rising 0.016 per tick, the loop reaches this cap on its tenth
         * tick.
         */
        private val fullVolume = 0.15f

        init {
            this.looping = true
            this.volume = 0.016f
            follow()
        }

        private fun follow() {
            x = player.x
            y = player.y
            z = player.z
        }

        override fun tick() {
            follow()
            // DESCENT counts as stopping, so the loop fades as soon as the pack starts landing, as
            // well as on death, removal, a level change or a different backpack.
            val keepPlaying = phase(player) != HoverPackFlight.Phase.IDLE
                && phase(player) != HoverPackFlight.Phase.DESCENT
                    && player.isAlive
                    && !player.isRemoved
                    && Minecraft.getInstance().level === player.level()
                    && StratagemBackpacks.equipped(player)?.item is HoverPack
            if (keepPlaying) {
                volume = (volume + 0.016f).coerceAtMost(fullVolume)
            } else {
                // From full volume, two ticks of 0.075 bring it to zero.
                volume -= 0.075f
                if (volume <= 0f) {
                    stop()
                    // The identity check leaves alone any newer loop that `receive` has since
                    // registered for this player.
                    if (engines[player]?.get() === this) engines.remove(player)
                }
            }
        }
    }

    /** Item renderer drawing the pack in its idle pose. */
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(
                stack: ItemStack,
                context: ItemDisplayContext,
                pose: PoseStack,
                buffers: MultiBufferSource,
                light: Int,
                overlay: Int,
            ) {
                // With no player the state is null, so this draws the idle clip at zero power,
                // without glow.
                draw(pose, buffers, light)
            }
        }
    }
}
