/*
 * Keeps per-level sets of shield generators and of projectiles that are not TaczBulletAccess,
 * filled and emptied by the join, leave, unload and stop handlers. At the start of each level
 * tick, the path of every tracked projectile over its next tick is tested against generator
 * spheres and player shields. The nearest surface crossed absorbs the damage; if it accepts, the
 * projectile is moved there, detonated and discarded. Explosions take a separate path: generators
 * outside a blast absorb the damage reaching their surface, and if they do, entities inside them
 * are dropped from the blast's target list.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile
import com.atsuishio.superbwarfare.entity.projectile.IBulletProperties
import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.compat.TaczBulletAccess
import com.example.sbwhelldiver.compat.TaczExplosionAccess
import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.DirectionalShield
import com.example.sbwhelldiver.item.ShieldPackCharge
import com.example.sbwhelldiver.mixin.ExplosionRadiusAccess
import com.example.sbwhelldiver.mixin.ProjectileImpactAccess
import java.util.IdentityHashMap
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.monster.warden.Warden
import net.minecraft.world.entity.projectile.AbstractArrow
import net.minecraft.world.entity.projectile.Fireball
import net.minecraft.world.entity.projectile.FireworkRocketEntity
import net.minecraft.world.entity.projectile.LargeFireball
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.entity.projectile.SmallFireball
import net.minecraft.world.entity.projectile.Snowball
import net.minecraft.world.entity.projectile.ThrownEgg
import net.minecraft.world.entity.projectile.ThrownEnderpearl
import net.minecraft.world.entity.projectile.ThrownExperienceBottle
import net.minecraft.world.entity.projectile.ThrownPotion
import net.minecraft.world.entity.projectile.ThrownTrident
import net.minecraft.world.entity.projectile.WitherSkull
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.EntityJoinLevelEvent
import net.minecraftforge.event.entity.EntityLeaveLevelEvent
import net.minecraftforge.event.level.ExplosionEvent
import net.minecraftforge.event.level.LevelEvent
import net.minecraftforge.event.server.ServerStoppedEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

/** Server-side projectile/blast interception using the same spherical surface rules as shield damage. */
@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object ShieldInterception {
    /**
     * Keyed by level identity; linked sets iterate in join order, which also sets the order in
     * which generators absorb a blast.
     */
    private val loaded = IdentityHashMap<ServerLevel, MutableSet<ShieldGeneratorEntity>>()
    private val projectiles = IdentityHashMap<ServerLevel, MutableSet<Projectile>>()

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun joined(event: EntityJoinLevelEvent) {
        val level = event.level as? ServerLevel ?: return
        val entity = event.entity
        if (entity is ShieldGeneratorEntity) loaded.getOrPut(level) { linkedSetOf() }.add(entity)
        else if (entity is Projectile && entity !is TaczBulletAccess) {
            projectiles.getOrPut(level) { linkedSetOf() }.add(entity)
        }
    }

    @SubscribeEvent fun left(event: EntityLeaveLevelEvent) {
        val level = event.level as? ServerLevel ?: return
        val entity = event.entity
        // Leave does not repeat the type filter; removing a projectile that was never tracked does
        // nothing.
        if (entity is ShieldGeneratorEntity) loaded[level]?.remove(entity)
        else if (entity is Projectile) projectiles[level]?.remove(entity)
    }
    @SubscribeEvent fun unload(event: LevelEvent.Unload) {
        val level = event.level as? ServerLevel ?: return
        // Both maps drop the level on unload so its sets are not kept after it is gone.
        loaded.remove(level); projectiles.remove(level)
    }
    @SubscribeEvent fun stopped(event: ServerStoppedEvent) { loaded.clear(); projectiles.clear() }

    /** Fraction of the path at which it enters the sphere; null when the path starts inside or misses it. */
    fun entry(from: Vec3, to: Vec3, center: Vec3, radius: Double = ShieldGeneratorEntity.RADIUS): Double? {
        // Solves |p + t·v|² = r² for the smaller root t. Example: from (-20,0,0), to (0,0,0),
        // centre at the origin, r 15 gives c 175, a 400, b -400, disc 90000, t (400 − 300)/400 =
        // 0.25, so entry is at x = -15.
        val p = from.subtract(center); val v = to.subtract(from)
        val c = p.lengthSqr() - radius * radius
        // A start strictly inside the sphere yields null; a start on the surface, within the
        // tolerance, still counts.
        if (c < -1.0e-7) return null
        val a = v.lengthSqr(); if (a < 1.0e-12) return null
        // A path that is not heading toward the centre cannot enter the sphere from outside.
        val b = p.dot(v); if (b >= 0) return null
        val disc = b * b - a * c
        if (disc <= 0) return null
        val t = (-b - Math.sqrt(disc)) / a
        // A tiny negative t from rounding is clamped to 0; t above 1 means the sphere is reached
        // only after this path ends.
        return if (t in -1.0e-7..1.0) t.coerceAtLeast(0.0) else null
    }

    /**
     * Damage a projectile deals to a shield surface. Arrows scale with their speed;
     * firearm projectiles use their own damage.
     */
    fun projectileDamage(p: Projectile, hit: Vec3 = p.position()): Float = when {
        p is TaczBulletAccess -> p.`helldivers$shieldDamage`(hit)
        p is IBulletProperties -> p.damage.coerceAtLeast(0f)
        // The trident is checked before AbstractArrow, and SmallFireball before Fireball, because
        // each is a subtype of the later case and would otherwise take that damage.
        p is ThrownTrident -> 8f
        // Damage is baseDamage times speed in blocks per tick, at least 1: baseDamage 2.0 at speed
        // 3 gives 6.
        p is AbstractArrow -> (p.baseDamage * p.deltaMovement.length()).toFloat().coerceAtLeast(1f)
        p is SmallFireball -> 5f
        p is Fireball -> 6f
        p is FireworkRocketEntity -> 0f
        // These throwables still reach absorbImpact, only with zero damage.
        p is Snowball || p is ThrownEgg || p is ThrownEnderpearl || p is ThrownPotion || p is ThrownExperienceBottle -> 0f
        else -> 8f
    }

    /** Intercepts tracked projectiles against online generators and shield-wearing players. */
    @SubscribeEvent fun tick(event: TickEvent.LevelTickEvent) {
        val level = event.level as? ServerLevel ?: return
        // Only the START phase runs, so the path tested is position plus current velocity,
        // approximating the move the projectile makes in its own tick.
        if (event.phase != TickEvent.Phase.START) return
        val shields = loaded[level]?.filter { it.shieldOnline && !it.isRemoved }.orEmpty()
        val wearers = level.players().filter {
            ShieldPackCharge.online(it) || DirectionalShield.active(it) ||
                BallisticShield.raised(it) || BallisticShield.onBack(it) != null
        }
        // With no generator or equipped player online, the projectile loop is skipped entirely.
        if (shields.isEmpty() && wearers.isEmpty()) return
        // A copy is iterated because discarding a projectile can remove it from this set through
        // the leave handler.
        for (p in projectiles[level]?.toList().orEmpty()) intercept(p, shields, wearers)
    }

    /** Finds the nearest shield surface crossed by a path without absorbing anything. */
    fun findImpact(level: ServerLevel, projectile: Projectile, from: Vec3, to: Vec3): Impact? {
        // Unlike tick, every player is passed; nearest checks each player's shields itself.
        val shields = loaded[level]?.toList().orEmpty().filter { it.shieldOnline && !it.isRemoved }
        return nearest(projectile, from, to, shields, level.players())
    }

    private fun nearest(
        projectile: Projectile,
        from: Vec3,
        to: Vec3,
        shields: Collection<ShieldGeneratorEntity>,
        wearers: List<ServerPlayer>,
    ): Impact? {
        var target: Entity? = null
        // Infinity means nothing has been hit yet; any entry fraction (0..1) replaces it.
        var fraction = Double.POSITIVE_INFINITY
        fun consider(entity: Entity, t: Double) {
            // The strict comparison keeps the first candidate on ties: generators before players,
            // then for one player the pack before the directional shield before the ballistic one.
            if (t < fraction) { target = entity; fraction = t }
        }
        shields.forEach { s ->
            if (s.shieldOnline && !s.isRemoved)
                entry(from, to, s.shieldCenter(), ShieldGeneratorEntity.RADIUS)?.let { consider(s, it) }
        }
        // This flag is passed to BallisticShield.projectileFace, so firearm and other projectiles
        // can get a different face.
        val firearm = projectile is IBulletProperties || projectile is TaczBulletAccess
        wearers.forEach { s ->
            if (projectile.owner == s) return@forEach
            // The pack bubble has radius 1.42 around ShieldPackCharge.center and counts only while
            // the pack is online.
            entry(from, to, ShieldPackCharge.center(s), ShieldPackCharge.RADIUS)
                ?.takeIf { it < fraction && ShieldPackCharge.online(s) }?.let { consider(s, it) }
            if (DirectionalShield.active(s))
                DirectionalShield.surface(s).entry(from, to)?.let { consider(s, it) }
            BallisticShield.projectileFace(s, firearm, projectile)?.intersection(from, to)?.let { consider(s, it) }
        }
        // The hit point is found by interpolating the path at the winning fraction.
        return target?.let { Impact(it, from.lerp(to, fraction)) }
    }

    /**
     * Re-checks that the point lies on the target's own surface before damaging it; false leaves
     * the projectile untouched.
     */
    fun absorbImpact(projectile: Projectile, target: Entity, point: Vec3): Boolean = when (target) {
        is ShieldGeneratorEntity -> {
            atSurface(point, target.shieldCenter(), ShieldGeneratorEntity.RADIUS) &&
                target.absorb(projectileDamage(projectile, point), point)
        }
        is ServerPlayer -> when {
            DirectionalShield.active(target) && DirectionalShield.surface(target).contains(point) ->
                DirectionalShield.absorb(target, projectileDamage(projectile, point), point)
            // The third argument passed to BallisticShield.absorb is whether the shield is on the
            // back; the sound plays only if absorption succeeded.
            BallisticShield.projectileFace(
                target,
                projectile is IBulletProperties || projectile is TaczBulletAccess,
                projectile,
            )?.contains(point) == true -> BallisticShield.absorb(
                target,
                projectileDamage(projectile, point),
                BallisticShield.onBack(target) != null,
            ).also { if (it) target.playSound(SoundEvents.f_12346_, 0.9f, 1f) }
            else -> atSurface(point, ShieldPackCharge.center(target), ShieldPackCharge.RADIUS) &&
                ShieldPackCharge.absorb(target, projectileDamage(projectile, point), point)
        }
        else -> false
    }

    fun detonateImpact(projectile: Projectile, point: Vec3) {
        when (projectile) {
            is TaczBulletAccess -> projectile.`helldivers$detonateAtShield`(point)
            is FastThrowableProjectile -> {
                // A FastThrowableProjectile explodes only when both its damage and radius are
                // positive; otherwise it is just discarded by intercept.
                if (projectile.explosionDamage > 0.0f && projectile.explosionRadius > 0.0f) {
                    projectile.causeExplode(point)
                    projectile.causeRangedEffects(point)
                }
            }
            is LargeFireball, is WitherSkull, is FireworkRocketEntity -> {
                // The face points against the motion, and the synthetic block hit at the point
                // lets the projectile's own onHit handle the burst.
                val direction = Direction.getNearest(-projectile.deltaMovement.x, -projectile.deltaMovement.y, -projectile.deltaMovement.z)
                (projectile as ProjectileImpactAccess).invokeHelldiversOnHit(
                    BlockHitResult(point, direction, BlockPos.containing(point), false),
                )
            }
        }
    }

    /**
     * Squared distances are compared: for r 15, 225 ± 1e-4, or about 3.3e-6 blocks radially.
     */
    private fun atSurface(point: Vec3, center: Vec3, radius: Double): Boolean =
        kotlin.math.abs(point.distanceToSqr(center) - radius * radius) <= 1e-4

    /** Absorbs a projectile at the nearest shield it crosses this tick and detonates it there. */
    fun intercept(p: Projectile, shields: List<ShieldGeneratorEntity>, wearers: List<ServerPlayer> = emptyList()): Boolean {
        // Only live projectiles on the server side are handled.
        if (p.isRemoved || p.level().isClientSide) return false
        val from = p.position()
        val to = from.add(p.deltaMovement)
        val impact = nearest(p, from, to, shields, wearers) ?: return false
        val point = impact.location
        // A block hit before the shield surface takes precedence.
        val block = p.level().clip(ClipContext(
            from, to, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, p,
        ))
        // A block strictly closer than the shield point wins; within 1e-6 the shield takes the
        // hit.
        if (block.type != HitResult.Type.MISS && block.location.distanceToSqr(from) < point.distanceToSqr(from) - 1.0e-6) return false
        if (!absorbImpact(p, impact.target, point)) return false
        // The position is set before detonation so the explosion and the entity agree on where the
        // hit happened.
        p.setPos(point)
        detonateImpact(p, point)
        p.discard()
        return true
    }

    data class Impact(val target: Entity, val location: Vec3)

    /** Lets online shield generators absorb blasts from outside and spares the entities inside them. */
    @SubscribeEvent(priority = EventPriority.HIGHEST) fun blast(event: ExplosionEvent.Detonate) {
        val level = event.level as? ServerLevel ?: return
        val explosion = event.explosion
        /**
         * Hellbomb blasts are not intercepted by generators.
         */
        if (explosion is CustomExplosion && (
                explosion.exploder is HellbombEntity ||
                    explosion.exploder is ArmedHellbombBackpackEntity
                )) return
        val center = explosion.position
        /**
         * The accessor radius is doubled, and 0 or less disables interception.
         */
        val radius = (explosion as ExplosionRadiusAccess).helldiversBlastRadius * 2.0
        if (radius <= 0.0) return
        /**
         * The lambda gets the distance from the blast to the sphere surface. For CustomExplosion,
         * radius 8 and distance 2 give exposure 0.75 and factor 0.65625 × damage; other blasts at
         * distance 4 give (0.25 + 0.5) × 3.5 × 8 + 1 = 22. Exposure ignores blocks in between.
         */
        excludeCoveredBlastTargets(level, center, event.affectedEntities) { distance ->
            val exposure = (1.0 - distance / radius).coerceAtLeast(0.0)
            when (explosion) {
                is CustomExplosion -> ((exposure * exposure + exposure) * 0.5 * explosion.damage).toFloat()
                is TaczExplosionAccess -> (1.0 - distance * 2.0 / radius).coerceAtLeast(0.0).toFloat() * explosion.`helldivers$getBlastDamage`()
                else -> if (exposure > 0.0) ((exposure * exposure + exposure) * 3.5 * radius + 1.0).toFloat() else 0f
            }
        }
    }

    fun excludeCoveredBlastTargets(level: ServerLevel, origin: Vec3, targets: MutableList<Entity>, damageAt: (Double) -> Float) {
        val radius = ShieldGeneratorEntity.RADIUS
        for (s in loaded[level].orEmpty()) {
            if (!s.shieldOnline || s.isRemoved) continue
            val center = s.shieldCenter()
            val distance = center.distanceTo(origin)
            // A blast whose origin is inside a sphere is not absorbed by that generator.
            if (distance < radius - 1e-5) continue
            val damage = damageAt((distance - radius).coerceAtLeast(0.0))
            if (damage <= 0f) continue
            // Point on the sphere facing the blast: with the origin 20 east of the centre, the
            // surface distance is 5 and the point is 15 east.
            val point = center.add(center.vectorTo(origin).scale(radius / distance))
            // Each covering generator absorbs separately, so one blast can drain several
            // overlapping generators. Only entities are removed from the list; affected blocks are
            // left as they are.
            if (s.absorb(damage, point))
                // Entities whose position is strictly inside the sphere are removed from the
                // event's list only when that generator accepted the damage.
                targets.removeIf { it.position().distanceToSqr(center) < radius * radius }
        }
    }

    /** Lets an active directional shield absorb a Warden sonic boom crossing its surface. */
    fun absorbSonicBoom(target: LivingEntity, source: DamageSource, damage: Float): Boolean {
        if (!source.`is`(DamageTypes.SONIC_BOOM) || damage <= 0f) return false
        val player = target as? ServerPlayer ?: return false
        val warden = source.entity as? Warden ?: return false
        // A player who would take no damage anyway does not drain the shield.
        if (player.abilities.invulnerable || player.isInvulnerableTo(source) || !DirectionalShield.active(player)) return false
        // The beam runs from 1.6 above the warden's feet to the player's eyes, and the shield
        // absorbs at the point where it enters the shield surface.
        val from = warden.position().add(0.0, 1.6f.toDouble(), 0.0)
        val to = player.eyePosition
        val surface = DirectionalShield.surface(player)
        val fraction = surface.entry(from, to) ?: return false
        return DirectionalShield.absorb(player, damage, from.lerp(to, fraction))
    }
}
