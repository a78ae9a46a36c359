// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0) {};
    public static final MobEffect f_19606_ = DAMAGE_RESISTANCE;
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81) {};

    private MobEffects() {}
}
