// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.tools;

import com.atsuishio.superbwarfare.network.message.receive.ExplosionParticleMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class ParticleTool {
    public enum ParticleType { SMALL, MEDIUM, LARGE, HUGE }

    private ParticleTool() {}
    public static void playExplosionSounds(ParticleType type, ServerLevel level, Vec3 position) {}
    public static void spawnExplosionParticles(ParticleType type, ServerLevel level, Vec3 position) {
        ExplosionParticleMessage.Companion.sendToNearbyPlayers(level, type, position);
    }
}
