// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public final class ForgeCapabilities {
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("energy");

    private ForgeCapabilities() {}
}
