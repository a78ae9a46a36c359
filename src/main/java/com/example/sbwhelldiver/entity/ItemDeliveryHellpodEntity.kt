/*
 * A hellpod that brings items on its rack, one stack on each side. Once it is active, a player who
 * interacts with it takes the stack on the side facing them, or the next stocked one; an emptied
 * pod retracts.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemDeliveryHellpodEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    enum class Side { FRONT, RIGHT, BACK, LEFT }

    private val rack = Array(Side.entries.size) { ItemStack.EMPTY }

    fun item(side: Side): ItemStack? = rack[side.ordinal].takeUnless { it.isEmpty }

    /** Puts the stack on the first free side; false when the rack is full. */
    fun stock(stack: ItemStack): Boolean {
        val free = rack.indexOfFirst { it.isEmpty }
        if (free < 0 || stack.isEmpty) return false
        rack[free] = stack
        return true
    }

    override fun shouldRetract() = rack.all { it.isEmpty }

    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        if (phase != Phase.ACTIVE) return InteractionResult.PASS
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS
        val facing = Side.entries[(((player.m_146908_() - m_146908_()) / 90f).toInt().mod(4) + 2) % 4]
        val side = facing.takeIf { !rack[it.ordinal].isEmpty } ?: Side.entries.firstOrNull { !rack[it.ordinal].isEmpty }
            ?: return InteractionResult.PASS
        player.inventory.placeItemBackInInventory(rack[side.ordinal])
        rack[side.ordinal] = ItemStack.EMPTY
        return InteractionResult.CONSUME
    }

    override fun m_7380_(tag: CompoundTag) {
        super.m_7380_(tag)
        Side.entries.forEach { side -> tag.put("Rack$side", rack[side.ordinal].save(CompoundTag())) }
    }

    override fun m_7378_(tag: CompoundTag) {
        super.m_7378_(tag)
        Side.entries.forEach { side -> rack[side.ordinal] = ItemStack.of(tag.getCompound("Rack$side")) }
    }
}
