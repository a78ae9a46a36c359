package com.example.sbwhelldiver.compat;

/** What the TaCZ explosion mixin adds to a TaCZ blast: its damage. */
public interface TaczExplosionAccess {
	float helldivers$getBlastDamage();
}
