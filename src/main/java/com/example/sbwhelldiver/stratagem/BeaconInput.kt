/*
 * Collects each player's arrow presses on the server while a stratagem beacon is held. A press
 * that still begins some stratagem's code is kept; one that completes a code activates that
 * stratagem on the beacon, and one that begins none clears the input. The input belongs to one
 * beacon identity: switching to another beacon, or letting go of it, starts over.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.BeaconQuickSlot
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

object BeaconInput {
    private data class Input(val beacon: UUID, val code: List<Int>)

    private val inputs = ConcurrentHashMap<UUID, Input>()

    /** The beacon the player holds: the quick slot's first, then the main hand, then the off hand. */
    fun heldBeacon(player: ServerPlayer): ItemStack? =
        BeaconQuickSlot.selected(player)
            ?: InteractionHand.entries.map(player::getItemInHand).firstOrNull { it.item is BeaconItem }

    /** Drops input that no longer belongs to the beacon in hand. */
    fun observeHands(player: ServerPlayer) {
        val input = inputs[player.uuid] ?: return
        val beacon = heldBeacon(player)
        if (beacon == null || BeaconData.identity(beacon) != input.beacon) reset(player.uuid)
    }

    /** Adds one arrow (0 to 3) and returns the stratagem it activated, if any. */
    fun press(player: ServerPlayer, arrow: Int): StratagemDefinition? {
        if (arrow !in 0..3) return null
        observeHands(player)
        val beacon = heldBeacon(player) ?: return null
        val identity = BeaconData.ensureIdentity(beacon)
        val code = (inputs[player.uuid]?.code ?: emptyList()) + arrow
        val offered = listOf(Stratagems.equipmentDeployment, Stratagems.resupply, Stratagems.hellbomb) +
            BeaconData.loadout(beacon).filterNotNull()
        val candidates = offered.filter { it.code.take(code.size) == code }
        val complete = candidates.firstOrNull { it.code == code }
        when {
            complete != null -> {
                BeaconData.activate(beacon, complete)
                reset(player.uuid)
                player.inventory.setChanged()
            }
            candidates.isEmpty() -> reset(player.uuid)
            else -> inputs[player.uuid] = Input(identity, code)
        }
        return complete
    }

    /** The arrows entered so far. */
    fun code(player: UUID): List<Int> = inputs[player]?.code ?: emptyList()

    fun reset(player: UUID) {
        inputs.remove(player)
    }

    fun logout(player: UUID) = reset(player)
}
