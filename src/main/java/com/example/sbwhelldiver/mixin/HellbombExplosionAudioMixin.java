/*
 * Gates two steps in SBW's ParticleTool on HellbombAudio. The sound method is cancelled at its
 * head when replacesExplosionSound holds for the level and position. Inside
 * spawnExplosionParticles, the call that sends the particle message to nearby players is
 * redirected and made only when replacesExplosionParticles is false. The two checks are separate,
 * so a position can lose its sound but keep its particles, or the reverse.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.network.message.receive.ExplosionParticleMessage;
import com.atsuishio.superbwarfare.tools.ParticleTool;
import com.example.sbwhelldiver.entity.HellbombAudio;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets hellbomb explosions suppress SBW's explosion sound and its explosion
 * particle packet; other SBW explosions keep both.
 */
@Mixin(value = ParticleTool.class, remap = false)
abstract class HellbombExplosionAudioMixin {
	@Inject(
			method = "playExplosionSounds",
			at = @At("HEAD"),
			cancellable = true
	)
	private void sbwHelldiver$useHellbombSound(
			ParticleTool.ParticleType particleType,
			ServerLevel level,
			Vec3 position,
			CallbackInfo cancellable
	) {
		// Cancelling at the head skips the whole method, so none of SBW's explosion sound plays.
		if (HellbombAudio.replacesExplosionSound(level, position)) {
			cancellable.cancel();
		}
	}

	/** Skips SBW's explosion particle packet where a hellbomb replaces it. */
	@Redirect(
			method = "spawnExplosionParticles",
			at = @At(
					value = "INVOKE",
					target = "Lcom/atsuishio/superbwarfare/network/message/receive/ExplosionParticleMessage$Companion;sendToNearbyPlayers(Lnet/minecraft/server/level/ServerLevel;Lcom/atsuishio/superbwarfare/tools/ParticleTool$ParticleType;Lnet/minecraft/world/phys/Vec3;)V"
			)
	)
	private static void sbwHelldiver$useHellbombParticles(
			ExplosionParticleMessage.Companion particles,
			ServerLevel level,
			ParticleTool.ParticleType particleType,
			Vec3 position
	) {
		// Only the send is skipped; the rest of spawnExplosionParticles still runs.
		if (!HellbombAudio.replacesExplosionParticles(level, position)) {
			particles.sendToNearbyPlayers(level, particleType, position);
		}
	}
}
