/*
 * Applies landing damage to entities near the pod's vertical axis, then damages and removes other
 * hellpods found below the landing point. Both passes use one damage source of the hellpod_impact
 * type, with the pod as its source. A battlement that is hit also removes the wall panels linked
 * to it.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageType
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.AABB

/**
 * Resolves a hellpod's landing and all of its collisions in a single pass.
 */
object HellpodImpact {
    private val TYPE: ResourceKey<DamageType> = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation("sbw_helldiver", "hellpod_impact"))

    /** Damage dealt to anything caught in the landing. */
    const val DAMAGE = 400.0f

    /**
     * Squared in apply as 1.755625. The search box half-width of 2.65 is twice this value.
     */
    const val HULL_RADIUS = 1.325

    /**
     * Resolves the pod entering the ground at [surfaceY]: damages entities in the
     * landing column, then destroys other hellpods the pod lands on.
     */
    fun apply(pod: Entity, surfaceY: Double) {
        // On a non-server level nothing happens.
        val level = pod.m_9236_() as? ServerLevel ?: return
        val source = DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TYPE), pod)
        // Search box around the landing column
        val box = AABB(
            pod.m_20185_() - 2.65, surfaceY - 0.5, pod.m_20189_() - 2.65,
            pod.m_20185_() + 2.65, surfaceY + 5.5456, pod.m_20189_() + 2.65,
        )
        (level.m_6249_(pod, box) { !it.m_213877_() && !it.m_5833_() && it.m_20201_() !== pod && it !is AbstractHellpodEntity && it !is GrenadierWallPanelEntity }).toList()
            .forEach {
                // horizontal distance from the hull axis to the victim's box, checked against the hull radius
                val hull = it.m_20191_()
                // This is the gap between the pod axis and the box's x span, or zero inside it.
                // For example, pod x 10 and a box spanning 11 to 12 give 1.
                val dx = (pod.m_20185_() - hull.f_82291_).coerceAtLeast(0.0) + (hull.f_82288_ - pod.m_20185_()).coerceAtLeast(0.0)
                val dz = (pod.m_20189_() - hull.f_82293_).coerceAtLeast(0.0) + (hull.f_82290_ - pod.m_20189_()).coerceAtLeast(0.0)
                // For example, dx 1 and dz 0.5 give 1.25, which is within 1.325², so the victim
                // takes DAMAGE.
                if (dx * dx + dz * dz <= 1.755625) it.m_6469_(source, DAMAGE)
            }
        val walls = level.m_8583_().filterIsInstance<AbstractHellpodEntity>()
            .filter { wall ->
                val dx = pod.m_20185_() - wall.m_20185_()
                val dz = pod.m_20189_() - wall.m_20189_()
                // A pod matches when it lies within 2.65 blocks horizontally (7.0225 = 2.65²), at
                // most 0.05 above this pod and at most 5.5456 below it.
                wall !== pod && !wall.m_213877_() &&
                    !(wall.m_20186_() > pod.m_20186_() + 0.05) && !(wall.m_20186_() < pod.m_20186_() - 5.5456) &&
                    !(dx * dx + dz * dz > 7.0225)
            }
        walls.forEach {
            it.m_6469_(source, DAMAGE)
            // Checked again because the damage call may already have removed it.
            if (!it.m_213877_()) it.destroy()
            if (it is GrenadierBattlementEntity) {
                level.m_6443_(GrenadierWallPanelEntity::class.java, it.m_20191_().m_82400_(8.0)) { panel -> panel.battlement === it }
                    .forEach { panel -> panel.m_146870_() }
            }
            // Removes any pod that is still present after the damage and destroy calls.
            if (!it.m_213877_()) it.m_142687_(Entity.RemovalReason.KILLED)
        }
    }
}
