/*
 * Hides TaCZ's crosshair overlay by cancelling onRenderOverlay at its head when
 * BallisticShieldVisual.shieldSight is true, or when the local player's m_20202_ value is an
 * HmgEmplacementEntity or PlayerHellpodEntity.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.entity.HmgEmplacementEntity;
import com.example.sbwhelldiver.entity.PlayerHellpodEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.event.RenderCrosshairEvent",
        remap = false)
public abstract class TaczCrosshairMixin {

    @Inject(
            method = "onRenderOverlay",
            at = @At("HEAD"),
            cancellable = true)
    private static void helldivers$crosshair(CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // shieldSight is tested first and needs no player, so it hides the crosshair even when the
        // player is null; && binds tighter than ||, so the null check guards only the entity
        // tests.
        if (BallisticShieldVisual.shieldSight()
                || player != null
                        && (player.m_20202_() instanceof HmgEmplacementEntity
                                || player.m_20202_() instanceof PlayerHellpodEntity)) {
            ci.cancel();
        }
    }
}
