/*
 * Wraps first-person hand rendering with the ballistic shield's setup and teardown. At the head of
 * renderHandsWithItems, BallisticShieldVisual and DirectionalShieldArmBlend begin their state for
 * the frame. At its return the shield is drawn and both end in reverse order. Around a main-hand
 * gun, renderArmWithItem calls m_85836_ before BallisticShieldVisual.weaponPose and m_85849_ at
 * return, and both hooks test the same condition so the two calls stay paired.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.client.DirectionalShieldArmBlend;
import com.example.sbwhelldiver.item.BallisticShield;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person renderer hooks for the ballistic shield: the arm blend and the
 * shield are set up around hand rendering, and a held gun is repositioned
 * while the shield allows aiming.
 */
@Mixin(value = ItemInHandRenderer.class, priority = 1100)
public abstract class BallisticShieldHandsMixin {
	/**
	 * Runs before any hand is drawn, so state begun here is in place while the hands below are
	 * drawn.
	 */
	@Inject(method = "renderHandsWithItems", at = @At("HEAD"))
	private void helldivers$beginShieldArm(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffers, LocalPlayer player, int packedLight, CallbackInfo callback) {
		BallisticShieldVisual.beginHands(player, partialTick, poseStack);
		// The blend begins after the shield visual and ends before it at return, so the two nest.
		DirectionalShieldArmBlend.begin(player, partialTick, poseStack);
	}

	@Inject(method = "renderHandsWithItems", at = @At("RETURN"))
	private void helldivers$renderShield(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffers, LocalPlayer player, int packedLight, CallbackInfo callback) {
		try {
			// When renderHands returns false, m_109911_ is not called on the buffers.
			if (BallisticShieldVisual.renderHands(player, partialTick, buffers, packedLight)) {
				buffers.m_109911_();
			}
		} finally {
			// Runs even if shield rendering throws, so the begun state is always closed.
			DirectionalShieldArmBlend.end();
			BallisticShieldVisual.endHands();
		}
	}

	@Inject(method = "renderArmWithItem", at = @At("HEAD"))
	private void helldivers$lowerGun(
			AbstractClientPlayer player,
			float partialTick,
			float interpolatedPitch,
			InteractionHand hand,
			float swingProgress,
			ItemStack item,
			float equipProgress,
			PoseStack poseStack,
			MultiBufferSource buffers,
			int packedLight,
			CallbackInfo callback
	) {
		// Other players, the off hand, non-gun items, and cases where canAim is false all render
		// as vanilla sets them.
		if (player instanceof LocalPlayer localPlayer
				&& hand == InteractionHand.MAIN_HAND
				&& item.m_41720_() instanceof GunItem
				&& BallisticShield.INSTANCE.canAim(player)) {
			// Paired with m_85849_ in restoreGunPose, which repeats these four tests; any change
			// to the condition must be made in both hooks.
			poseStack.m_85836_();
			BallisticShieldVisual.weaponPose(localPlayer, partialTick, poseStack);
		}
	}

	@Inject(method = "renderArmWithItem", at = @At("RETURN"))
	private void helldivers$restoreGunPose(
			AbstractClientPlayer player,
			float partialTick,
			float interpolatedPitch,
			InteractionHand hand,
			float swingProgress,
			ItemStack item,
			float equipProgress,
			PoseStack poseStack,
			MultiBufferSource buffers,
			int packedLight,
			CallbackInfo callback
	) {
		if (player instanceof LocalPlayer
				&& hand == InteractionHand.MAIN_HAND
				&& item.m_41720_() instanceof GunItem
				&& BallisticShield.INSTANCE.canAim(player)) {
			// Runs only when the head hook made its matching m_85836_ call, given the same
			// condition.
			poseStack.m_85849_();
		}
	}
}
