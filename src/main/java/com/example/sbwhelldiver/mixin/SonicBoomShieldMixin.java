/*
 * Wraps the hurt call in the Warden's sonic boom. When a raised directional shield takes the beam
 * through ShieldInterception.absorbSonicBoom, hurt is skipped and reports false, so the boom deals
 * no damage and applies no knockback.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.entity.ShieldInterception;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.warden.SonicBoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets a directional shield stop a sonic boom crossing its front. */
@Mixin(SonicBoom.class)
public abstract class SonicBoomShieldMixin {
	/** The hurt call sits in the static lambda that tick runs for the attack target. */
	@WrapOperation(
			method = "*",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
			)
	)
	private static boolean sbwHelldiver$shieldTakesSonicBoom(
			LivingEntity target,
			DamageSource source,
			float damage,
			Operation<Boolean> hurt
	) {
		return !ShieldInterception.INSTANCE.absorbSonicBoom(target, source, damage) && hurt.call(target, source, damage);
	}
}
