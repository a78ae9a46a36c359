// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.network.message.receive;

import com.atsuishio.superbwarfare.tools.ParticleTool;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ExplosionParticleMessage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void sendToNearbyPlayers(ServerLevel level, ParticleTool.ParticleType type, Vec3 position) {
            level.particles.add("explosion_" + type);
        }
    }
}
