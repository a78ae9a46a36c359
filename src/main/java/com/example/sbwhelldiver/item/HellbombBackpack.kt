/*
 * Implements the hellbomb backpack's two-stage use and the throw that turns the item into an armed
 * entity. Arming state lives only in the stack's tag, as a fuse-end game time and an alarm UUID:
 * arm writes them, and deadline, armed and alarmId read them. interact either arms an unarmed pack
 * or, on a later tick, calls throwPack. throwPack hands the stored deadline and alarm id to spawn,
 * so the thrown entity keeps the same fuse, then clears the pack from the backpack slot and
 * consumes the stack.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.client.HellbombBackpackVisual
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.HellbombAudio
import com.example.sbwhelldiver.init.ModEntities
import java.util.UUID
import java.util.function.Consumer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.extensions.common.IClientItemExtensions

/**
 * The carried hellbomb. Activating it arms it and starts a fuse of [FUSE_TICKS]. Activating an armed
 * pack again throws it as an ArmedHellbombBackpackEntity that keeps the same fuse. An armed pack that
 * is no longer the equipped backpack is thrown as well.
 */
open class HellbombBackpack(properties: Item.Properties) : BackpackStratagemItem(properties) {
    /**
     * Gives the client the shared renderer from HellbombBackpackVisual for drawing this item.
     */
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(object : IClientItemExtensions {
            override fun getCustomRenderer(): BlockEntityWithoutLevelRenderer = HellbombBackpackVisual.itemRenderer
        })
    }

    override fun m_6883_(stack: ItemStack, level: Level, entity: Entity, slot: Int, selected: Boolean) {
        // Holders that are not server players return here, so the throw below happens only on the
        // server.
        val player = entity as? ServerPlayer ?: return
        // An armed pack that is not the equipped backpack is thrown from the inventory.
        if (armed(stack) && StratagemBackpacks.equipped(player) != stack) throwPack(player, stack)
    }

    companion object {
        /** The fuse length of an armed hellbomb backpack, in ticks. */
        const val FUSE_TICKS = 200

        private const val DEADLINE = "HellbombFuseEnd"   // long: game time the fuse ends
        private const val ALARM_ID = "HellbombAlarmId"   // UUID: ties this pack to the client alarm

        /** The game time the fuse ends at, or 0 while the pack is unarmed. */
        fun deadline(stack: ItemStack): Long = stack.tag?.getLong(DEADLINE) ?: 0L

        /**
         * A stack counts as armed only if it is this item and holds a positive deadline; a missing
         * tag or key reads as 0, which means unarmed.
         */
        fun armed(stack: ItemStack): Boolean =
            stack.item is HellbombBackpack && deadline(stack) > 0L

        /** The id this armed pack's alarm is keyed by, or null if none is stored. */
        fun alarmId(stack: ItemStack): UUID? =
            stack.tag?.takeIf { it.hasUUID(ALARM_ID) }?.getUUID(ALARM_ID)

        /** Stamps [stack] armed with a fixed [deadline] and its client [alarmId] (server-side). */
        fun arm(stack: ItemStack, deadline: Long, alarmId: UUID) {
            stack.orCreateTag.apply {
                putLong(DEADLINE, deadline)
                putUUID(ALARM_ID, alarmId)
            }
        }

        /**
         * The two-stage use of a hellbomb backpack. Unarmed: start the fuse. Armed: throw it, unless
         * it was armed in this same tick.
         */
        fun interact(player: ServerPlayer, stack: ItemStack) {
            val now = player.level().gameTime
            if (!armed(stack)) {
                // Arming at game time 1000 stores deadline 1200 and a fresh alarm id; setChanged
                // marks the inventory dirty after the tag edit.
                arm(stack, now + FUSE_TICKS, UUID.randomUUID())
                HellbombAudio.packStart(player.serverLevel(), player.position())
                player.displayClientMessage(
                    Component.translatable("message.sbw_helldiver.hellbomb_throw"), true
                )
                player.inventory.setChanged()
            } else if (now + FUSE_TICKS > deadline(stack)) {
                // The guard holds only after the arming tick. With deadline 1200, at time 1000 the
                // test is 1200 > 1200 and fails; at 1001 it is 1201 > 1200 and the pack is thrown,
                // so one use cannot both arm and throw.
                throwPack(player, stack)
            }
        }

        /**
         * Throws an armed hellbomb pack: spawns an armed-backpack entity flying along the player's
         * look with the same fuse and consumes the item. Returns true if the thrown entity is still
         * present.
         */
        fun throwPack(player: ServerPlayer, stack: ItemStack): Boolean {
            // An unarmed stack, or a failed spawn, returns false before the item is touched, so
            // nothing is consumed without an entity.
            if (!armed(stack)) return false
            val level = player.serverLevel()
            // The entity starts 0.9 blocks above the feet and moves 0.55 per tick along the look
            // direction plus 0.15 upward. A pack with no stored alarm id gets a random one.
            val origin = player.position().add(0.0, 0.9, 0.0)
            val velocity = player.lookAngle.scale(0.55).add(0.0, 0.15, 0.0)
            val thrown = spawn(
                level, origin, velocity, player.yRot, deadline(stack),
                owner = player, alarmId = alarmId(stack) ?: UUID.randomUUID()
            ) ?: return false
            // The thrown pack no longer counts as the equipped backpack.
            if (StratagemBackpacks.equipped(player) == stack) StratagemBackpacks.remove(player, stack)
            stack.shrink(1)
            player.inventory.setChanged()
            // This reports only whether the entity is still present now; the item is consumed
            // either way.
            return !thrown.isRemoved
        }

        /** Spawns an armed-backpack projectile carrying [alarmId]/[deadline] and launched with [velocity]. */
        internal fun spawn(
            level: ServerLevel, pos: Vec3, velocity: Vec3, yaw: Float,
            deadline: Long, owner: Entity?, alarmId: UUID
        ): ArmedHellbombBackpackEntity? {
            // Returns null if the type cannot create an instance or the level refuses to add it,
            // which lets throwPack skip consuming the item.
            val bomb = ModEntities.ARMED_HELLBOMB_BACKPACK.get().create(level) ?: return null
            bomb.moveTo(pos.x, pos.y, pos.z, yaw, 0f)
            bomb.deltaMovement = velocity
            bomb.initialize(deadline, owner?.uuid, alarmId)
            return bomb.takeIf { level.addFreshEntity(it) }
        }
    }
}
