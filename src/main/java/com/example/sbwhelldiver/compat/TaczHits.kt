package com.example.sbwhelldiver.compat

import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.example.sbwhelldiver.entity.ShieldInterception
import com.example.sbwhelldiver.survival.EquipmentBeaconCollisionPart
import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.tacz.guns.util.TacHitResult
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.projectile.Projectile

/** What a TaCZ bullet's entity hit means for the mod's shields and structures. */
object TaczHits {
    /** Lets a shield between the bullet and the entity it hit take the round; true when one did. */
    @JvmStatic
    fun absorb(bullet: Projectile, hit: TacHitResult): Boolean {
        val level = bullet.level() as? ServerLevel ?: return false
        val impact = ShieldInterception.findImpact(level, bullet, bullet.position(), hit.location) ?: return false
        if (!ShieldInterception.absorbImpact(bullet, impact.target, impact.location)) return false
        ShieldInterception.detonateImpact(bullet, impact.location)
        return true
    }

    /** Hellpods and terminals stop a piercing round. */
    @JvmStatic
    fun isStructure(entity: Entity): Boolean =
        entity is AbstractHellpodEntity || entity is EquipmentDeploymentBeaconEntity || entity is EquipmentBeaconCollisionPart
}
