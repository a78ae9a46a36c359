package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal

/**
 * Whether a target goal would pick the target: null for a nearest-attackable goal, whose own
 * targeting conditions decide, and false for every other goal, which only reacts to events such
 * as being hurt.
 */
object TargetGoalPredicate {
    fun test(goal: Goal, targetType: Class<*>?, target: LivingEntity): Boolean? =
        if (goal is NearestAttackableTargetGoal<*>) null else false
}
