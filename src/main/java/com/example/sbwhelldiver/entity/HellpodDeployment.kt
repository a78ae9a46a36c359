/*
 * Where hellpods start and come to rest, and how a stratagem's drop id becomes a falling pod. A
 * drop id names a registered entity of this mod that can be delivered, which falls itself, or an
 * item, which arrives on an item delivery pod; a resupply brings a case of supplies.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.item.SupplyBackpack
import com.example.sbwhelldiver.stratagem.Stratagems
import java.util.UUID
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack

object HellpodDeployment {
    const val DROP_HEIGHT = 150.0

    /** The height a pod appears at, capped below the build limit. */
    fun spawnHeight(surface: Double): Double = (surface + DROP_HEIGHT).coerceAtMost(318.0)

    /** The height a landed pod rests at: a tenth of its body sinks into the ground. */
    fun landingHeight(ground: Double, podHeight: Double): Double = ground - podHeight * 0.1

    /** Creates, schedules and adds the pod for [dropId] above (x, z); null when nothing can be dropped. */
    fun deliver(level: ServerLevel, dropId: String, x: Double, z: Double, surfaceY: Double, arrival: Long, owner: UUID?): Entity? {
        val id = ResourceLocation("sbw_helldiver", dropId)
        val pod: Entity = if (dropId == Stratagems.resupply.dropId) {
            ModEntities.ITEM_DELIVERY_HELLPOD.get().create(level)?.also { pod -> SupplyBackpack.supplies().forEach { pod.stock(it) } } ?: return null
        } else BuiltInRegistries.ENTITY_TYPE.get(id)?.create(level)?.takeIf { it is HellpodDelivery }
            ?: BuiltInRegistries.ITEM.get(id)?.let { item ->
                ModEntities.ITEM_DELIVERY_HELLPOD.get().create(level)?.also { it.stock(ItemStack(item)) }
            } ?: return null
        pod.moveTo(x, spawnHeight(surfaceY), z, 0f, 0f)
        (pod as HellpodDelivery).setDeliveryOwner(owner)
        pod.scheduleArrival(surfaceY, arrival)
        return pod.takeIf { level.addFreshEntity(it) }
    }
}
