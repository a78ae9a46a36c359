/*
 * Watches server players and dropped item entities so that an armed hellbomb pack is never left
 * unattended. Each player tick first throws an armed pack found in `f_36096_`, then counts down
 * the equipped pack's deadline against level time. While time remains it plays the alarm audio;
 * once the deadline passes it detonates the pack at the wearer. On death or logout an equipped
 * armed pack is thrown instead, and any armed pack that enters a level as an item entity is
 * swapped for a pack entity that carries the same deadline and alarm id.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.HellbombAudio
import com.example.sbwhelldiver.entity.SentryExplosion
import com.example.sbwhelldiver.init.ModEntities
import java.util.UUID
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.item.ItemEntity
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.EntityJoinLevelEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object ArmedHellbombEvents {
    @SubscribeEvent
    fun playerTick(event: TickEvent.PlayerTickEvent) {
        // Acting only in the END phase means the countdown advances once per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        val carried = player.f_36096_.m_142621_()
        if (HellbombBackpack.armed(carried)) HellbombBackpack.throwPack(player, carried)
        // An armed pack in `f_36096_` is thrown even when this check fails; only the equipped-pack
        // countdown below needs it to pass.
        if (!player.m_6084_()) return
        val pack = StratagemBackpacks.equipped(player)?.takeIf(HellbombBackpack::armed) ?: return
        // Example: with a deadline of 1200 and a level time of 1000, 200 remains, so the pack
        // keeps beeping; at 1200 or later it goes off.
        val remaining = HellbombBackpack.deadline(pack) - player.m_9236_().m_46467_()
        if (remaining > 0) {
            // Re-arming with the same deadline only gives the pack an alarm id, so a pack armed
            // without one gets an id before the audio call.
            if (HellbombBackpack.alarmId(pack) == null) HellbombBackpack.arm(pack, HellbombBackpack.deadline(pack), UUID.randomUUID())
            HellbombAudio.packTick(player.m_284548_(), player, HellbombBackpack.deadline(pack))
            return
        }
        // Fuse has run out: detonate the pack on the wearer
        val level = player.m_284548_()
        // If the entity cannot be created, the handler returns with the pack still equipped and
        // armed, so the same path is tried again on the next tick.
        val bomb = ModEntities.ARMED_HELLBOMB_BACKPACK.get().m_20615_(level) ?: return
        // The blast origin is 0.95 above the `m_20182_()` position.
        val pos = player.m_20182_().m_82520_(0.0, 0.95, 0.0)
        bomb.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_)
        // The pack leaves the back slot before the explosion runs, so the blast cannot leave an
        // armed pack behind for the next tick to detonate again.
        StratagemBackpacks.remove(player, pack)
        pack.m_41774_(1)
        SentryExplosion.hellbomb(level, bomb, player, pos)
    }

    /**
     * LOWEST priority lets every other death listener run, and possibly cancel, first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun death(event: LivingDeathEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val pack = StratagemBackpacks.equipped(player)?.takeIf(HellbombBackpack::armed) ?: return
        HellbombBackpack.throwPack(player, pack)
    }

    @SubscribeEvent
    fun logout(event: PlayerEvent.PlayerLoggedOutEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val pack = StratagemBackpacks.equipped(player)?.takeIf(HellbombBackpack::armed) ?: return
        HellbombBackpack.throwPack(player, pack)
    }

    @SubscribeEvent
    fun dropped(event: EntityJoinLevelEvent) {
        // Only server levels are handled, because spawning the replacement needs a `ServerLevel`.
        val level = event.level as? ServerLevel ?: return
        val item = event.entity as? ItemEntity ?: return
        if (!HellbombBackpack.armed(item.m_32055_())) return
        // Replace the dropped armed pack with an armed pack entity
        if (HellbombBackpack.spawn(
                level,
                item.m_20182_(),
                item.m_20184_(),
                item.m_146908_(),
                HellbombBackpack.deadline(item.m_32055_()),
                null,
                HellbombBackpack.alarmId(item.m_32055_()) ?: UUID.randomUUID(),
            ) != null
        ) {
            // The item is discarded and its join is cancelled only after the spawn succeeds; if
            // the spawn returns null, the armed item enters the level unchanged.
            item.m_146870_()
            event.isCanceled = true
        }
    }
}
