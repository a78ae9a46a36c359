// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

// Nothing weaves mixins here, so this stand-in implements the mod's goal accessor itself.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal implements com.example.sbwhelldiver.mixin.AttackGoalAccess {
    protected final Class<T> targetType;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, mustSee, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob);
        targetType = type;
        targetConditions = TargetingConditions.forCombat().range(16.0).selector(selector);
    }
    @Override public Class<? extends LivingEntity> getHelldiversTargetType() { return targetType; }
    @Override public TargetingConditions getHelldiversTargetConditions() { return targetConditions; }
    @Override public boolean canUse() { return false; }
}
