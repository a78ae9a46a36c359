/*
 * Forces TaCZ's client aiming progress to 0 while BallisticShieldVisual.blocksTaczAds is true, so
 * the shield's aim takes the place of TaCZ's aim-down-sights.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.BallisticShieldVisual;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.gameplay.LocalPlayerAim",
        remap = false)
public abstract class TaczShieldAimMixin {

    @Inject(
            method = "getClientAimingProgress",
            at = @At("HEAD"),
            cancellable = true)
    private void helldivers$shieldReplacesAim(float partialTicks, CallbackInfoReturnable<Float> cir) {
        // partialTicks is not read; with the flag off, the original progress is returned
        // unchanged.
        if (BallisticShieldVisual.blocksTaczAds()) cir.setReturnValue(0F);
    }
}
