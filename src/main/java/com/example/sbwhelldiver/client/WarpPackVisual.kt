package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.WarpPackFlight
import com.example.sbwhelldiver.network.WarpPackBurstPacket
import net.minecraft.client.Minecraft
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.item.ItemStack

/** The warp pack on the client: its charge for the HUD and the trail of a warp. */
object WarpPackVisual {
    /** The pack's charge now, by the client's clock. */
    fun displayEnergy(stack: ItemStack): Int = WarpPackFlight.energy(stack, Minecraft.getInstance().level?.gameTime)

    fun receive(packet: WarpPackBurstPacket) {
        val level = Minecraft.getInstance().level ?: return
        for (step in 0..16) {
            val at = packet.from.lerp(packet.to, step / 16.0)
            level.addParticle(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z, 0.0, 0.0, 0.0)
        }
    }
}
