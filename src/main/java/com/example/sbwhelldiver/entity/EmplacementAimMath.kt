package com.example.sbwhelldiver.entity

/** Repeatable per-shot scatter of an emplacement, so server and clients agree on each shot. */
object EmplacementAimMath {
    /** The horizontal kick of shot [serial], within ±[spread], from the emplacement's [seed]. */
    fun shotHorizontal(seed: Long, serial: Int, spread: Double): Double {
        var x = seed xor (serial.toLong() * -0x61c8864680b583ebL)
        x = (x xor (x ushr 33)) * -0xae502812aa7333L
        x = x xor (x ushr 33)
        return ((x ushr 11).toDouble() / (1L shl 53) * 2.0 - 1.0) * spread
    }
}
