/*
 * Map marks: a player marks a spot, the server keeps one mark per player and shows every
 * player in that level the marks there, and tells the marker whether the mark was taken.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

/**
 * Server-side mark store used by MarkRequestPacket. It is a single process-wide map, not one per
 * level, so the dimension string kept in each entry is what keeps marks of different levels apart.
 */
object Marks {
    /** Each player's mark, with the dimension it is in. */
    val marks = ConcurrentHashMap<UUID, Pair<String, BlockPos>>()
    /**
     * Read on every mark request. While it is false, each request is refused, but the refusal and
     * a fresh snapshot are still sent.
     */
    var enabled = true
}

data class MarkRequestPacket(val pos: BlockPos) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBlockPos(pos) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkRequestPacket(buf.readBlockPos())

        fun handle(message: MarkRequestPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
            val dimension = player.level().dimension().location().toString()
            // The block's center must lie within 256 blocks of the player, compared as squared
            // distances. For example, a player at the origin marking (200, 0, 150) measures to
            // (200.5, 0.5, 150.5), about 250.7 blocks away, so the mark is accepted.
            val accepted = Marks.enabled && player.distanceToSqr(message.pos.x + 0.5, message.pos.y + 0.5, message.pos.z + 0.5) <= 256.0 * 256.0
            // Keyed by player UUID, so an accepted mark replaces that player's earlier one, even
            // one in another dimension. A refused mark leaves the old one in place.
            if (accepted) Marks.marks[player.uuid] = dimension to message.pos
            BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, MarkFeedbackPacket(accepted))
            // Keeps only the marks in the requester's dimension and drops their owners. The
            // snapshot is built whether or not this request was accepted.
            val snapshot = MarkSnapshotPacket(Marks.marks.values.filter { it.first == dimension }.map { it.second })
            // Goes to every player in the requester's level, so all of them see the same list.
            player.serverLevel().players().forEach { BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { it }, snapshot) }
        }
    }
}

/**
 * Writes the count first, then each position, so decode knows how many BlockPos values to read.
 */
data class MarkSnapshotPacket(val marks: List<BlockPos>) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(marks.size)
        marks.forEach(buf::writeBlockPos)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkSnapshotPacket(List(buf.readVarInt()) { buf.readBlockPos() })

        /**
         * Replaces the client's whole list instead of merging it, so marks missing from a snapshot
         * disappear.
         */
        fun handle(message: MarkSnapshotPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.marks = message.marks }
    }
}

data class MarkFeedbackPacket(val accepted: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(accepted) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkFeedbackPacket(buf.readBoolean())

        /**
         * Stores whether the last request was taken. It does not tell the client which position
         * was sent.
         */
        fun handle(message: MarkFeedbackPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.markAccepted = message.accepted }
    }
}

data class MarkEnabledPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkEnabledPacket(buf.readBoolean())

        /**
         * Mirrors the server's Marks.enabled on the client. Nothing here sends it.
         */
        fun handle(message: MarkEnabledPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.markingEnabled = message.enabled }
    }
}
