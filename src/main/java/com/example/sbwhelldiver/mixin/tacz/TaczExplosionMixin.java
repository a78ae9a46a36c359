/*
 * Exposes the final power field of TaCZ's projectile explosion through TaczExplosionAccess, so
 * other code can read it as blast damage.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.compat.TaczExplosionAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.util.block.ProjectileExplosion",
        remap = false)
public abstract class TaczExplosionMixin implements TaczExplosionAccess {

    @Shadow @Final private float power;

    @Override
    @Unique
    public float helldivers$getBlastDamage() {
        // Returned exactly as stored, with no clamping or scaling.
        return power;
    }
}
