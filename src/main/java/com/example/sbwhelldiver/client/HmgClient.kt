package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.HmgInputPacket
import net.minecraft.client.Minecraft

/** The local operator's emplacement controls: aiming down the optic and the trigger. */
object HmgClient {
    private var aiming = false
    private var firing = false

    /** True while the local player aims from an emplacement. */
    fun aiming(): Boolean = aiming && Minecraft.getInstance().player?.vehicle is HmgEmplacementEntity

    /** Takes this frame's aim and trigger keys; the trigger is sent when it changes. */
    fun input(aim: Boolean, fire: Boolean) {
        aiming = aim
        if (fire != firing && Minecraft.getInstance().player?.vehicle is HmgEmplacementEntity) BeaconNetwork.CHANNEL.sendToServer(HmgInputPacket(fire))
        firing = fire
    }
}
