// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A gun round: flies straight and fast, and carries its damage. */
public class ProjectileEntity extends ThrowableProjectile implements IBulletProperties {
    private float damage = 1f;

    public ProjectileEntity(EntityType<? extends ProjectileEntity> type, Level level) { super(type, level); setNoGravity(true); }
    @Override public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    @Override protected float getGravity() { return 0f; }
}
