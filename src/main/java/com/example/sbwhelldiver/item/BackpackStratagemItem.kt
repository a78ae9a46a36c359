package com.example.sbwhelldiver.item

import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Equipable
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * Base item for backpack stratagems that equip to the chest slot. The chest is allowed only for a
 * player with no back-slot pack, which matches the Curios check that refuses a back slot when a
 * chest pack is present.
 */
abstract class BackpackStratagemItem(properties: Item.Properties) : Item(properties), Equipable {
    override fun m_40402_(): EquipmentSlot = EquipmentSlot.CHEST

    override fun canEquip(stack: ItemStack, slot: EquipmentSlot, entity: Entity): Boolean =
        slot == EquipmentSlot.CHEST && entity is Player && StratagemBackpacks.back(entity) == null

    /**
     * When equipping is refused, the stack is returned through `m_19100_` and the default
     * `Equipable` swap in `m_269277_` is skipped.
     */
    override fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        return if (!canEquip(stack, EquipmentSlot.CHEST, player)) InteractionResultHolder.m_19100_(stack)
        else m_269277_(this, level, player, hand)
    }
}
