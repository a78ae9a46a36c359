/*
 * Timing of a mine dispenser's spread, by spread age in ticks: the panels turn a full circle over
 * SPREAD_TICKS, slowing to a stop, and mines leave in waves spaced evenly across that turn. Waves
 * land in rings that widen outwards.
 */
package com.example.sbwhelldiver.entity

object MinefieldClock {
    const val SPREAD_TICKS = 60

    /** Panel angle in degrees at a (fractional) age: an eased full turn. */
    fun angleAt(age: Double): Double {
        val t = (age / SPREAD_TICKS).coerceIn(0.0, 1.0)
        return 360.0 * (1.0 - (1.0 - t) * (1.0 - t))
    }

    fun angleAt(age: Int): Double = angleAt(age.toDouble())

    /** Waves due by this age when each panel holds [perPanel] mines: the first at age 0. */
    fun releasedWaves(age: Int, perPanel: Int): Int {
        if (age < 0 || perPanel <= 0) return 0
        val spacing = SPREAD_TICKS.toDouble() / perPanel
        return minOf(perPanel, (age / spacing).toInt() + 1)
    }

    /** Landing radius of a wave of anti-personnel mines. */
    fun landingRadius(wave: Int): Double = 4.0 + wave * 2.5
}
