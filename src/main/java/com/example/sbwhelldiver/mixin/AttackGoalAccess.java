package com.example.sbwhelldiver.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads what a nearest-attackable goal hunts and the conditions it hunts by. */
@Mixin(NearestAttackableTargetGoal.class)
public interface AttackGoalAccess {
	@Accessor("targetType")
	Class<? extends LivingEntity> getHelldiversTargetType();

	@Accessor("targetConditions")
	TargetingConditions getHelldiversTargetConditions();
}
