// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {
    private final DamageSource source;
    private final float amount;

    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) { super(entity); this.source = source; this.amount = amount; }
    public LivingAttackEvent(LivingEntity entity, DamageSource source) { this(entity, source, 0f); }
    public DamageSource getSource() { return source; }
    public float getAmount() { return amount; }
    @Override public boolean isCancelable() { return true; }
}
