/*
 * Per-player stratagem cooldowns on the server, on the overworld clock. A call first reserves its
 * stratagem under a request id (the thrown beacon's UUID); the reservation is the cooldown, and a
 * call that never happens cancels it under the same request id. Every change is sent to the
 * player's client as a CooldownSnapshotPacket.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.CooldownSnapshotPacket
import java.util.UUID
import java.util.WeakHashMap
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

object StratagemCooldowns {
    /** A reserved stratagem: the request that claimed it and the time it is ready again. */
    data class Entry(val request: UUID?, val readyAt: Long)

    /** An equipment deployment under way: the terminal that paid it, its window and machine. */
    data class Deployment(val terminal: UUID, val start: Long, val end: Long, val machine: String)

    class State {
        val entries = mutableMapOf<String, Entry>()
        var deployment: Deployment? = null
            private set

        fun beginEquipmentDeployment(terminal: UUID, start: Long, end: Long, machine: String) {
            deployment = Deployment(terminal, start, end, machine)
        }
    }

    private val states = WeakHashMap<MinecraftServer, MutableMap<UUID, State>>()

    private fun time(server: MinecraftServer) = server.overworld().gameTime

    private fun state(server: MinecraftServer, player: UUID) = states.getOrPut(server) { mutableMapOf() }.getOrPut(player) { State() }

    fun state(player: ServerPlayer): State = state(player.server, player.uuid)

    /** True when the stratagem has no running cooldown for this player. */
    fun available(player: ServerPlayer, id: String): Boolean {
        val entry = state(player).entries[id] ?: return true
        return time(player.server) >= entry.readyAt
    }

    /** Claims the stratagem for the request and starts its cooldown; false while it is cooling down. */
    fun reserve(player: ServerPlayer, id: String, request: UUID): Boolean {
        if (!available(player, id)) return false
        val cooldown = (listOf(Stratagems.equipmentDeployment, Stratagems.resupply, Stratagems.hellbomb) + Stratagems.cards)
            .firstOrNull { it.id == id }?.cooldownTicks ?: 0
        change(player.server, player.uuid) { state, now -> state.entries[id] = Entry(request, now + cooldown) }
        return true
    }

    /** Drops the reservation, but only the one that this request made. */
    fun cancel(server: MinecraftServer, player: UUID, id: String, request: UUID) {
        change(server, player) { state, _ -> if (state.entries[id]?.request == request) state.entries.remove(id) }
    }

    /** Applies a change to the player's state at the current time and tells the player's client. */
    fun change(server: MinecraftServer, player: UUID, update: (State, Long) -> Unit) {
        val state = state(server, player)
        val now = time(server)
        update(state, now)
        val online = server.playerList.getPlayer(player) ?: return
        BeaconNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with { online },
            CooldownSnapshotPacket(now, state.entries.mapValues { it.value.readyAt }),
        )
    }
}
