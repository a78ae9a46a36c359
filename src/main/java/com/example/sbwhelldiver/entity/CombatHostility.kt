/*
 * Classifies a living entity as hostile or not toward an owner. isHostileTo settles alliances and
 * the quick cases, then hands any mob able to attack the owner to checkHostility. That method
 * checks the mob's current target, the attack-target and angry-at memories in its brain,
 * neutral-mob anger, and finally each of its target goals. For creative server players, that check
 * is routed through CreativeHostilityProbe.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.mixin.AttackGoalAccess
import com.example.sbwhelldiver.mixin.MobTargetSelectorAccess
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.NeutralMob
import net.minecraft.world.entity.TamableAnimal
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.monster.Enemy

/**
 * Decides whether a living entity counts as hostile to an owner, based on vanilla alliances,
 * current targets, brain memories and target goals.
 */
object CombatHostility {
    /**
     * Enemies always count as hostile, and any mob does when [includeNeutral] is set; other mobs
     * only when their own AI would go after [owner].
     */
    fun isHostileTo(candidate: LivingEntity, owner: LivingEntity?, includeNeutral: Boolean = false): Boolean {
        // Alliance is checked first and in both directions, so an allied monster is never hostile
        // even though Enemy would otherwise count.
        if (owner != null && (candidate === owner || candidate.m_7307_(owner) || owner.m_7307_(candidate))) return false
        if (candidate is Enemy || includeNeutral && candidate is Mob) return true
        // Without an owner, only the Enemy and neutral-mob cases can return true.
        if (owner == null) return false
        // Mobs with no AI, or that cannot attack the owner's entity type, are ruled out before any
        // deeper check.
        if (candidate !is Mob || candidate.m_21525_() || !candidate.m_6549_(owner.m_6095_())) return false
        // Creative players are checked through [CreativeHostilityProbe].
        if (owner is ServerPlayer && owner.m_7500_()) {
            return CreativeHostilityProbe.test(owner) { checkHostility(candidate, owner) }
        }

        return checkHostility(candidate, owner)
    }

    private fun checkHostility(mob: Mob, target: LivingEntity): Boolean {
        if (!mob.m_6779_(target)) return false
        if (mob.m_5448_() === target) return true
        val memories = mob.m_6274_()
        val memoriesHostile =
            memories.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED) &&
                memories.m_21952_(MemoryModuleType.f_26372_).orElse(null) === target
        if (memoriesHostile) return true
        if (memories.m_21876_(MemoryModuleType.f_26334_, MemoryStatus.REGISTERED) &&
            memories.m_21952_(MemoryModuleType.f_26334_).orElse(null) == target.m_20148_()
        ) return true

        if (mob is NeutralMob && mob.m_21674_(target)) return true

        // Target goals are read through a mixin accessor. Goals without the TARGET flag are
        // skipped, and so are nearest-attackable goals whose target type does not match the owner.
        for (entry in (mob as MobTargetSelectorAccess).helldiversTargetSelector.m_148105_()) {
            val goal = entry.m_26015_()
            if (!goal.m_7684_().contains(Goal.Flag.TARGET)) continue
            val access = (goal as? NearestAttackableTargetGoal<*>) as? AttackGoalAccess
            val targetType = access?.helldiversTargetType
            if (targetType != null && !targetType.isInstance(target)) continue
            // Random target goals are ignored on tamed animals.
            if (goal is NonTameRandomTargetGoal<*> && mob is TamableAnimal && mob.m_21824_()) continue
            // TargetGoalPredicate answers true, false or null. Null defers to the goal's own
            // targeting conditions, but only for nearest-attackable goals, with the range set to
            // -1 so that distance does not matter.
            val goalHostile = TargetGoalPredicate.test(goal, targetType, target)
            if (goalHostile == true) return true
            if (goalHostile == null && access != null &&
                access.helldiversTargetConditions.m_148354_().m_26883_(-1.0).m_148355_().m_26885_(mob, target)
            ) return true
        }
        return false
    }
}
