/*
 * Keeps certain items confined to their own Curios slots, lets other code read, remove or swap
 * them, and runs automatic sample collection. register has to be called for the equip checks and
 * the periodic collection to happen. equipped, takeBeacon and replaceBeacon all read the same
 * Curios stacks handler, found by the slot's id. The beacon methods match the exact stack object,
 * not an equal copy.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.survival.SampleContainerItem
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.Event
import top.theillusivec4.curios.api.CuriosApi
import top.theillusivec4.curios.api.event.CurioEquipEvent

object UtilityCurios {
    fun register() {
        MinecraftForge.EVENT_BUS.addListener(::restrictUtilitySlots)
        MinecraftForge.EVENT_BUS.addListener(::tick)
    }

    /**
     * Scans the handler in slot order and returns the first stack the slot accepts. Returns null
     * when the player has no Curios inventory, there is no handler with that id, or no stack is
     * accepted.
     */
    fun equipped(player: Player, slot: UtilitySlot): ItemStack? {
        val handler = slots(player, slot) ?: return null
        return (0 until handler.slots).map { handler.getStackInSlot(it) }.firstOrNull(slot::accepts)
    }

    private fun slots(player: Player, slot: UtilitySlot) =
        CuriosApi.getCuriosInventory(player).orElse(null)?.getStacksHandler(slot.id)?.orElse(null)?.stacks

    fun takeBeacon(player: Player, beacon: ItemStack): ItemStack {
        val handler = slots(player, UtilitySlot.BEACON) ?: return ItemStack.EMPTY
        // The identity check means only the very object passed in matches, such as one returned by
        // equipped. The extraction is performed, not simulated, and removes one item.
        val index = (0 until handler.slots).firstOrNull { handler.getStackInSlot(it) === beacon } ?: return ItemStack.EMPTY
        return handler.extractItem(index, 1, false)
    }

    fun replaceBeacon(player: Player, beacon: ItemStack, replacement: ItemStack) {
        val handler = slots(player, UtilitySlot.BEACON) ?: return
        val index = (0 until handler.slots).firstOrNull { handler.getStackInSlot(it) === beacon } ?: return
        handler.setStackInSlot(index, replacement)
    }

    private fun restrictUtilitySlots(event: CurioEquipEvent) {
        // Only the first utility slot that accepts the stack counts. Such a stack may go only into
        // that slot's own id, never a cosmetic slot, and only on a player. A stack that no utility
        // slot accepts is denied from every utility slot id.
        val allowed = UtilitySlot.entries.firstOrNull { it.accepts(event.stack) }
        val context = event.slotContext
        if (allowed != null) {
            if (context.identifier() != allowed.id || context.cosmetic() || context.entity() !is Player) {
                event.result = Event.Result.DENY
            }
            return
        }
        if (UtilitySlot.entries.any { it.id == context.identifier() }) event.result = Event.Result.DENY
    }

    private fun tick(event: TickEvent.PlayerTickEvent) {
        if (event.phase != TickEvent.Phase.START) return
        val player = event.player as? ServerPlayer ?: return
        // Runs at the start of a server-side player tick, once every 10 game ticks.
        if (player.level().gameTime % 10L != 0L) return
        val samples = equipped(player, UtilitySlot.SAMPLES) ?: return
        (samples.item as SampleContainerItem).collectAutomatically(player, samples)
    }
}
