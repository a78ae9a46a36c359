/*
 * Registers two harmful mob effects through a Forge deferred register under the sbw_helldiver
 * namespace. Each overrides isDurationEffectTick to return true, so its applyEffectTick runs on
 * every tick the effect is active, whatever the duration or amplifier.
 */
package com.example.sbwhelldiver.init

import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

object ModEffects {
    val REGISTRY: DeferredRegister<MobEffect> = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sbw_helldiver")

    /** Electric stun: the victim cannot move while it lasts. */
    val STUN: RegistryObject<MobEffect> = REGISTRY.register("stun") {
        object : MobEffect(MobEffectCategory.HARMFUL, 0x7FD4FF) {
            override fun isDurationEffectTick(duration: Int, amplifier: Int) = true

            override fun applyEffectTick(entity: LivingEntity, amplifier: Int) {
                // Zeroes the x and z velocity each tick but keeps y, so a stunned entity still
                // falls or rises while it cannot move sideways.
                entity.deltaMovement = entity.deltaMovement.multiply(0.0, 1.0, 0.0)
            }
        }
    }

    /** Burning: the victim stays on fire while it lasts. */
    val BURNING: RegistryObject<MobEffect> = REGISTRY.register("burning") {
        object : MobEffect(MobEffectCategory.HARMFUL, 0xFF7A1F) {
            override fun isDurationEffectTick(duration: Int, amplifier: Int) = true

            override fun applyEffectTick(entity: LivingEntity, amplifier: Int) {
                // Raises the fire timer to at least 20 ticks each tick, so fire lasts about a
                // second past the effect's end; a longer existing fire is left alone.
                entity.remainingFireTicks = maxOf(entity.remainingFireTicks, 20)
            }
        }
    }
}
