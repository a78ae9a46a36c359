/*
 * Tells the diver and every client tracking them that a jump pack thrust fired, and whether it was
 * braking. The server calls send with the player, decode rebuilds the message, and handle passes
 * it to JumpPackVisual on the client. The write order in encode must match the read order in
 * decode.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.JumpPackVisual
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

/** Server -> clients tracking the diver (and the diver): a jump pack thrust, and whether it is braking. */
data class JumpPackThrustPacket(val entityId: Int, val braking: Boolean) {

    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeBoolean(braking)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = JumpPackThrustPacket(buf.readVarInt(), buf.readBoolean())

        /**
         * Queues the visual update onto the main thread and marks the packet handled without
         * waiting for that work.
         */
        fun handle(message: JumpPackThrustPacket, supplier: Supplier<NetworkEvent.Context>) {
            val context = supplier.get()
            context.enqueueWork {
                // Runs only on the client, so a server never touches the client visual.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT) { Runnable { JumpPackVisual.receive(message) } }
            }
            context.packetHandled = true
        }

        fun send(player: ServerPlayer, braking: Boolean) {
            BeaconNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with { player },
                JumpPackThrustPacket(player.id, braking),
            )
        }
    }
}
