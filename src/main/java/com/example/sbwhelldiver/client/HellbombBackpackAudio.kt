/*
 * Keeps hellbomb alarm sounds playing on the client for backpacks worn by living players within 64
 * blocks of the camera and for armed backpack entities near it. On each client tick, expired
 * alarms are dropped and every source found is passed to follow. Follow starts a new Alarm, keyed
 * by its alarm id, the first time it sees it, and only moves it and refreshes its last-seen time
 * after that. Each AlarmSound reads its shared Alarm on every sound tick. It stops at the deadline
 * and goes silent when no source has refreshed the alarm for more than eight ticks, so a source
 * that keeps the same id carries on the running sounds instead of starting new ones.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.HellbombAudio
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.HellbombBackpack
import com.example.sbwhelldiver.item.StratagemBackpacks
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance
import net.minecraft.sounds.SoundSource
import net.minecraft.util.RandomSource
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object HellbombBackpackAudio {
    /**
     * An alarm stays audible only while its last refresh was at most this many ticks ago.
     */
    private const val HANDOFF_GRACE_TICKS = 8

    /**
     * Last level seen, compared by identity to detect joining, switching or leaving a level.
     */
    private var world: ClientLevel? = null

    @SubscribeEvent
    fun tick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val mc = Minecraft.getInstance()
        val level = mc.level
        // This also runs when the level becomes null, so leaving a world stops every alarm.
        if (level !== world) {
            // A new level starts with no alarms; silence everything from the previous one.
            active.values.forEach { alarm -> alarm.sounds.forEach(mc.soundManager::stop) }
            active.clear()
            world = level
        }
        val camera = mc.cameraEntity ?: return
        if (level == null) return
        val time = level.gameTime
        // Removing an entry does not stop its sounds; each AlarmSound stops itself once the game
        // time reaches the deadline.
        active.entries.removeIf { (_, alarm) -> alarm.deadline <= time }
        for (player in level.players()) {
            if (!player.isAlive || player.distanceToSqr(camera) > 64.0 * 64.0) continue
            val pack = StratagemBackpacks.equipped(player) ?: continue
            if (pack.item !is HellbombBackpack) continue
            val id = HellbombBackpack.alarmId(pack)
            val deadline = HellbombBackpack.deadline(pack)
            // The worn alarm sounds one block above the player's feet.
            val position = player.position().add(0.0, 1.0, 0.0)
            follow(time, mc, id, deadline, position)
        }
        // This searches a box reaching 64 blocks from the camera's box on each axis, so its
        // corners reach further than the spherical player check above.
        for (pack in level.getEntitiesOfClass(
            ArmedHellbombBackpackEntity::class.java,
            camera.boundingBox.inflate(64.0),
        )) {
            val id = pack.alarmId
            val deadline = pack.fuseEnd
            val position = pack.position().add(0.0, 0.3, 0.0)
            follow(time, mc, id, deadline, position)
        }
    }

    /**
     * State shared by both sounds of one alarm: follow writes position and seenAt, and the sounds
     * read them.
     */
    private class Alarm(val deadline: Long, var position: Vec3, var seenAt: Long) {
        /**
         * The position is already set from the constructor when these sounds read it.
         */
        val sounds = listOf(
            AlarmSound(this, "pack_alarm_tone"),
            AlarmSound(this, "pack_alarm_swell"),
        )
    }

    private class AlarmSound(private val alarm: Alarm, key: String) : AbstractTickableSoundInstance(
        ModSounds.EVENTS.getValue("sfx_hellbomb_$key").get(),
        SoundSource.PLAYERS,
        RandomSource.create(),
    ) {
        init {
            moveToPack()
        }

        private fun moveToPack() {
            x = alarm.position.x
            y = alarm.position.y
            z = alarm.position.z
        }

        override fun tick() {
            val time = Minecraft.getInstance().level?.gameTime
            // Stops when there is no level or the fuse has run out, whether or not the map entry
            // is still there.
            if (time == null || time >= alarm.deadline) {
                stop()
                return
            }
            // Mute the alarm while its source has not been seen for a few ticks.
            volume = if (time - alarm.seenAt <= HANDOFF_GRACE_TICKS) 1f else 0f
            moveToPack()
        }
    }

    /**
     * Filled by follow and pruned by tick, at most one alarm per id.
     */
    private val active = mutableMapOf<UUID, Alarm>()

    private fun follow(time: Long, mc: Minecraft, id: UUID?, deadline: Long, position: Vec3) {
        // The alarm only starts once 40 ticks of the 200-tick countdown have passed.
        val bombElapsed = HellbombBackpack.FUSE_TICKS - (deadline - time)
        if (id == null || deadline <= time || bombElapsed < HellbombAudio.PACK_ALARM_START_TICK) return
        // Sounds start only when the id is first inserted; later calls just move the alarm and
        // mark it as seen.
        active.getOrPut(id) {
            val alarm = Alarm(deadline, position, time)
            alarm.sounds.forEach(mc.soundManager::play)
            alarm
        }.also {
            it.position = position
            it.seenAt = time
        }
    }
}
