package com.example.sbwhelldiver.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a mob's target goals, which CombatHostility checks one by one. */
@Mixin(Mob.class)
public interface MobTargetSelectorAccess {
	@Accessor("targetSelector")
	GoalSelector getHelldiversTargetSelector();
}
