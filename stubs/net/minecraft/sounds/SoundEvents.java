// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent SHIELD_BLOCK = new SoundEvent(new ResourceLocation("item.shield.block"));
    public static final SoundEvent f_12346_ = SHIELD_BLOCK;
    public static final SoundEvent SHIELD_BREAK = new SoundEvent(new ResourceLocation("item.shield.break"));
    public static final SoundEvent f_12347_ = SHIELD_BREAK;

    private SoundEvents() {}
}
