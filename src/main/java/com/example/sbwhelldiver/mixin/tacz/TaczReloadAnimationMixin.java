/*
 * Notifies TaczDirectionalShield whenever TaCZ's local reload is requested, handing it the
 * shadowed LocalPlayerDataHolder so the shield code can track the reload animation.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.TaczDirectionalShield;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.gameplay.LocalPlayerReload",
        remap = false)
public abstract class TaczReloadAnimationMixin {

    @Shadow
    @Final
    private LocalPlayerDataHolder data;

    @Inject(method = "doReload", at = @At("HEAD"))
    private void helldivers$trackLocalReload(CallbackInfo ci) {
        // Injected at the head, so it runs for every doReload call before any of its body, whether
        // or not that call ends up reloading.
        TaczDirectionalShield.startReloadAnimation(data);
    }
}
