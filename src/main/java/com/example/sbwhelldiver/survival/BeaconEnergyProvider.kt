/*
 * Exposes a beacon stack's stored energy as a Forge energy storage that accepts charge but never
 * gives any back. getCapability hands out this same object for the energy capability only. Every
 * read and write goes through BeaconEnergy's tag value on the wrapped stack, so nothing is cached
 * here.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.energy.IEnergyStorage

/** Lets chargers fill a beacon through Forge energy; nothing may be drawn out of it. */
class BeaconEnergyProvider(private val stack: ItemStack) : ICapabilityProvider, IEnergyStorage {
    private val self = LazyOptional.of { this }

    override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
        if (cap === ForgeCapabilities.ENERGY) self.cast() else LazyOptional.empty()

    override fun receiveEnergy(maxReceive: Int, simulate: Boolean): Int {
        // The room left is capacity minus stored. With 3500 stored, an offer of 800 is cut to 500,
        // and a negative offer becomes 0.
        val accepted = maxReceive.coerceIn(0, BeaconEnergy.capacity() - BeaconEnergy.stored(stack))
        // A simulated offer only reports the amount and leaves the tag alone.
        if (!simulate && accepted > 0) BeaconEnergy.set(stack, BeaconEnergy.stored(stack) + accepted)
        return accepted
    }

    override fun extractEnergy(maxExtract: Int, simulate: Boolean) = 0
    override fun getEnergyStored() = BeaconEnergy.stored(stack)
    override fun getMaxEnergyStored() = BeaconEnergy.capacity()
    override fun canExtract() = false
    override fun canReceive() = true
}
