package com.example.sbwhelldiver.entity

import java.util.UUID

/** Anything a stratagem marker can drop: it learns who called it and when it must land. */
interface HellpodDelivery {
    fun setDeliveryOwner(owner: UUID?)

    /** Starts the scripted descent from the current position to [surfaceY], landing at [arrivalGameTime]. */
    fun scheduleArrival(surfaceY: Double, arrivalGameTime: Long)
}
