/*
 * Cancels ItemInHandLayer's held-item drawing at its start when a client player holds a
 * DirectionalShieldItem or a BallisticShieldItem in either arm, so the layer draws nothing for
 * that stack. Every other item is drawn as vanilla does.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.BallisticShieldItem;
import com.example.sbwhelldiver.item.DirectionalShieldItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps mod-specific shield meshes away from Minecraft's generic human-arm holding pose. */
@Mixin(ItemInHandLayer.class)
public abstract class DirectionalShieldItemLayerMixin {
	@Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
	private void helldivers$skipEquippedShield(
			LivingEntity entity,
			ItemStack stack,
			ItemDisplayContext transform,
			HumanoidArm arm,
			PoseStack poseStack,
			MultiBufferSource buffers,
			int packedLight,
			CallbackInfo callback
	) {
		// Only AbstractClientPlayer entities are checked; any other living entity holding one of
		// these items still has it drawn by this layer.
		if (entity instanceof AbstractClientPlayer
				&& (stack.m_41720_() instanceof DirectionalShieldItem
				|| stack.m_41720_() instanceof BallisticShieldItem)) {
			callback.cancel();
		}
	}
}
