/*
 * Plays hellbomb and backpack sound cues at fixed tick offsets within a fuse, and marks explosions
 * raised inside withCustomBlast so the replacesExplosion checks can recognise them on the same
 * thread. fixedTick counts ticks from fuseStart, while packTick and elapsedSeconds count back from
 * fuseEnd and assume a 200-tick fuse. The ThreadLocal holds the active blast and is restored to
 * any outer blast when explode returns or throws.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.HellbombBackpack
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

object HellbombAudio {
    /**
     * With the until(161) bound in packTick, pack warnings fire on ticks 40, 60 … 160.
     */
    const val PACK_ALARM_START_TICK = 40L
    private val nativeBlast = ThreadLocal<Blast>()

    private data class Blast(val level: ServerLevel, val position: Vec3, val replaceSound: Boolean)

    @JvmStatic
    fun replacesExplosionSound(level: ServerLevel, position: Vec3): Boolean = nativeBlast.get()?.let {
        it.replaceSound && it.level === level && it.position == position
    } ?: false

    @JvmStatic
    fun replacesExplosionParticles(level: ServerLevel, position: Vec3): Boolean = nativeBlast.get()?.let {
        it.level === level && it.position == position
    } ?: false
    /**
     * For example, fuseEnd 1000, now 900 and partial 0.5 give tick 100 and 100.5 / 20 = 5.025
     * seconds. A fuseEnd of zero or less returns 0.
     */
    fun elapsedSeconds(fuseEnd: Long, now: Long, partial: Float): Float {
        if (fuseEnd <= 0L) return 0f
        val tick = HellbombBackpack.FUSE_TICKS - (fuseEnd - now)
        return ((tick + partial) / 20f).coerceIn(0f, 10f)
    }

    private fun play(level: ServerLevel, at: Vec3, source: SoundSource, id: String) {
        val sound: SoundEvent = ModSounds.EVENTS.getValue("sfx_hellbomb_$id").get()
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, sound, source, 1f, 1f)
    }

    fun fixedTick(level: ServerLevel, bomb: HellbombEntity, fuseStart: Long, fuseEnd: Long) {
        val tick = level.m_46467_() - fuseStart
        when (tick) {
            4L, 46L, 91L -> bomb.playOnBomb(level, "mechanism")
            6L -> bomb.playOnBomb(level, "open")
            16L -> bomb.playOnBomb(level, "release")
            50L -> { bomb.playOnBomb(level, "motor"); bomb.playOnBomb(level, "motor_drive") }
            100L -> bomb.playOnBomb(level, "armed")
            120L -> bomb.playOnBomb(level, "warning")
        }
        // Kept outside the when, so this cue can fire on the same tick as a start-relative cue.
        if (fuseEnd - level.m_46467_() == 28L) bomb.playOnBomb(level, "final")
    }

    fun packStart(level: ServerLevel, at: Vec3) {
        play(level, at, SoundSource.PLAYERS, "pack_open")
        play(level, at, SoundSource.PLAYERS, "pack_actuator")
    }

    fun packTick(level: ServerLevel, packCarrier: Entity, fuseEnd: Long) {
        val remaining = fuseEnd - level.m_46467_()
        val tick = HellbombBackpack.FUSE_TICKS - remaining
        // Only the first matching branch fires. remaining == 7 is tick 193, which no other branch
        // uses.
        when {
            remaining == 7L -> packCarrier.playOnCarrier(level, "pack_blast_start")
            tick == 20L -> packCarrier.playOnCarrier(level, "armed")
            tick == 180L -> packCarrier.playOnCarrier(level, "pack_final")
            tick == 184L -> packCarrier.playOnCarrier(level, "pack_final_mechanism")
            tick in PACK_ALARM_START_TICK.until(161L) && tick % 20L == 0L ->
                packCarrier.playOnCarrier(level, "pack_warning")
        }
    }

    // Explosions at [at] raised inside [explode] are reported as custom blasts on this thread.
    fun withCustomBlast(level: ServerLevel, at: Vec3, replaceSound: Boolean = true, explode: () -> Unit) {
        // Saved so that a nested call restores the outer blast instead of clearing it.
        val previous = nativeBlast.get()
        nativeBlast.set(Blast(level, at, replaceSound))
        try {
            explode()
        } finally {
            if (previous == null) nativeBlast.remove() else nativeBlast.set(previous)
        }
    }

    private fun HellbombEntity.playOnBomb(level: ServerLevel, id: String) {
        val sound: SoundEvent = ModSounds.EVENTS.getValue("sfx_hellbomb_$id").get()
        level.m_6269_(null, this, sound, SoundSource.BLOCKS, 1f, 1f)
    }

    private fun Entity.playOnCarrier(level: ServerLevel, id: String) = play(level, m_20182_(), SoundSource.PLAYERS, id)
}
