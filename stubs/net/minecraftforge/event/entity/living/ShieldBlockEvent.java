// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {
    private final DamageSource source;
    private final float original;
    private float blocked;
    private boolean shieldTakesDamage = true;

    public ShieldBlockEvent(LivingEntity entity, DamageSource source, float damage) { super(entity); this.source = source; original = blocked = damage; }
    public DamageSource getDamageSource() { return source; }
    public float getOriginalBlockedDamage() { return original; }
    public float getBlockedDamage() { return blocked; }
    public void setBlockedDamage(float d) { blocked = d; }
    public boolean shieldTakesDamage() { return shieldTakesDamage; }
    public void setShieldTakesDamage(boolean b) { shieldTakesDamage = b; }
    @Override public boolean isCancelable() { return true; }
}
