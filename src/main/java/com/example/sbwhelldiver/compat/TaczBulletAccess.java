package com.example.sbwhelldiver.compat;

import net.minecraft.world.phys.Vec3;

/** What the TaCZ bullet mixin adds to a TaCZ bullet: its damage to a shield and its burst there. */
public interface TaczBulletAccess {
	float helldivers$shieldDamage(Vec3 hit);

	void helldivers$detonateAtShield(Vec3 point);
}
