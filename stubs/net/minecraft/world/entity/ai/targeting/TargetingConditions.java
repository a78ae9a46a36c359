// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final boolean attack;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean attack) { this.attack = attack; }
    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(attack);
        c.range = range; c.checkLineOfSight = checkLineOfSight; c.selector = selector;
        return c;
    }
    public TargetingConditions m_148354_() { return copy(); }
    public TargetingConditions range(double r) { range = r; return this; }
    public TargetingConditions m_26883_(double r) { return range(r); }
    public TargetingConditions ignoreLineOfSight() { checkLineOfSight = false; return this; }
    public TargetingConditions m_148355_() { return ignoreLineOfSight(); }
    public TargetingConditions selector(Predicate<LivingEntity> p) { selector = p; return this; }
    /**
     * Line of sight is never checked here, and range is not scaled by the target's visibility,
     * unlike Minecraft.
     */
    public boolean test(LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive() || target.isSpectator()) return false;
        if (attack && source != null && !source.canAttack(target)) return false;
        if (selector != null && !selector.test(target)) return false;
        return range < 0 || source == null || source.distanceToSqr(target) <= range * range;
    }
    public boolean m_26885_(LivingEntity source, LivingEntity target) { return test(source, target); }
}
