/*
 * Extends TaCZ's kinetic bullet so shield code can read its damage and set off its explosion at a
 * chosen point, and intercepts its entity hits. Through TaczBulletAccess, helldivers$shieldDamage
 * turns the bullet's getDamage result into a finite, non-negative value.
 * helldivers$detonateAtShield replays the bullet's own explosion settings at a given hit point.
 * The hit injection lets TaczHits.absorb consume a hit, which cancels TaCZ's handling, and sets
 * pierce to 1 for absorbed or structure hits.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.compat.TaczBulletAccess;
import com.example.sbwhelldiver.compat.TaczHits;
import com.tacz.guns.util.ExplodeUtil;
import com.tacz.guns.util.TacHitResult;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.entity.EntityKineticBullet",
        remap = false)
public abstract class TaczBulletMixin implements TaczBulletAccess {

    /**
     * The explosion settings are shadowed only so helldivers$detonateAtShield can pass them
     * unchanged to ExplodeUtil.
     */
    @Shadow private boolean explosion;
    @Shadow private float explosionDamage;
    @Shadow private float explosionRadius;
    @Shadow private boolean explosionKnockback;
    @Shadow private boolean explosionDestroyBlock;
    @Shadow private int pierce;

    @Shadow public abstract float getDamage(Vec3 hitVec);

    @Override
    @Unique
    public float helldivers$shieldDamage(Vec3 hitVec) {
        float damage = getDamage(hitVec);
        // NaN or infinite damage becomes 0 and negatives clamp to 0; for example -3.5 gives 0
        // while 12 stays 12.
        return Float.isFinite(damage) ? Math.max(0F, damage) : 0F;
    }

    @Override
    @Unique
    public void helldivers$detonateAtShield(Vec3 hitVec) {
        // Bullets without explosion enabled do nothing, so callers can invoke this on every shield
        // hit.
        if (!explosion)
            return;
        Projectile bullet = (Projectile) (Object) this;
        ExplodeUtil.createExplosion(
                bullet.m_19749_(),
                bullet,
                explosionDamage,
                explosionRadius,
                explosionKnockback,
                explosionDestroyBlock,
                hitVec);
    }

    @Inject(
            method = "onHitEntity",
            at = @At("HEAD"),
            cancellable = true)
    private void helldivers$hit(TacHitResult hitResult, Vec3 startVec, Vec3 endVec, CallbackInfo ci) {
        Projectile bullet = (Projectile) (Object) this;
        // Returns before any absorption when this level check on the bullet is true, so TaczHits
        // runs only when it is false.
        if (bullet.m_9236_().m_5776_())
            return;
        if (TaczHits.absorb(bullet, hitResult)) {
            // pierce is forced to 1 in both the absorbed and structure cases, but only the
            // absorbed case cancels TaCZ's onHitEntity.
            pierce = 1;
            ci.cancel();
        } else if (TaczHits.isStructure(hitResult.m_82443_())) {
            pierce = 1;
        }
    }
}
