/*
 * The backpacks' messages: the backpack key and the hover pack's steering from the client, the
 * curio sample container's open key, and the warp and hellbomb effects for nearby clients.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.HellbombBlastVisual
import com.example.sbwhelldiver.client.WarpPackVisual
import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import com.example.sbwhelldiver.item.HoverPackFlight
import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.survival.SampleContainerItem
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

private fun FriendlyByteBuf.writeVec(v: Vec3) {
    writeDouble(v.x); writeDouble(v.y); writeDouble(v.z)
}

private fun FriendlyByteBuf.readVec() = Vec3(readDouble(), readDouble(), readDouble())

/** Client -> server: the backpack key, with the movement keys held (each -1, 0 or 1). */
data class BackpackInteractPacket(val forward: Int, val left: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(forward + 1)
        buf.writeVarInt(left + 1)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BackpackInteractPacket(buf.readVarInt() - 1, buf.readVarInt() - 1)

        fun handle(message: BackpackInteractPacket, supplier: Supplier<NetworkEvent.Context>) =
            serverWork(supplier) { StratagemBackpacks.interact(it, message.forward, message.left) }
    }
}

/** Client -> server: the movement keys during a hover pack flight. */
data class HoverPackInputPacket(val forward: Int, val left: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(forward + 1)
        buf.writeVarInt(left + 1)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HoverPackInputPacket(buf.readVarInt() - 1, buf.readVarInt() - 1)

        fun handle(message: HoverPackInputPacket, supplier: Supplier<NetworkEvent.Context>) =
            serverWork(supplier) { HoverPackFlight.input(it, message.forward, message.left) }
    }
}

/** Client -> server: the emplacement trigger is held or let go. */
data class HmgInputPacket(val firing: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(firing) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HmgInputPacket(buf.readBoolean())

        fun handle(message: HmgInputPacket, supplier: Supplier<NetworkEvent.Context>) =
            serverWork(supplier) { (it.vehicle as? HmgEmplacementEntity)?.setTrigger(it, message.firing) }
    }
}

/** Client -> server: open the sample container worn in its curio slot. */
object OpenSampleContainerPacket {
    fun handle(supplier: Supplier<NetworkEvent.Context>) = serverWork(supplier) { player ->
        val stack = UtilitySlot.SAMPLES.equipped(player) ?: return@serverWork
        (stack.item as SampleContainerItem).open(player, ItemSource.CURIO)
    }
}

/** Server -> clients near either end: a warp from [from] to [to]. */
data class WarpPackBurstPacket(val from: Vec3, val to: Vec3) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVec(from)
        buf.writeVec(to)
    }

    fun send(level: ServerLevel) {
        level.players().filter { it.distanceToSqr(from) <= RANGE * RANGE || it.distanceToSqr(to) <= RANGE * RANGE }
            .forEach { player -> BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, this) }
    }

    companion object {
        const val RANGE = 64.0

        fun decode(buf: FriendlyByteBuf) = WarpPackBurstPacket(buf.readVec(), buf.readVec())

        fun handle(message: WarpPackBurstPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { WarpPackVisual.receive(message) }
    }
}

/** Server -> client: a hellbomb blast at [origin] of this kind. */
data class HellbombBlastPacket(val origin: Vec3, val variant: Variant, val groundY: Double) {
    enum class Variant { FIXED_HELLBOMB, PORTABLE_HELLBOMB, EAGLE_500KG }

    fun encode(buf: FriendlyByteBuf) {
        buf.writeVec(origin)
        buf.writeEnum(variant)
        buf.writeDouble(groundY)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HellbombBlastPacket(buf.readVec(), buf.readEnum(Variant::class.java), buf.readDouble())

        fun handle(message: HellbombBlastPacket, supplier: Supplier<NetworkEvent.Context>) =
            clientWork(supplier) { HellbombBlastVisual.receive(message) }
    }
}
