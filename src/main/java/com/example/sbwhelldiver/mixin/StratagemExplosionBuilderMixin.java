/*
 * Sets the BlockInteraction computed in CustomExplosion.Builder's explode lambda for stratagem
 * sources, using the same source test as StratagemBlockDamageMixin. Blocks are destroyed only when
 * the builder's destroyBlock is set and this mod's stratagemExplosionBlockDamage config is true;
 * otherwise KEEP is returned. For any other source the hook returns without a value, and the
 * lambda runs unchanged.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.tools.CustomExplosion;
import com.example.sbwhelldiver.config.HelldiversConfig;
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity;
import com.example.sbwhelldiver.entity.HellbombEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Chooses the block interaction of stratagem explosions from this mod's config. */
@Mixin(value = CustomExplosion.Builder.class, remap = false)
public abstract class StratagemExplosionBuilderMixin {
	/**
	 * Builder fields, read through a cast because the lambda is static and receives the builder as
	 * an argument.
	 */
	@Shadow private Entity directSource;
	@Shadow private boolean destroyBlock;

	@Inject(method = "explode$lambda$0", at = @At("HEAD"), cancellable = true, remap = false)
	private static void helldivers$blockInteraction(CustomExplosion.Builder builder, CallbackInfoReturnable<Explosion.BlockInteraction> callback) {
		StratagemExplosionBuilderMixin self = (StratagemExplosionBuilderMixin)(Object)builder;
		Entity source = self.directSource;
		// Returning here sets no value, so SBW's own choice stands.
		if (!(source instanceof HellbombEntity
				|| source instanceof ArmedHellbombBackpackEntity
				|| source instanceof FastThrowableProjectile
				&& BuiltInRegistries.f_256780_.m_7981_(source.m_6095_()).m_135827_().equals("sbw_helldiver"))) return;
		// For example, destroyBlock true with the config false gives KEEP; both true give DESTROY.
		callback.setReturnValue(self.destroyBlock && HelldiversConfig.INSTANCE.getStratagemExplosionBlockDamage().get()
				? Explosion.BlockInteraction.DESTROY
				: Explosion.BlockInteraction.KEEP);
	}
}
