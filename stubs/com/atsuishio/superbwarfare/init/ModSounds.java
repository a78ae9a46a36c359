// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.init;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    private static final SoundEvent INDICATION_VEHICLE_EVENT = new SoundEvent(new ResourceLocation("superbwarfare", "indication_vehicle"));
    public static final Supplier<SoundEvent> INDICATION_VEHICLE = () -> INDICATION_VEHICLE_EVENT;

    private ModSounds() {}
}
