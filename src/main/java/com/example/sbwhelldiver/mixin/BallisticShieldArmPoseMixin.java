/*
 * Runs at the end of PlayerModel.setupAnim, after vanilla has posed every part, so the arm pose
 * set by BallisticShieldVisual.thirdPersonArm is not overwritten within that call. Only client
 * players are passed on; other living entities keep vanilla's pose.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.client.BallisticShieldVisual;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Poses a player's third-person arm for the ballistic shield. */
@Mixin(PlayerModel.class)
public abstract class BallisticShieldArmPoseMixin {
	/** Applies after vanilla has posed the model. */
	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
	private void helldivers$shieldArm(
			LivingEntity entity,
			float limbSwing,
			float limbSwingAmount,
			float ageInTicks,
			float netHeadYaw,
			float headPitch,
			CallbackInfo callback
	) {
		// The instanceof test on this gives the mixin a typed PlayerModel reference to pass on.
		if (entity instanceof AbstractClientPlayer player
				&& (Object)this instanceof PlayerModel<?> model) {
			// Passes ageInTicks minus the player's f_19797_; for example, 1234.4 and 1234 give
			// 0.4.
			BallisticShieldVisual.thirdPersonArm(player, model, ageInTicks - player.f_19797_);
		}
	}
}
