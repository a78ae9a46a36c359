/*
 * The tesla tower's firing rhythm, advanced once per tick with whether it has a target. With a
 * target it charges for one second (20 ticks), discharges, and cools down for one second before
 * charging again; losing the target while charging or cooling down returns it to idle.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag

class TeslaClock {
    enum class State { IDLE, CHARGING, COOLDOWN }

    var state = State.IDLE
        private set
    private var ticks = 0

    /** Advances one tick; true on the tick the tower discharges. */
    fun advance(hasTarget: Boolean): Boolean {
        when (state) {
            State.IDLE -> if (hasTarget) enter(State.CHARGING)
            State.CHARGING -> when {
                !hasTarget -> enter(State.IDLE)
                ++ticks >= SECOND -> {
                    enter(State.COOLDOWN)
                    return true
                }
            }
            State.COOLDOWN -> if (++ticks >= SECOND) enter(if (hasTarget) State.CHARGING else State.IDLE)
        }
        return false
    }

    private fun enter(next: State) {
        state = next
        ticks = 0
    }

    fun save(tag: CompoundTag) {
        tag.putInt("TeslaState", state.ordinal)
        tag.putInt("TeslaTicks", ticks)
    }

    fun restore(tag: CompoundTag) {
        state = State.entries[tag.getInt("TeslaState").coerceIn(0, State.entries.size - 1)]
        ticks = tag.getInt("TeslaTicks")
    }

    companion object {
        const val SECOND = 20
    }
}
