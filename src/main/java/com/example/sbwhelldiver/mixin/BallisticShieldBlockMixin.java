/*
 * Runs as LivingEntity.isDamageSourceBlocked returns and can turn a false result into true when
 * the entity is a player and BallisticShield.blocks accepts the source.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.BallisticShield;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets a player's ballistic shield block damage sources that vanilla did not block. */
@Mixin(LivingEntity.class)
public abstract class BallisticShieldBlockMixin {
	/** Only players are checked; other entities keep vanilla's result. */
	@Inject(method = "isDamageSourceBlocked", at = @At("RETURN"), cancellable = true)
	private void helldivers$ballisticBlock(DamageSource source, CallbackInfoReturnable<Boolean> cancellable) {
		if (!cancellable.getReturnValueZ()
				&& (Object)this instanceof Player player
				&& BallisticShield.blocks(player, source)) {
			// Only ever raises false to true: a block vanilla already granted is never undone, and
			// in that case blocks is not called.
			cancellable.setReturnValue(true);
		}
	}
}
