// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    private float distance, damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) { super(entity); this.distance = distance; this.damageMultiplier = damageMultiplier; }
    public float getDistance() { return distance; }
    public void setDistance(float d) { distance = d; }
    public float getDamageMultiplier() { return damageMultiplier; }
    @Override public boolean isCancelable() { return true; }
}
