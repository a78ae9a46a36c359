/*
 * The thrown stratagem beacon. It carries a copy of the beacon stack, whose activated stratagem
 * says what to call. Once it comes to rest on a block it places a StratagemMarker there, which
 * counts down and drops the pod. A beacon that dies before placing its marker gives back the
 * cooldown reservation it manages.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import java.util.UUID
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.ThrowableItemProjectile
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3

class StratagemBeacon : ThrowableItemProjectile {
    constructor(type: EntityType<out StratagemBeacon>, level: Level) : super(type, level)
    constructor(type: EntityType<out StratagemBeacon>, shooter: LivingEntity, level: Level) : super(type, shooter, level)

    private var managedRequest: UUID? = null
    private var landed = false

    override fun getDefaultItem(): Item = ModItems.STRATAGEM_BEACON.get()

    /** The cooldown request this beacon gives back if it never calls its stratagem. */
    fun setManagedRequest(request: UUID?) { managedRequest = request }

    override fun onHitBlock(result: BlockHitResult) {
        if (landed) return
        landed = true
        setDeltaMovement(Vec3.ZERO)
        setNoGravity(true)
        val level = level() as? ServerLevel ?: return
        val definition = BeaconData.selected(item)
        val owner = owner
        if (definition == null || !Stratagems.dimensionAllowed(level.dimension().location().toString())) return discard()
        val marker = ModEntities.STRATAGEM_MARKER.get().create(level) ?: return discard()
        marker.moveTo(result.location)
        marker.configure(definition.dropId, definition.callInTicks, owner?.uuid)
        if (level.addFreshEntity(marker)) managedRequest = null
        discard()
    }

    override fun m_8119_() {
        if (landed) return
        super.m_8119_()
    }

    override fun m_142687_(reason: RemovalReason) {
        val request = managedRequest
        val owner = owner
        val definition = BeaconData.selected(item)
        if (request != null && owner != null && definition != null && level() is ServerLevel) {
            StratagemCooldowns.cancel((level() as ServerLevel).server, owner.uuid, definition.id, request)
        }
        managedRequest = null
        super.m_142687_(reason)
    }
}
