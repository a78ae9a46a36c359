/*
 * Suppresses or trims TaCZ camera effects in three situations. While
 * BallisticShieldVisual.shieldSight is true, the level and in-hand camera animations are cancelled
 * outright. While aiming with the shield in third person, the level animation still runs but the
 * roll it applied is undone. When the player's m_20202_ value is an HmgEmplacementEntity or
 * PlayerHellpodEntity, six camera handlers, including scope magnification, FOV changes and recoil,
 * are skipped entirely.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.entity.HmgEmplacementEntity;
import com.example.sbwhelldiver.entity.PlayerHellpodEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tacz.guns.client.renderer.item.AnimateGeoItemRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ViewportEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.event.CameraSetupEvent",
        remap = false)
public abstract class TaczCameraMixin {

    @Inject(
            method = {"applyLevelCameraAnimation", "applyItemInHandCameraAnimation"},
            at = @At("HEAD"),
            cancellable = true)
    private static void helldivers$shieldSight(CallbackInfo ci) {
        // Cancelling at the head means none of the animation body runs, including the call wrapped
        // below.
        if (BallisticShieldVisual.shieldSight()) ci.cancel();
    }

    /**
     * require = 0 lets the mixin apply even if this call is not found in the target method; the
     * wrap is then simply absent.
     */
    @WrapOperation(
            method = "applyLevelCameraAnimation",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/tacz/guns/client/renderer/item/AnimateGeoItemRenderer;applyLevelCameraAnimation(Lnet/minecraftforge/client/event/ViewportEvent$ComputeCameraAngles;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/client/player/LocalPlayer;)V"),
            require = 0)
    private static void helldivers$keepShieldCameraLevel(
            AnimateGeoItemRenderer renderer, ViewportEvent.ComputeCameraAngles event,
            ItemStack gun, LocalPlayer player, Operation<Void> original) {
        // The roll is captured before the original runs so it can be written back afterwards; a
        // roll of 0 that the animation turns into 4 is reset to 0, while the animation's other
        // changes to the event stay.
        float roll = event.getRoll();
        original.call(renderer, event, gun, player);
        if (BallisticShieldVisual.isAimingWithShieldInThirdPerson()) event.setRoll(roll);
    }

    @Inject(
            method = {
                    "applyScopeMagnification",
                    "applyGunModelFovModifying",
                    "applyLevelCameraAnimation",
                    "applyItemInHandCameraAnimation",
                    "applyCameraRecoil",
                    "onComputeMovementFov"
            },
            at = @At("HEAD"),
            cancellable = true)
    private static void helldivers$camera(CallbackInfo ci) {
        // With no local player nothing is cancelled and TaCZ runs normally.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && (player.m_20202_() instanceof HmgEmplacementEntity
                || player.m_20202_() instanceof PlayerHellpodEntity)) {
            ci.cancel();
        }
    }
}
