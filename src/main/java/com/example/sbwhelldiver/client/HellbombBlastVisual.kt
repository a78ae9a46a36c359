/*
 * Turns a received hellbomb blast packet into client sounds and particles at the blast origin. The
 * fixed variant layers five blast sounds with staggered delays, the portable variant plays the
 * same five at once, and the 500 kg eagle plays none. Each variant then starts the flash and emits
 * three particle sets: a ring of embers, a ground dust ring when the ground is close enough, and a
 * mix of rising wisps and low, wide smoke puffs. The eagle's sizes and speeds are scaled to 0.77.
 * A single seeded Random feeds the flash and every particle choice, so the same packet in the same
 * game tick gives the same layout.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.HellbombBlastPacket
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.sounds.SoundSource
import net.minecraft.world.phys.Vec3

/** Client-side sounds and particles for a hellbomb blast. */
object HellbombBlastVisual {
    fun receive(packet: HellbombBlastPacket) {
        val minecraft = Minecraft.getInstance()
        val world = minecraft.level ?: return
        val origin = packet.origin
        when (packet.variant) {
            HellbombBlastPacket.Variant.FIXED_HELLBOMB -> {
                // Delays are in ticks: the low layer follows after 2, the tail after 11 and the
                // echo after 26.
                fun soundAt(id: String, delay: Int = 0) =
                    playBlast(world, origin, minecraft, id, delay)
                soundAt("pack_blast")
                soundAt("pack_blast_close")
                soundAt("pack_blast_low", 2)
                soundAt("pack_blast_tail", 11)
                soundAt("pack_blast_echo", 26)
            }
            HellbombBlastPacket.Variant.PORTABLE_HELLBOMB -> {
                fun soundAt(id: String, delay: Int = 0) =
                    playBlast(world, origin, minecraft, id, delay)
                soundAt("pack_blast")
                soundAt("pack_blast_close")
                soundAt("pack_blast_low")
                soundAt("pack_blast_tail")
                soundAt("pack_blast_echo")
            }
            HellbombBlastPacket.Variant.EAGLE_500KG -> Unit
        }
        val eagle = packet.variant == HellbombBlastPacket.Variant.EAGLE_500KG
        // This factor scales particle velocities, sizes, growth and the offsets from the origin,
        // but never the origin itself.
        val size = if (eagle) 0.77 else 1.0
        val random = Random(origin.hashCode() xor world.gameTime.toInt())
        // Applies the size factor to velocity, scale and growth, and gives each particle a random
        // rotation between 0 and 2π.
        fun particle(
            kind: BlastParticle.Kind,
            at: Vec3,
            velocity: Vec3,
            scale: Double,
            grow: Double,
            seconds: Int,
            delay: Int = 0,
        ) {
            BlastParticle.emit(
                world,
                kind,
                at,
                velocity.scale(size),
                (scale * size).toFloat(),
                (grow * size).toFloat(),
                seconds,
                delay,
                random.nextFloat() * Math.PI.toFloat() * 2f,
            )
        }

        // The flash draws from the same Random first, so it shifts every particle value that comes
        // after it.
        HellbombFlashVisual.add(world, packet, random)
        // The ground is used only when the origin is between 0.15 below and 4 above it. For
        // example, an origin at 65 over ground at 62 gives a dust ring, and ground at 60 gives
        // none.
        val ground = packet.groundY.takeIf { origin.y - it in -0.15..4.0 }
        val originAtFeet = ground?.let { Vec3(origin.x, it + 0.45, origin.z) }
        // The circle is cut into 22 equal sectors and each spark's yaw is jittered inside its own
        // sector, which spreads the sparks evenly around the ring.
        for (i in 0 until 22) {
            val yaw = 2.0 * Math.PI * (i + random.nextDouble()) / 22
            val horizontal = Vec3(cos(yaw), 0.0, sin(yaw))
            val spark =
                origin
                    .add(horizontal.scale(random.nextDouble(0.7, 3.3) * size))
                    .add(0.0, random.nextDouble(0.6, 3.5) * size, 0.0)
            particle(
                BlastParticle.Kind.EMBER,
                spark,
                horizontal
                    .scale(random.nextDouble(0.65, 1.55))
                    .add(0.0, random.nextDouble(0.39, 0.86), 0.0),
                random.nextDouble(0.14, 0.31),
                0.0,
                random.nextInt(22, 41),
                random.nextInt(0, 5),
            )

            // Dust rises only in the first 18 of the 22 sectors and only when the ground is near,
            // starting five scaled blocks out from the origin.
            if (originAtFeet != null && i < 18) {
                particle(
                    BlastParticle.Kind.DUST,
                    originAtFeet.add(horizontal.scale(5.0 * size)),
                    horizontal.scale(random.nextDouble(0.82, 1.32)).add(0.0, 0.035, 0.0),
                    random.nextDouble(1.55, 2.5),
                    0.069,
                    random.nextInt(37, 57),
                    random.nextInt(8, 13),
                )
            }
        }
        // 13 smoke particles for the eagle and 25 otherwise, spread over equal sectors in the same
        // way as the sparks.
        val smoke = if (eagle) 13 else 25
        for (i in 0 until smoke) {
            val yaw = 2.0 * Math.PI * (i + random.nextDouble()) / smoke
            val horizontal = Vec3(cos(yaw), 0.0, sin(yaw))
            // Two of every three (i = 1, 2, 4, 5 …) are wisps that start higher and closer and
            // rise faster. Every third one, starting at i = 0, is a low puff pushed further out.
            val wisp = i % 3 != 0
            val rise = if (wisp) random.nextDouble(3.2, 6.7) else random.nextDouble(0.85, 2.4)
            val outward = if (wisp) random.nextDouble(0.25, 1.9) else random.nextDouble(2.2, 6.1)
            val up = if (wisp) random.nextDouble(0.56, 0.89) else random.nextDouble(0.17, 0.37)
            particle(
                BlastParticle.Kind.SMOKE,
                origin
                    .add(horizontal.scale(outward * size))
                    .add(0.0, rise * size, 0.0),
                horizontal.scale(random.nextDouble(0.12, 0.29)).add(0.0, up, 0.0),
                random.nextDouble(2.5, 4.1),
                0.073,
                random.nextInt(76, 105),
                random.nextInt(16, 33),
            )
        }
    }

    /**
     * Looks up the sound event by its prefixed id and plays it at the origin in the block category
     * at full volume and pitch.
     */
    private fun playBlast(
        world: ClientLevel,
        origin: Vec3,
        minecraft: Minecraft,
        id: String,
        delay: Int = 0,
    ) {
        val sound =
            ModSounds.EVENTS
                .getValue("sfx_hellbomb_$id")
                .get()
        // With no delay it plays at once, without any distance-based delay. Otherwise it queues a
        // positioned instance that the sound manager starts after the given number of ticks.
        if (delay == 0) {
            world.playLocalSound(
                origin.x,
                origin.y,
                origin.z,
                sound,
                SoundSource.BLOCKS,
                1f,
                1f,
                false,
            )
        } else {
            minecraft.soundManager.playDelayed(
                SimpleSoundInstance(
                    sound,
                    SoundSource.BLOCKS,
                    1f,
                    1f,
                    world.random,
                    origin.x,
                    origin.y,
                    origin.z,
                ),
                delay,
            )
        }
    }
}
