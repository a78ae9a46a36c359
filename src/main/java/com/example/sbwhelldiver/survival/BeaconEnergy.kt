package com.example.sbwhelldiver.survival

import net.minecraft.world.item.ItemStack

/** The energy a stratagem beacon stores in its tag; each call-in spends 1000. A new beacon is empty. */
object BeaconEnergy {
    private const val KEY = "BeaconEnergy"

    fun capacity(): Int = 4000

    fun stored(stack: ItemStack): Int = stack.tag?.getInt(KEY) ?: 0

    fun set(stack: ItemStack, energy: Int) {
        stack.orCreateTag.putInt(KEY, energy.coerceIn(0, capacity()))
    }
}
