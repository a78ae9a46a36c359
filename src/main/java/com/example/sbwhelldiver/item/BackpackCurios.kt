/*
 * Binds stratagem backpacks to the Curios "back" slot. The factory methods return Curio-aware
 * subclasses, and every slot operation goes through `slots`, which yields null when the player has
 * no Curios inventory or no back handler, so each caller quietly does nothing in that case.
 * `register` must be called for the two listeners to run: one refuses bad equips up front, and the
 * other periodically pushes out any duplicates that got in anyway.
 */
package com.example.sbwhelldiver.item

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.Event
import top.theillusivec4.curios.api.CuriosApi
import top.theillusivec4.curios.api.event.CurioEquipEvent

object BackpackCurios {
    /**
     * This identifier is used both to look up the stacks handler and to check the slot context in
     * equip events.
     */
    private const val BACK = "back"

    fun register() {
        MinecraftForge.EVENT_BUS.addListener(::restrictBackpack)
        MinecraftForge.EVENT_BUS.addListener(::returnForcedDuplicates)
    }

    fun createGuardDog(
        properties: Item.Properties,
        laser: Boolean,
        stun: Boolean,
        flame: Boolean,
        gas: Boolean,
    ): GuardDogBackpack = CurioGuardDogBackpack(properties, laser, stun, flame, gas)

    fun createHellbomb(properties: Item.Properties): HellbombBackpack = CurioHellbombBackpack(properties)

    /**
     * The stack goes into the first back slot whose stack reports `m_41619_()`; it returns false
     * when no such slot exists. Neither the tag nor a duplicate pack is checked here.
     */
    fun equipArmedHellbomb(player: ServerPlayer, stack: ItemStack): Boolean {
        val back = slots(player) ?: return false
        val slot = (0 until back.slots).firstOrNull { back.getStackInSlot(it).m_41619_() } ?: return false
        back.setStackInSlot(slot, stack)
        return true
    }

    fun createSupply(properties: Item.Properties): SupplyBackpack = CurioSupplyBackpack(properties)

    fun createJumpPack(properties: Item.Properties): JumpPack = CurioJumpPack(properties)

    fun createHoverPack(properties: Item.Properties): HoverPack = CurioHoverPack(properties)

    fun createWarpPack(properties: Item.Properties): WarpPack = CurioWarpPack(properties)

    fun createShieldPack(properties: Item.Properties): ShieldPack = CurioShieldPack(properties)

    private fun slots(player: Player) = CuriosApi.getCuriosInventory(player).orElse(null)
        ?.getStacksHandler(BACK)
        ?.orElse(null)
        ?.stacks

    fun remove(player: Player, stack: ItemStack) {
        val slots = slots(player) ?: return
        for (slot in 0 until slots.slots) {
            // The comparison is by reference, so only this exact stack instance is cleared, and
            // only in its first matching slot; an equal copy is left in place.
            if (slots.getStackInSlot(slot) === stack) {
                slots.setStackInSlot(slot, ItemStack.f_41583_)
                return
            }
        }
    }

    /**
     * This returns the first tagged stack in slot order, so with duplicates present the earlier
     * slot wins.
     */
    fun equipped(player: Player): ItemStack? {
        val slots = slots(player) ?: return null
        for (slot in 0 until slots.slots) {
            val pack = slots.getStackInSlot(slot)
            if (pack.m_204117_(StratagemBackpacks.tag)) return pack
        }
        return null
    }

    private fun restrictBackpack(event: CurioEquipEvent) {
        if (!event.stack.m_204117_(StratagemBackpacks.tag)) return
        val context = event.slotContext
        val player = context.entity() as? Player
        val slots = player?.let(::slots)
        // Refuses a non-back or cosmetic slot, a non-player, a missing handler, or a player who
        // already has a chest pack, so a player cannot carry a pack in both places.
        if (context.identifier() != BACK || context.cosmetic() || player == null || slots == null || StratagemBackpacks.chest(player) != null) {
            event.setResult(Event.Result.DENY)
            return
        }
        // The target index is skipped, so replacing the pack already in that slot is allowed; any
        // other tagged back slot makes it a duplicate.
        val duplicate = (0 until slots.slots).any {
            it != context.index() && slots.getStackInSlot(it).m_204117_(StratagemBackpacks.tag)
        }
        // When no rule refuses, the result is left unchanged for Curios' default handling.
        if (duplicate) event.setResult(Event.Result.DENY)
    }

    private fun returnForcedDuplicates(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val player = event.player as? ServerPlayer ?: return
        // The check runs only when `f_19797_` is a multiple of 10, which limits how often it
        // scans.
        if (player.f_19797_ % 10 != 0) return
        val slots = slots(player) ?: return
        var found = false
        for (slot in 0 until slots.slots) {
            val stack = slots.getStackInSlot(slot)
            if (!stack.m_204117_(StratagemBackpacks.tag)) continue
            // The first tagged stack is kept and each later one is moved into `m_150109_()`.
            // Example: with tagged packs in slots 0 and 2, slot 2 is emptied and returned.
            if (found) {
                slots.setStackInSlot(slot, ItemStack.f_41583_)
                player.m_150109_().m_150079_(stack)
            }
            found = true
        }
        val chest = StratagemBackpacks.chest(player)
        // A back pack takes precedence: any chest pack is cleared and handed back to the
        // inventory.
        if (found && chest != null) {
            player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_)
            player.m_150109_().m_150079_(chest)
        }
    }
}
