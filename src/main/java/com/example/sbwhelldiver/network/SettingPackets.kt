/*
 * Player toggles and the server's answers: the stratagem explosion block damage switch (operators
 * only, for everyone), and each player's own auto-retract and infinite-ammo switches.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import com.example.sbwhelldiver.config.HelldiversConfig
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

/** Per-player switches kept by the server. */
object PlayerSwitches {
    /**
     * UUIDs of players with auto-retract switched on. Being in the set is the switch, so a player
     * who is absent counts as off.
     */
    val autoRetract: MutableSet<UUID> = ConcurrentHashMap.newKeySet()
    /**
     * Works like autoRetract. Only InfiniteAmmoRequestPacket's handler writes to it here.
     */
    val infiniteAmmo: MutableSet<UUID> = ConcurrentHashMap.newKeySet()

    /**
     * Adds or removes the player and returns the value it applied, so callers can send that value
     * straight back as the confirmed state. Adding a player twice, or removing one who is absent,
     * changes nothing.
     */
    internal fun set(set: MutableSet<UUID>, player: ServerPlayer, on: Boolean): Boolean {
        if (on) set.add(player.uuid) else set.remove(player.uuid)
        return on
    }
}

/**
 * Sends one message to one player's client over BeaconNetwork.CHANNEL. The settings handlers below
 * use it for their replies.
 */
private fun reply(player: ServerPlayer, message: Any) = BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, message)

data class ExplosionBlockDamageRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = ExplosionBlockDamageRequestPacket(buf.readBoolean())

        /**
         * Only a player with permission level 2 or higher changes the config. A request from
         * anyone else is not answered with an error, but it still triggers the broadcast below.
         */
        fun handle(message: ExplosionBlockDamageRequestPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
            if (player.hasPermissions(2)) HelldiversConfig.stratagemExplosionBlockDamage.set(message.enabled)
            // Read back from the config after any set, so the value sent is the one in force, not
            // the one requested.
            val state = ExplosionBlockDamageStatePacket(HelldiversConfig.stratagemExplosionBlockDamage.get())
            // Sent to every online player, not only the requester, because the switch holds for
            // everyone.
            player.server.playerList.players.forEach { reply(it, state) }
        }
    }
}

data class ExplosionBlockDamageStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = ExplosionBlockDamageStatePacket(buf.readBoolean())

        /**
         * Updates the client's copy only. The client cannot change the setting except by sending a
         * request.
         */
        fun handle(message: ExplosionBlockDamageStatePacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.explosionBlockDamage = message.enabled }
    }
}

data class AutoRetractRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = AutoRetractRequestPacket(buf.readBoolean())

        /**
         * Has no permission check: any player may turn their own auto-retract on or off, and the
         * reply repeats the value that was set.
         */
        fun handle(message: AutoRetractRequestPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) {
            reply(it, AutoRetractStatePacket(PlayerSwitches.set(PlayerSwitches.autoRetract, it, message.enabled)))
        }
    }
}

data class AutoRetractStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = AutoRetractStatePacket(buf.readBoolean())

        /**
         * Stores the confirmed value on the client, overwriting whatever the client showed before.
         */
        fun handle(message: AutoRetractStatePacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.autoRetract = message.enabled }
    }
}

data class InfiniteAmmoRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoRequestPacket(buf.readBoolean())

        /** Only creative players may switch infinite ammo on. */
        fun handle(message: InfiniteAmmoRequestPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) {
            // A survival player asking for true gets true && false = false, so they are removed
            // from the set and told it is off. Switching off is never refused.
            reply(it, InfiniteAmmoStatePacket(PlayerSwitches.set(PlayerSwitches.infiniteAmmo, it, message.enabled && it.isCreative)))
        }
    }
}

data class InfiniteAmmoStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoStatePacket(buf.readBoolean())

        /**
         * Keeps the server's answer, which may differ from what the client asked for.
         */
        fun handle(message: InfiniteAmmoStatePacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.infiniteAmmo = message.enabled }
    }
}
