/*
 * Carries a diver's hover pack flight phase and age from the server to the diver and to every
 * client tracking them. On the client, the packet reaches HoverPackVisual. The server calls send,
 * and each receiver runs decode and then handle. Encode and decode must keep the same field order:
 * entity id, phase, age.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.HoverPackVisual
import com.example.sbwhelldiver.item.HoverPackFlight
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

/** Server -> clients tracking a diver (and the diver): the hover pack's flight phase and its age. */
data class HoverPackStatePacket(val entityId: Int, val phase: HoverPackFlight.Phase, val age: Int) {

    /**
     * The phase is written as its enum ordinal, so both sides must share the same Phase constants
     * in the same order.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeEnum(phase)
        buf.writeVarInt(age)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HoverPackStatePacket(buf.readVarInt(), buf.readEnum(HoverPackFlight.Phase::class.java), buf.readVarInt())

        /**
         * The work is queued onto the main thread. The packet is marked handled at once, before
         * that work runs.
         */
        fun handle(message: HoverPackStatePacket, supplier: Supplier<NetworkEvent.Context>) {
            val context = supplier.get()
            context.enqueueWork {
                // The client-only visual is touched only inside this client-side runnable.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT) { Runnable { HoverPackVisual.receive(message) } }
            }
            context.packetHandled = true
        }

        fun send(player: ServerPlayer, phase: HoverPackFlight.Phase, age: Int) {
            BeaconNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with { player },
                HoverPackStatePacket(player.id, phase, age),
            )
        }
    }
}
