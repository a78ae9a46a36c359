// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    /** Whether applyEffectTick runs on this tick of the effect; never, unless a subclass says so. */
    public boolean isDurationEffectTick(int duration, int amplifier) { return false; }
    public void applyEffectTick(net.minecraft.world.entity.LivingEntity entity, int amplifier) {}
}
