/*
 * Sets up the one Forge networking channel that the mod's client and server use to exchange their
 * messages, and hooks two player events into BeaconInput. Each message class is bound to a fixed
 * numeric id, together with its encoder, decoder, handler and the one direction it may travel.
 * Both sides must therefore register the same table before any of these messages is sent. The
 * channel is built once when BeaconNetwork is first touched, while register() fills it and adds
 * the listeners, so register() is a one-time startup call.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput
import java.util.Optional
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

/**
 * Being a Kotlin object, CHANNEL is created the first time any member here is accessed, and that
 * single instance is shared by every caller that sends or registers on it.
 */
object BeaconNetwork {

    /**
     * This is the version string both sides compare. Changing it makes this build refuse any peer
     * that still reports the old value, which is how a change to an id, a direction or a wire
     * format below is kept away from mismatched peers.
     */
    private val PROTOCOL = "19"

    /**
     * The first lambda reports this side's version, and the other two decide which remote versions
     * are accepted. Both accept only an exact match of PROTOCOL, so a peer reporting "18", or one
     * that lacks this channel entirely, is turned away at connection instead of failing later on
     * an unknown packet id.
     */
    val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation("sbw_helldiver", "beacon"),
        { PROTOCOL },
        { it == PROTOCOL },
        { it == PROTOCOL }
    )

    /**
     * Must run exactly once, on both client and server, before any of these messages is sent, so
     * that the two id tables match. A second call would also attach the two event listeners again,
     * doubling every call into BeaconInput.
     */
    fun register() {
        // The first argument is the discriminator written ahead of each message; the receiver uses
        // it to pick the decoder. Every id here must therefore be unique on this channel, and the
        // same class must map to the same id on both sides. Encode and decode must read back
        // exactly the bytes written, in the same order. Optional.of restricts a message to one
        // direction, and PLAY_TO_SERVER means this one is accepted only when a client sends it.
        CHANNEL.registerMessage(
            0,
            BeaconKeyPacket::class.java,
            BeaconKeyPacket::encode,
            BeaconKeyPacket::decode,
            BeaconKeyPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            1,
            BeaconThrowPacket::class.java,
            BeaconThrowPacket::encode,
            BeaconThrowPacket::decode,
            BeaconThrowPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        // First client-bound entry: PLAY_TO_CLIENT messages are sent by the server and handled on
        // the client, so this handler and the others like it run on the client side.
        CHANNEL.registerMessage(
            2,
            BeaconFailurePacket::class.java,
            BeaconFailurePacket::encode,
            BeaconFailurePacket::decode,
            BeaconFailurePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            3,
            HmgInputPacket::class.java,
            HmgInputPacket::encode,
            HmgInputPacket::decode,
            HmgInputPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            4,
            MarkRequestPacket::class.java,
            MarkRequestPacket::encode,
            MarkRequestPacket::decode,
            MarkRequestPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            5,
            MarkSnapshotPacket::class.java,
            MarkSnapshotPacket::encode,
            MarkSnapshotPacket::decode,
            MarkSnapshotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            6,
            MarkFeedbackPacket::class.java,
            MarkFeedbackPacket::encode,
            MarkFeedbackPacket::decode,
            MarkFeedbackPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            7,
            MarkEnabledPacket::class.java,
            MarkEnabledPacket::encode,
            MarkEnabledPacket::decode,
            MarkEnabledPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            8,
            DropPreparePacket::class.java,
            DropPreparePacket::encode,
            DropPreparePacket::decode,
            DropPreparePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            9,
            DropReadyPacket::class.java,
            DropReadyPacket::encode,
            DropReadyPacket::decode,
            DropReadyPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            10,
            DropCancelPacket::class.java,
            DropCancelPacket::encode,
            DropCancelPacket::decode,
            DropCancelPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            11,
            DropSteerPacket::class.java,
            DropSteerPacket::encode,
            DropSteerPacket::decode,
            DropSteerPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            12,
            CooldownSnapshotPacket::class.java,
            CooldownSnapshotPacket::encode,
            CooldownSnapshotPacket::decode,
            CooldownSnapshotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            13,
            DestroyerSnapshotPacket::class.java,
            DestroyerSnapshotPacket::encode,
            DestroyerSnapshotPacket::decode,
            DestroyerSnapshotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            14,
            DestroyerMenuPacket::class.java,
            DestroyerMenuPacket::encode,
            DestroyerMenuPacket::decode,
            DestroyerMenuPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            15,
            AutoRetractRequestPacket::class.java,
            AutoRetractRequestPacket::encode,
            AutoRetractRequestPacket::decode,
            AutoRetractRequestPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            16,
            AutoRetractStatePacket::class.java,
            AutoRetractStatePacket::encode,
            AutoRetractStatePacket::decode,
            AutoRetractStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            17,
            DestroyerWarpPacket::class.java,
            DestroyerWarpPacket::encode,
            DestroyerWarpPacket::decode,
            DestroyerWarpPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            18,
            DestroyerFirePacket::class.java,
            DestroyerFirePacket::encode,
            DestroyerFirePacket::decode,
            DestroyerFirePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            19,
            InfiniteAmmoRequestPacket::class.java,
            InfiniteAmmoRequestPacket::encode,
            InfiniteAmmoRequestPacket::decode,
            InfiniteAmmoRequestPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            20,
            InfiniteAmmoStatePacket::class.java,
            InfiniteAmmoStatePacket::encode,
            InfiniteAmmoStatePacket::decode,
            InfiniteAmmoStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            21,
            ExplosionBlockDamageRequestPacket::class.java,
            ExplosionBlockDamageRequestPacket::encode,
            ExplosionBlockDamageRequestPacket::decode,
            ExplosionBlockDamageRequestPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            22,
            ExplosionBlockDamageStatePacket::class.java,
            ExplosionBlockDamageStatePacket::encode,
            ExplosionBlockDamageStatePacket::decode,
            ExplosionBlockDamageStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        // Id 24 follows 22. Ids need not be contiguous, because only the number itself is matched
        // by the receiver, so an unused value has no effect on the messages around it.
        CHANNEL.registerMessage(
            24,
            EquipmentTerminalInputPacket::class.java,
            EquipmentTerminalInputPacket::encode,
            EquipmentTerminalInputPacket::decode,
            EquipmentTerminalInputPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            25,
            EquipmentTerminalStatePacket::class.java,
            EquipmentTerminalStatePacket::encode,
            EquipmentTerminalStatePacket::decode,
            EquipmentTerminalStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            26,
            TacticalTerminalOpenPacket::class.java,
            TacticalTerminalOpenPacket::encode,
            TacticalTerminalOpenPacket::decode,
            TacticalTerminalOpenPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            27,
            TacticalTerminalActionPacket::class.java,
            TacticalTerminalActionPacket::encode,
            TacticalTerminalActionPacket::decode,
            TacticalTerminalActionPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            28,
            TacticalTerminalResultPacket::class.java,
            TacticalTerminalResultPacket::encode,
            TacticalTerminalResultPacket::decode,
            TacticalTerminalResultPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            29,
            BackpackInteractPacket::class.java,
            BackpackInteractPacket::encode,
            BackpackInteractPacket::decode,
            BackpackInteractPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        // Carries no payload: nothing is written and the singleton is returned on decode.
        CHANNEL.registerMessage(
            30,
            OpenSampleContainerPacket::class.java,
            { _, _ -> },
            { OpenSampleContainerPacket },
            { _, context -> OpenSampleContainerPacket.handle(context) },
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            31,
            BeaconQuickSlotPacket::class.java,
            BeaconQuickSlotPacket::encode,
            BeaconQuickSlotPacket::decode,
            BeaconQuickSlotPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            32,
            BeaconSlotStatePacket::class.java,
            BeaconSlotStatePacket::encode,
            BeaconSlotStatePacket::decode,
            BeaconSlotStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        // From here the ids are registered out of numeric order (38, 39, 36, 35, 34). That works
        // because each message is found by its explicit id rather than its position in this list.
        // Moving a block up or down changes nothing on the wire, but changing its number breaks
        // compatibility unless PROTOCOL changes too.
        CHANNEL.registerMessage(
            38,
            WarpPackBurstPacket::class.java,
            WarpPackBurstPacket::encode,
            WarpPackBurstPacket::decode,
            WarpPackBurstPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            39,
            HellbombBlastPacket::class.java,
            HellbombBlastPacket::encode,
            HellbombBlastPacket::decode,
            HellbombBlastPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            36,
            HoverPackStatePacket::class.java,
            HoverPackStatePacket::encode,
            HoverPackStatePacket::decode,
            HoverPackStatePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            35,
            HoverPackInputPacket::class.java,
            HoverPackInputPacket::encode,
            HoverPackInputPacket::decode,
            HoverPackInputPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            34,
            JumpPackThrustPacket::class.java,
            JumpPackThrustPacket::encode,
            JumpPackThrustPacket::decode,
            JumpPackThrustPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )

        // PlayerTickEvent fires at both START and END of every player tick and on both logical
        // sides. The phase check keeps one call per tick, and the ServerPlayer check keeps it on
        // the server. At 20 ticks per second, each online player is therefore observed 20 times a
        // second.
        MinecraftForge.EVENT_BUS.addListener { event: TickEvent.PlayerTickEvent ->
            if (event.phase == TickEvent.Phase.START && event.player is ServerPlayer) {
                // The cast repeats the check just above because Kotlin does not smart-cast
                // event.player, a field of a library class. The preceding is-check means this cast
                // cannot fail.
                BeaconInput.observeHands(event.player as ServerPlayer)
            }
        }
        // This event is posted on the server once for each player who leaves. It passes the value
        // of m_20148_ on that entity to BeaconInput.logout, pairing with the observeHands calls
        // above. Unlike the tick listener, it needs no phase or ServerPlayer filter.
        MinecraftForge.EVENT_BUS.addListener { event: PlayerEvent.PlayerLoggedOutEvent ->
            BeaconInput.logout(event.entity.m_20148_())
        }
    }
}
