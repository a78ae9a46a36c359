// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.entity.projectile;

import com.atsuishio.superbwarfare.tools.CustomExplosion;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thrown or fired explosive: it explodes where it hits with its own damage and radius. */
public abstract class FastThrowableProjectile extends ThrowableItemProjectile {
    private float explosionDamage, explosionRadius, gravity = 0.03f;

    protected FastThrowableProjectile(EntityType<? extends FastThrowableProjectile> type, Level level) { super(type, level); }
    protected FastThrowableProjectile(EntityType<? extends FastThrowableProjectile> type, LivingEntity shooter, Level level) { super(type, shooter, level); }

    public float getExplosionDamage() { return explosionDamage; }
    public void setExplosionDamage(float d) { explosionDamage = d; }
    public float getExplosionRadius() { return explosionRadius; }
    public void setExplosionRadius(float r) { explosionRadius = r; }
    public void setCustomGravity(float g) { gravity = g; }
    @Override protected float getGravity() { return gravity; }

    public void causeExplode(Vec3 at) {
        if (!(level() instanceof ServerLevel)) return;
        new CustomExplosion.Builder(this).damage(explosionDamage).radius(explosionRadius).position(at).explode();
    }
    public void causeRangedEffects(Vec3 at) {}
}
