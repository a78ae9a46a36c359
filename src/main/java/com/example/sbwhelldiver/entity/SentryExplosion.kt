/*
 * The mod's own blasts. A hellbomb, fixed or carried, explodes as a Superb Warfare custom
 * explosion that breaks blocks, with its own sounds and particles in place of the native ones,
 * and tells nearby clients to show the blast. Hellbomb blasts pass through personal shields.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.atsuishio.superbwarfare.tools.ParticleTool
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.HellbombBlastPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.Mth
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.levelgen.Heightmap
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.PacketDistributor

object SentryExplosion {
    const val HELLBOMB_DAMAGE = 1600f
    const val HELLBOMB_RADIUS = 16f
    /** Players this far from a hellbomb blast are shown it. */
    const val BLAST_VIEW_RANGE = 256.0

    fun bypassesShields(source: DamageSource): Boolean =
        source.directEntity is HellbombEntity || source.directEntity is ArmedHellbombBackpackEntity

    fun hellbomb(level: ServerLevel, bomb: Entity, owner: Entity?, pos: Vec3) {
        HellbombAudio.withCustomBlast(level, pos) {
            CustomExplosion.Builder(bomb).attacker(owner).damage(HELLBOMB_DAMAGE).radius(HELLBOMB_RADIUS)
                .position(pos).destroyBlock(true).explode()
            ParticleTool.spawnExplosionParticles(ParticleTool.ParticleType.HUGE, level, pos)
            ParticleTool.playExplosionSounds(ParticleTool.ParticleType.HUGE, level, pos)
        }
        val variant = if (bomb is HellbombEntity) HellbombBlastPacket.Variant.FIXED_HELLBOMB else HellbombBlastPacket.Variant.PORTABLE_HELLBOMB
        // The top of the ground under the blast, where the client lays its dust ring.
        val groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(pos.x), Mth.floor(pos.z)).toDouble()
        level.players().filter { it.distanceToSqr(pos) <= BLAST_VIEW_RANGE * BLAST_VIEW_RANGE }.forEach { player ->
            BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, HellbombBlastPacket(pos, variant, groundY))
        }
    }
}
