/*
 * The shared descent curve of every hellpod, a pure function of game time so that server and
 * clients place a falling pod at the same height. The pod falls at constant speed until it is
 * brakeHeight above its landing height, then brakes over the last BRAKE_TICKS, slowing to rest on
 * arrival.
 */
package com.example.sbwhelldiver.entity

import kotlin.math.max
import kotlin.math.min

object HellpodFlight {
    const val BRAKE_TICKS = 10L

    /** The tick the brake starts: BRAKE_TICKS before arrival, never before launch. */
    fun brakeStart(launch: Long, arrival: Long): Long = max(launch, arrival - BRAKE_TICKS)

    fun height(time: Double, launch: Long, arrival: Long, startY: Double, landingY: Double, brakeHeight: Double): Double {
        if (time >= arrival) return landingY
        val brake = min(brakeHeight, startY - landingY).coerceAtLeast(0.0)
        val brakeStart = brakeStart(launch, arrival).toDouble()
        if (time <= brakeStart) {
            val fall = if (brakeStart > launch) ((time - launch) / (brakeStart - launch)).coerceIn(0.0, 1.0) else 1.0
            return startY - (startY - landingY - brake) * fall
        }
        val left = 1.0 - (time - brakeStart) / (arrival - brakeStart)
        return landingY + brake * left * left
    }
}
