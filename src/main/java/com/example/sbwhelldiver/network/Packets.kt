package com.example.sbwhelldiver.network

import java.util.function.Supplier
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent

/** Runs a serverbound message's work for its sender on the server thread. */
internal fun serverWork(supplier: Supplier<NetworkEvent.Context>, work: (ServerPlayer) -> Unit) {
    val context = supplier.get()
    context.enqueueWork { context.sender?.let(work) }
    context.packetHandled = true
}

/** Runs a clientbound message's work on the client only. */
internal fun clientWork(supplier: Supplier<NetworkEvent.Context>, work: () -> Unit) {
    val context = supplier.get()
    context.enqueueWork { DistExecutor.unsafeRunWhenOn(Dist.CLIENT) { Runnable(work) } }
    context.packetHandled = true
}
