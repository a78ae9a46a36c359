package com.example.sbwhelldiver.entity

import kotlin.math.exp
import net.minecraft.world.phys.Vec2

/** The camera kick an emplacement shot gives its operator, fading over a fraction of a second. */
object EmplacementRecoil {
    const val PITCH_KICK = 4.5f

    /** Yaw and pitch offsets [age] seconds after a shot whose horizontal kick was [horizontal]. */
    fun cameraKick(age: Float, horizontal: Double): Vec2 {
        val fade = if (age < 0f) 0f else exp(-age * 8f)
        return Vec2((horizontal * 10.0 * fade).toFloat(), -PITCH_KICK * fade)
    }
}
