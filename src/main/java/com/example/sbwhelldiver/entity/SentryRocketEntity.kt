/*
 * A rocket or shell fired by an emplacement. It flies under its own gravity and explodes where it
 * strikes a block or an entity, or where a shield stops it.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile
import com.atsuishio.superbwarfare.entity.projectile.IBulletProperties
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

class SentryRocketEntity(type: EntityType<out SentryRocketEntity>, level: Level) : FastThrowableProjectile(type, level), IBulletProperties {
    /** Damage of a direct hit, which is also what a shield takes from it. */
    private var directDamage = 0f
    var exploded = false
        private set

    override fun getDamage() = directDamage
    fun setDamage(damage: Float) { directDamage = damage }

    override fun getDefaultItem(): Item = Items.AIR

    override fun causeExplode(at: Vec3) {
        if (exploded) return
        exploded = true
        super.causeExplode(at)
    }

    override fun onHit(result: HitResult) {
        if (level().isClientSide) return
        if (result is net.minecraft.world.phys.EntityHitResult) result.entity.hurt(damageSources().source(net.minecraft.world.damagesource.DamageTypes.GENERIC, this, owner), damage)
        setPos(result.location)
        causeExplode(result.location)
        discard()
    }
}
