/*
 * Mixin accessor that reads Explosion's radius field through getHelldiversBlastRadius; callers
 * cast an Explosion to this interface.
 */
package com.example.sbwhelldiver.mixin;

import net.minecraft.world.level.Explosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the blast radius without changing the explosion's logic. */
@Mixin(Explosion.class)
public interface ExplosionRadiusAccess {
	@Accessor("radius")
	float getHelldiversBlastRadius();
}
