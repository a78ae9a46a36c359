/*
 * Signals from the server about the orbiting destroyer, each kept on the client for its HUD:
 * a state refresh, the destroyer menu, a warp and a volley.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

/**
 * Carries no data: the object itself is the whole message, so encode writes nothing and decode
 * returns the same singleton. The client hands it to ClientState.destroyer as it is.
 */
object DestroyerSnapshotPacket {
    fun encode(message: DestroyerSnapshotPacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DestroyerSnapshotPacket
    fun handle(message: DestroyerSnapshotPacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.destroyer(message) }
}

/**
 * Also has no payload. All four destroyer signals go to the same ClientState.destroyer call, so
 * which object arrives is the only thing that tells them apart.
 */
object DestroyerMenuPacket {
    fun encode(message: DestroyerMenuPacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DestroyerMenuPacket
    fun handle(message: DestroyerMenuPacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.destroyer(message) }
}

/**
 * An empty warp signal. Its handling is the same as the snapshot and menu messages, and only the
 * object passed to ClientState.destroyer differs.
 */
object DestroyerWarpPacket {
    fun encode(message: DestroyerWarpPacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DestroyerWarpPacket
    fun handle(message: DestroyerWarpPacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.destroyer(message) }
}

/**
 * An empty volley signal. Like the others, it is queued onto the client thread by clientWork and
 * ignored on a dedicated server.
 */
object DestroyerFirePacket {
    fun encode(message: DestroyerFirePacket, buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = DestroyerFirePacket
    fun handle(message: DestroyerFirePacket, supplier: Supplier<NetworkEvent.Context>) = clientWork(supplier) { ClientState.destroyer(message) }
}
