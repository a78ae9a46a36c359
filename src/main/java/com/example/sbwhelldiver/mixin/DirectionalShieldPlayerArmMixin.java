/*
 * Hooks PlayerRenderer.renderLeftHand for the first-person left arm. At its head, vanilla's arm
 * drawing is cancelled when BallisticShieldVisual.supplantLeftArm holds, or, for the local player,
 * when DirectionalShieldArmBlend.replaceTaczArm returns true. At its tail,
 * DirectionalShieldVisual.gunLeftArm draws with the model part taken from the renderer's model.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.client.DirectionalShieldArmBlend;
import com.example.sbwhelldiver.client.DirectionalShieldVisual;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the first-person left arm where a shield supplants it, and draws the shield on that arm. */
@Mixin(PlayerRenderer.class)
public abstract class DirectionalShieldPlayerArmMixin {
	@Inject(method = "renderLeftHand", at = @At("HEAD"), cancellable = true)
	private void helldivers$replaceGunArm(
			PoseStack poseStack,
			MultiBufferSource buffers,
			int packedLight,
			AbstractClientPlayer player,
			CallbackInfo callback
	) {
		// && binds tighter than ||, and evaluation runs left to right, so replaceTaczArm is called
		// only when supplantLeftArm is false and the player is a LocalPlayer.
		if (BallisticShieldVisual.supplantLeftArm(player)
				|| player instanceof LocalPlayer localPlayer
				&& DirectionalShieldArmBlend.replaceTaczArm(localPlayer, poseStack)) {
			callback.cancel();
		}
	}

	/**
	 * A cancel at the head returns before this point, so this runs only when vanilla drew the arm.
	 */
	@Inject(method = "renderLeftHand", at = @At("TAIL"))
	private void helldivers$drawShield(
			PoseStack poseStack,
			MultiBufferSource buffers,
			int packedLight,
			AbstractClientPlayer player,
			CallbackInfo callback
	) {
		PlayerRenderer self = (PlayerRenderer)(Object)this;
		// A PlayerRenderer's model is a PlayerModel, so the cast holds; its f_102812_ is passed on
		// with the caller's pose stack, buffers and light.
		DirectionalShieldVisual.gunLeftArm(player, ((PlayerModel<?>)self.m_7200_()).f_102812_, poseStack, buffers, packedLight);
	}
}
