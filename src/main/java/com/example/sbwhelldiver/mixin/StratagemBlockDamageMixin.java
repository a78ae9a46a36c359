/*
 * Changes two reads inside SBW's CustomExplosion for stratagem sources: a HellbombEntity, an
 * ArmedHellbombBackpackEntity, or a FastThrowableProjectile whose entity type is registered under
 * the sbw_helldiver namespace. The first Forge config boolean read in explode is answered from the
 * explosion's own m_254884_ result. The damage field read in the block lambdas is raised for
 * zero-damage stratagem explosions that interact with blocks.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.tools.CustomExplosion;
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity;
import com.example.sbwhelldiver.entity.HellbombEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.ForgeConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Lets stratagem explosions decide block damage by their own flag instead of SBW's config. */
@Mixin(value = CustomExplosion.class, remap = false)
public abstract class StratagemBlockDamageMixin {
	/** For stratagem sources, replaces the first config read with the explosion's own block-interaction flag. */
	@Redirect(
			method = {"explode", "m_46061_"},
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraftforge/common/ForgeConfigSpec$BooleanValue;get()Ljava/lang/Object;",
					ordinal = 0
			),
			remap = false
	)
	private Object helldivers$independentTerrainSwitch(ForgeConfigSpec.BooleanValue gameRuleConfig) {
		CustomExplosion explosion = (CustomExplosion)(Object)this;
		// Non-stratagem sources, including a null source, fall through to the config value.
		if (isStratagem(explosion.m_253049_())) return explosion.m_254884_();
		return gameRuleConfig.get();
	}

	private static boolean isStratagem(Entity source) {
		if (isHellbomb(source)) return true;
		// The namespace test runs only after the instanceof check passes; throwables from any
		// other namespace keep SBW's config.
		return source instanceof FastThrowableProjectile
				&& BuiltInRegistries.f_256780_.m_7981_(source.m_6095_()).m_135827_().equals("sbw_helldiver");
	}

	private static boolean isHellbomb(Entity source) {
		return source instanceof HellbombEntity || source instanceof ArmedHellbombBackpackEntity;
	}

	/**
	 * A zero-damage stratagem explosion that interacts with blocks gets terrain power:
	 * 1600 for hellbombs, otherwise the projectile's explosion damage.
	 */
	@Redirect(
			method = {"explode$lambda$2", "explodeBlocks$lambda$2"},
			at = @At(value = "FIELD", target = "Lcom/atsuishio/superbwarfare/tools/CustomExplosion;damage:F"),
			remap = false
	)
	private static float helldivers$terrainPower(CustomExplosion explosion) {
		float damage = explosion.getDamage();
		Entity source = explosion.m_253049_();
		// Nonzero damage is returned unchanged, so only explosions built with zero damage are
		// affected.
		if (damage != 0.0F || !isStratagem(source)) return damage;
		// A stratagem that does not interact with blocks gets 0, so the lambdas see no power.
		if (!explosion.m_254884_()) return 0.0F;
		// The cast holds because a stratagem that is not a hellbomb must be a
		// FastThrowableProjectile. For example, a zero-damage hellbomb yields 1600, and a
		// projectile whose getExplosionDamage is 120 yields 120.
		return isHellbomb(source) ? 1600.0F : ((FastThrowableProjectile)source).getExplosionDamage();
	}
}
