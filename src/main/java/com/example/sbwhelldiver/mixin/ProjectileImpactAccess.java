/*
 * Mixin invoker that lets code call Projectile's protected onHit with a HitResult by casting the
 * projectile to this interface.
 */
package com.example.sbwhelldiver.mixin;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the projectile's protected hit handler. */
@Mixin(Projectile.class)
public interface ProjectileImpactAccess {
	@Invoker("onHit")
	void invokeHelldiversOnHit(HitResult hitResult);
}
