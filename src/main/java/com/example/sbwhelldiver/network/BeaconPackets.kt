/*
 * The stratagem beacon's messages: arrow presses and throws from the client, a failed call, the
 * quick slot's selection both ways, and the cooldown snapshot for the call HUD.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.stratagem.BeaconInput
import java.util.UUID
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.InteractionHand
import net.minecraftforge.network.NetworkEvent

/** Client -> server: one arrow (0 up, 1 right, 2 down, 3 left) of a stratagem code. */
data class BeaconKeyPacket(val arrow: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(arrow) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconKeyPacket(buf.readVarInt())

        fun handle(message: BeaconKeyPacket, supplier: Supplier<NetworkEvent.Context>) =
            serverWork(supplier) { BeaconInput.press(it, message.arrow) }
    }
}

/** Client -> server: throw the beacon with this identity from this hand. */
data class BeaconThrowPacket(val hand: InteractionHand, val identity: UUID) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeEnum(hand)
        buf.writeUUID(identity)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconThrowPacket(buf.readEnum(InteractionHand::class.java), buf.readUUID())

        fun handle(message: BeaconThrowPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
            val item = player.getItemInHand(message.hand).item as? BeaconItem ?: return@serverWork
            if (!item.throwActivated(player, message.hand, message.identity)) {
                BeaconNetwork.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with { player }, BeaconFailurePacket(message.identity))
            }
        }
    }
}

/** Server -> client: the throw of this beacon was refused. */
data class BeaconFailurePacket(val identity: UUID) {
    fun encode(buf: FriendlyByteBuf) { buf.writeUUID(identity) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconFailurePacket(buf.readUUID())

        fun handle(message: BeaconFailurePacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.failedBeacon = message.identity }
    }
}

/** Client -> server: take up the curio beacon in place of this hotbar slot. */
data class BeaconQuickSlotPacket(val slot: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(slot) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconQuickSlotPacket(buf.readVarInt())

        fun handle(message: BeaconQuickSlotPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) {
            if (message.slot < 0) BeaconQuickSlot.deselect(it) else BeaconQuickSlot.select(it, message.slot)
        }
    }
}

/** Server -> client: the hotbar slot the curio beacon stands in for, or -1 for none. */
data class BeaconSlotStatePacket(val slot: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(slot) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconSlotStatePacket(buf.readVarInt())

        fun handle(message: BeaconSlotStatePacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) {
            Minecraft.getInstance().player?.let { BeaconQuickSlot.updateClient(it, message.slot) }
        }
    }
}

/** Server -> client: the game time and, per stratagem, when it is ready again. */
data class CooldownSnapshotPacket(val time: Long, val readyAt: Map<String, Long>) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeLong(time)
        buf.writeVarInt(readyAt.size)
        readyAt.forEach { (id, ready) -> buf.writeUtf(id); buf.writeLong(ready) }
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = CooldownSnapshotPacket(buf.readLong(), (0 until buf.readVarInt()).associate { buf.readUtf() to buf.readLong() })

        fun handle(message: CooldownSnapshotPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.cooldowns = message }
    }
}
