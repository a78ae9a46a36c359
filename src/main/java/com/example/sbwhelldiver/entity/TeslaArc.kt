/*
 * The tesla tower's chain lightning. The arc strikes its primary target and then jumps to the
 * nearest living entity not yet struck within HOP blocks, friend or foe, up to MAX_VICTIMS; a
 * block between two links stops the jump. Each struck entity takes DAMAGE once, through armour and
 * effects, and is stunned.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEffects
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.damagesource.DamageType
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult

object TeslaArc {
    const val HOP = 5.0
    const val MAX_VICTIMS = 3
    const val DAMAGE = 80f
    const val STUN_TICKS = 2

    /** The discharge's damage type, tagged to bypass armour and effects. */
    val TYPE: ResourceKey<DamageType> = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation("sbw_helldiver", "tesla_discharge"))

    fun chain(tower: Entity, first: LivingEntity): List<LivingEntity> {
        val chain = mutableListOf(first)
        while (chain.size < MAX_VICTIMS) {
            val last = chain.last()
            val next = tower.level().getEntitiesOfClass(LivingEntity::class.java, last.boundingBox.inflate(HOP)) {
                it !in chain && it !== tower && it.isAlive && !it.isSpectator && it.distanceToSqr(last) <= HOP * HOP && clear(last, it)
            }.minByOrNull { it.distanceToSqr(last) } ?: break
            chain += next
        }
        return chain
    }

    private fun clear(from: Entity, to: Entity): Boolean {
        val start = from.position().add(0.0, from.bbHeight / 2.0, 0.0)
        val end = to.position().add(0.0, to.bbHeight / 2.0, 0.0)
        return from.level().clip(ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)).type == HitResult.Type.MISS
    }

    /** Strikes every distinct victim once. */
    fun discharge(tower: Entity, victims: List<LivingEntity>) {
        val source = tower.level().damageSources().source(TYPE, tower)
        victims.distinct().forEach {
            it.invulnerableTime = 0
            it.hurt(source, DAMAGE)
            it.addEffect(MobEffectInstance(ModEffects.STUN.get(), STUN_TICKS))
        }
    }
}
