/*
 * Dropping in by hellpod: the server offers a drop (DropPreparePacket) or withdraws the offer
 * (DropCancelPacket); the player's ready puts them in a pod, and their keys steer it down.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import com.example.sbwhelldiver.entity.PlayerHellpodEntity
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

/**
 * Has no payload and only sets ClientState.dropOffered to true. DropCancelPacket clears the same
 * flag, so whichever of the two arrived last decides whether a drop is on offer.
 */
object DropPreparePacket {
    fun encode(message: DropPreparePacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DropPreparePacket
    fun handle(message: DropPreparePacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.dropOffered = true }
}

/**
 * Withdraws the offer by setting ClientState.dropOffered back to false. It sends nothing back to
 * the server.
 */
object DropCancelPacket {
    fun encode(message: DropCancelPacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DropCancelPacket
    fun handle(message: DropCancelPacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.dropOffered = false }
}

/**
 * Client -> server with no payload. The server itself checks that the sender is alive and rides
 * nothing before calling PlayerHellpodEntity.drop, so a ready sent while riding anything, a pod
 * included, is ignored.
 */
object DropReadyPacket {
    fun encode(message: DropReadyPacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DropReadyPacket
    fun handle(message: DropReadyPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) {
        if (!it.isPassenger && it.isAlive) PlayerHellpodEntity.drop(it)
    }
}

/**
 * Each axis goes on the wire shifted up by one, so -1, 0 and 1 are written as 0, 1 and 2, keeping
 * the VarInts non-negative; decode subtracts the one again. For example, forward 1 and left -1 are
 * written as 2 then 0.
 */
data class DropSteerPacket(val forward: Int, val left: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(forward + 1)
        buf.writeVarInt(left + 1)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = DropSteerPacket(buf.readVarInt() - 1, buf.readVarInt() - 1)

        /**
         * Steers only while the sender's vehicle is a PlayerHellpodEntity; in any other case the
         * message is dropped without a reply.
         */
        fun handle(message: DropSteerPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) {
            (it.vehicle as? PlayerHellpodEntity)?.steer(message.forward, message.left)
        }
    }
}
