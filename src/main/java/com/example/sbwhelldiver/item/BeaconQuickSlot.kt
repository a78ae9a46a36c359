/*
 * Tracks, per player, a hotbar slot (0–8) that stands in for the beacon equipped in the utility
 * slot. The server anchors it through select and sends the slot in a BeaconSlotStatePacket, and
 * updateClient mirrors an anchor into the same map. selected yields the equipped beacon only while
 * the anchor still matches f_35977_. deselect, the per-tick validity check and the swap-event veto
 * keep the anchor from outliving those conditions.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.BeaconSlotStatePacket
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.google.common.collect.MapMaker
import java.util.concurrent.ConcurrentMap
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingSwapItemsEvent
import net.minecraftforge.network.PacketDistributor

object BeaconQuickSlot {
    /**
     * Guava weak keys compare players by identity and let entries vanish when a player object is
     * collected.
     */
    private val activeSlots: ConcurrentMap<Player, Int> = MapMaker().weakKeys().makeMap()

    fun register() {
        MinecraftForge.EVENT_BUS.addListener(::tick)
        // While a beacon is selected, hand-swap events for that player are cancelled.
        MinecraftForge.EVENT_BUS.addListener<LivingSwapItemsEvent> { event ->
            val player = event.entity as? Player ?: return@addListener
            if (selected(player) != null) event.isCanceled = true
        }
    }

    fun select(player: ServerPlayer, normalSlot: Int) {
        // Bad input is ignored silently: normalSlot 3 while f_35977_ is 5 does nothing.
        if (normalSlot !in 0 until 9 || player.m_150109_().f_35977_ != normalSlot) return
        if (!player.m_6084_() || player.m_5833_() || player.m_20159_() || player.f_36096_ !== player.f_36095_) return
        val beacon = UtilitySlot.BEACON.equipped(player) ?: return
        BeaconData.ensureIdentity(beacon)
        // The beacon's selection and the player's input are cleared before anchoring, so every
        // quick-slot session starts empty.
        BeaconData.clear(beacon)
        BeaconInput.reset(player.m_20148_())
        activeSlots[player] = normalSlot
        sendState(player, normalSlot)
    }

    private fun Player.anchor(): Int? = activeSlots[this]

    fun updateClient(player: Player, slot: Int) {
        // Any slot outside 0..8, such as the -1 sent by deselect, or one not matching f_35977_
        // removes the anchor.
        if (slot in 0 until 9 && player.m_150109_().f_35977_ == slot) {
            activeSlots[player] = slot
        } else {
            activeSlots.remove(player)
        }
    }

    private fun sendState(player: ServerPlayer, slot: Int) {
        BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, BeaconSlotStatePacket(slot))
    }

    fun selected(player: Player): ItemStack? {
        val slot = player.anchor() ?: return null
        // When the level's f_46443_ is true and m_7578_ is false, the slot match is skipped. The
        // result can still be null if no beacon is equipped.
        return if ((player.m_9236_().f_46443_ && !player.m_7578_()) || player.m_150109_().f_35977_ == slot) UtilitySlot.BEACON.equipped(player) else null
    }

    fun deselect(player: Player) {
        // Without an anchor this is a no-op. Only a ServerPlayer gets the clearing and the -1
        // state packet.
        player.anchor() ?: return
        activeSlots.remove(player)
        (player as? ServerPlayer)?.let {
            UtilitySlot.BEACON.equipped(it)?.let { beacon -> BeaconData.clear(beacon) }
            BeaconInput.reset(it.m_20148_())
            sendState(it, -1)
        }
    }

    /**
     * selected must be read before deselect, which drops the anchor it depends on. The return
     * value is whatever takeBeacon gives back.
     */
    fun removeSelected(player: Player): ItemStack? {
        val beacon = selected(player) ?: return null
        val removed = UtilityCurios.takeBeacon(player, beacon)
        deselect(player)
        return removed
    }

    fun replaceSelected(player: Player, replacement: ItemStack): Boolean {
        // An unacceptable non-empty replacement returns false and also drops the anchor. The same
        // object skips replaceBeacon, and a replacement for which m_41619_ is true is placed and
        // then deselected.
        if (player.m_9236_().f_46443_ && !player.m_7578_()) return false
        val beacon = selected(player) ?: return false
        if (!replacement.m_41619_() && !UtilitySlot.BEACON.accepts(replacement)) {
            deselect(player)
            return false
        }
        if (beacon !== replacement) UtilityCurios.replaceBeacon(player, beacon, replacement)
        if (replacement.m_41619_()) deselect(player)
        return true
    }

    private fun tick(event: TickEvent.PlayerTickEvent) {
        // Only the START phase, server players and anchored players are checked, and all four
        // conditions must still hold.
        if (event.phase != TickEvent.Phase.START) return
        val player = event.player as? ServerPlayer ?: return
        if (player.anchor() == null) return

        val valid = player.m_6084_() && !player.m_5833_() && !player.m_20159_() && selected(player) != null
        if (!valid) deselect(player)
    }
}
