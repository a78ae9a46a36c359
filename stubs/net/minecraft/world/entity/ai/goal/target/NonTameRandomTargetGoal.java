// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class NonTameRandomTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    public NonTameRandomTargetGoal(TamableAnimal mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob, type, mustSee, selector);
    }
}
