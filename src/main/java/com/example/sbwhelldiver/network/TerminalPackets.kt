/*
 * The terminals' messages: code input to an equipment beacon or hellbomb and the state it sends
 * back, and the tactical terminal's shop: opening it, buying, and the result.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.ClientState
import com.example.sbwhelldiver.client.TacticalTerminalScreen
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import java.util.UUID
import net.minecraft.client.Minecraft
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

/** Client -> server: a direction (0 to 3, or -1 to close) for the terminal of entity [entityId]. */
data class EquipmentTerminalInputPacket(val entityId: Int, val nonce: UUID, val direction: Int) {
    /**
     * The direction goes on the wire as direction + 1, so the close value -1 is written as 0 and 0
     * to 3 as 1 to 4; decode subtracts the one again.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeUUID(nonce)
        buf.writeVarInt(direction + 1)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = EquipmentTerminalInputPacket(buf.readVarInt(), buf.readUUID(), buf.readVarInt() - 1)

        /**
         * Looks the id up only in the sender's own level. An id that is missing, or that belongs
         * to any other entity type, is ignored. The nonce and direction are passed to acceptInput
         * unchanged.
         */
        fun handle(message: EquipmentTerminalInputPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
            when (val terminal = player.level().getEntity(message.entityId)) {
                is EquipmentDeploymentBeaconEntity -> terminal.acceptInput(player, message.nonce, message.direction)
                is HellbombEntity -> terminal.acceptInput(player, message.nonce, message.direction)
            }
        }
    }
}

/** Server -> client: a terminal session's state; machine -1 means none is selected. */
data class EquipmentTerminalStatePacket(
    val entityId: Int,
    val entityUuid: UUID,
    val nonce: UUID,
    val open: Boolean,
    val machine: Int,
    val prefix: String,
    val error: Int,
) {
    /**
     * The field order here must match decode exactly, because nothing on the wire says which value
     * is which. The machine is shifted up by one, like the input direction, so -1 (none) is
     * written as 0.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeUUID(entityUuid)
        buf.writeUUID(nonce)
        buf.writeBoolean(open)
        buf.writeVarInt(machine + 1)
        buf.writeUtf(prefix)
        buf.writeVarInt(error)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = EquipmentTerminalStatePacket(
            buf.readVarInt(), buf.readUUID(), buf.readUUID(), buf.readBoolean(), buf.readVarInt() - 1, buf.readUtf(), buf.readVarInt(),
        )

        /**
         * A state with open false sets ClientState.terminal to null instead of storing it. This is
         * how the server ends the session on the client.
         */
        fun handle(message: EquipmentTerminalStatePacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.terminal = message.takeIf { it.open } }
    }
}

/** Server -> client: open the tactical terminal of entity [entityId] with these offers. */
data class TacticalTerminalOpenPacket(val entityId: Int, val offers: List<String>) {
    /**
     * Writes the offer count before the offers, so decode's List(size) reads exactly that many
     * strings.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeVarInt(offers.size)
        offers.forEach(buf::writeUtf)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = TacticalTerminalOpenPacket(buf.readVarInt(), List(buf.readVarInt()) { buf.readUtf() })

        fun handle(message: TacticalTerminalOpenPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) {
                // The offers are stored in ClientState.shop before the screen is built. setScreen
                // then replaces any screen that is already open.
                ClientState.shop = message
                Minecraft.getInstance().setScreen(TacticalTerminalScreen(message))
            }
    }
}

/** Client -> server: buy this offer. */
data class TacticalTerminalActionPacket(val offer: String) {
    fun encode(buf: FriendlyByteBuf) { buf.writeUtf(offer) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = TacticalTerminalActionPacket(buf.readUtf())

        /**
         * Takes the offer string just as the client sent it and leaves the decision to
         * TacticalTerminalOffers.buy. The same string is returned with the outcome.
         */
        fun handle(message: TacticalTerminalActionPacket, supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
            val bought = TacticalTerminalOffers.buy(player, message.offer)
            // Sent only to the buyer, whether or not the purchase succeeded.
            BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, TacticalTerminalResultPacket(message.offer, bought))
        }
    }
}

/** Server -> client: whether the purchase went through. */
data class TacticalTerminalResultPacket(val offer: String, val success: Boolean) {
    /**
     * Writes the offer, then the outcome, in the order decode reads them.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeUtf(offer)
        buf.writeBoolean(success)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = TacticalTerminalResultPacket(buf.readUtf(), buf.readBoolean())

        /**
         * Keeps only the latest result, so a newer purchase result overwrites an older one on the
         * client.
         */
        fun handle(message: TacticalTerminalResultPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { ClientState.purchase = message }
    }
}
