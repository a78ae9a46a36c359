/*
 * A Curios-slot variant of GuardDogBackpack that can be equipped from use. On each curio tick for
 * a ServerPlayer wearer it calls service with the stack, player.m_284548_() and the player, while
 * other wearers get no service.
 */
package com.example.sbwhelldiver.item

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.type.capability.ICurioItem

internal class CurioGuardDogBackpack(
    properties: Item.Properties,
    laser: Boolean,
    stun: Boolean,
    flame: Boolean,
    gas: Boolean,
) : GuardDogBackpack(properties, laser, stun, flame, gas), ICurioItem {
    override fun canEquipFromUse(slotContext: SlotContext, stack: ItemStack): Boolean = true

    override fun curioTick(slotContext: SlotContext, stack: ItemStack) {
        val player = slotContext.entity() as? ServerPlayer ?: return
        service(stack, player.m_284548_(), player)
    }
}
