/*
 * Simulates a dropped, armed bomb pack on the server. Each tick it compares the synced fuse end
 * with game time and detonates once that time is reached. Otherwise it applies gravity, movement
 * and drag, plays the pack's ticking audio, and moves a region chunk ticket to whichever chunk it
 * is in. The owner UUID is kept server-side and saved, while the fuse end and alarm id are synced.
 * A player within 5 blocks can take it back as an armed backpack item carrying the same fuse end
 * and alarm id.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.HellbombBackpack
import com.example.sbwhelldiver.item.StratagemBackpacks
import java.util.Comparator
import java.util.Optional
import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.level.TicketType
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MoverType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level

/**
 * A dropped, armed Hellbomb backpack. It counts down to its fuse end, keeps its chunk loaded
 * meanwhile, and can be picked back up and worn again while the fuse is still running.
 */
class ArmedHellbombBackpackEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    private var owner: UUID? = null

    val fuseEnd get() = f_19804_.m_135370_(FUSE_END)
    val alarmId: UUID? get() = f_19804_.m_135370_(ALARM_ID).orElse(null)

    /**
     * Sets the synced fuse end, as a game-time tick, and the alarm id, plus the owner, which
     * exists only on the server. It is used both on spawn and on load.
     */
    fun initialize(endTick: Long, owner: UUID?, alarmId: UUID) {
        f_19804_.m_135381_(FUSE_END, endTick)
        f_19804_.m_135381_(ALARM_ID, Optional.of(alarmId))
        this.owner = owner
    }

    override fun m_8119_() {
        super.m_8119_()
        val server = m_9236_() as? ServerLevel ?: return
        // Detonation is checked before movement, so a pack whose fuse has already ended never
        // moves again.
        if (server.m_46467_() >= fuseEnd) {
            detonate(server)
            return
        }
        if (!m_20068_()) {
            // Adds 0.04 of downward speed each tick unless no-gravity is set.
            m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0))
        }
        m_6478_(MoverType.SELF, m_20184_())
        val horizontalMultiplier = if (m_20096_()) 0.57 else 0.96
        // On the ground, vertical speed is zeroed and horizontal speed keeps 57% per tick; in the
        // air, every axis keeps 96%.
        m_20256_(m_20184_().m_82542_(horizontalMultiplier, if (m_20096_()) 0.0 else 0.96, horizontalMultiplier))
        HellbombAudio.packTick(server, this, fuseEnd)
        // Keep the chunk the pack is in loaded until it goes off.
        val currentChunk = m_146902_()
        // Only when the pack crosses into a new chunk is the old ticket removed and a new one
        // added at level 2, keyed by this entity's UUID, so at most one ticket is held at a time.
        if (currentChunk != heldChunk) {
            releaseChunk()
            server.m_7726_().m_8387_(TICKET, currentChunk, 2, f_19820_)
            heldChunk = currentChunk
        }
    }

    /**
     * Chunk currently holding this pack's ticket, or null when none is held.
     */
    private var heldChunk: ChunkPos? = null

    private fun releaseChunk() {
        val server = m_9236_() as? ServerLevel ?: return
        heldChunk?.let { server.m_7726_().m_8438_(TICKET, it, 2, f_19820_) }
        heldChunk = null
    }

    override fun m_142687_(reason: RemovalReason) {
        // Releasing on removal, whatever the reason, keeps a ticket from outliving the pack.
        releaseChunk()
        super.m_142687_(reason)
    }

    /**
     * The pack can be targeted by interaction only while it has not been removed.
     */
    override fun m_6087_() = !m_213877_()

    override fun m_6094_() = false

    /**
     * Picking the pack up straps it back on as an armed backpack with the same fuse.
     */
    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        if (hand != InteractionHand.MAIN_HAND || m_213877_() || !player.m_6084_() || player.m_5833_()) return InteractionResult.PASS
        if (player !is ServerPlayer) return InteractionResult.m_19078_(m_9236_().f_46443_)
        // Fails once the fuse has ended, or when the player is more than 5 blocks away (distance
        // squared over 25).
        if (player.m_9236_().m_46467_() >= fuseEnd || player.m_20280_(this) > 25.0) return InteractionResult.FAIL
        val stack = ItemStack(ModItems.HELLBOMB_BACKPACK.get())
        // Packs without an alarm id fall back to this entity's UUID, so the worn item always
        // carries one.
        HellbombBackpack.arm(stack, fuseEnd, alarmId ?: f_19820_)
        // If equipping fails, the pack stays in the world; it is discarded only after the player
        // wears it.
        if (!StratagemBackpacks.equipArmedHellbomb(player, stack)) return InteractionResult.FAIL
        m_146870_()
        return InteractionResult.m_19078_(m_9236_().f_46443_)
    }

    private fun detonate(server: ServerLevel) {
        // The removed check keeps detonation from running twice, and the pack is discarded before
        // the explosion starts.
        if (m_213877_()) return
        m_146870_()
        // The owner is looked up by UUID in this level and may be null.
        val owner = owner?.let { server.m_8791_(it) }
        // Blast origin sits slightly above the pack's position.
        SentryExplosion.hellbomb(server, this, owner, m_20182_().m_82520_(0.0, 0.3, 0.0))
    }

    override fun m_8097_() {
        f_19804_.m_135372_(FUSE_END, 0L)
        f_19804_.m_135372_(ALARM_ID, Optional.empty())
    }

    override fun m_7378_(compound: CompoundTag) {
        val fuseEnd = compound.m_128454_("FuseEnd")
        val owner = if (compound.m_128403_("Owner")) compound.m_128342_("Owner") else null
        // A tag lacking FuseEnd reads as 0, so the pack detonates on its first server tick; a
        // missing AlarmId falls back to the entity's own UUID.
        val alarmId = if (compound.m_128403_("AlarmId")) compound.m_128342_("AlarmId") else f_19820_
        initialize(fuseEnd, owner, alarmId)
    }

    override fun m_7380_(compound: CompoundTag) {
        compound.m_128356_("FuseEnd", fuseEnd)
        alarmId?.let { compound.m_128362_("AlarmId", it) }
        owner?.let { compound.m_128362_("Owner", it) }
    }

    companion object {
        private val FUSE_END = SynchedEntityData.m_135353_(ArmedHellbombBackpackEntity::class.java, EntityDataSerializers.f_244073_)
        private val ALARM_ID = SynchedEntityData.m_135353_(ArmedHellbombBackpackEntity::class.java, EntityDataSerializers.f_135041_)

        /**
         * Region ticket type for this pack, compared by UUID, with a timeout of 240 ticks.
         */
        private val TICKET: TicketType<UUID> =
            TicketType.m_9465_("sbw_armed_hellbomb", Comparator.naturalOrder(), 240)
    }
}
