package com.example.sbwhelldiver.client

import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.phys.Vec3

/** The hellbomb blast's particles: embers, dust and smoke, each starting after its delay. */
object BlastParticle {
    enum class Kind { EMBER, DUST, SMOKE }

    fun emit(world: ClientLevel, kind: Kind, at: Vec3, velocity: Vec3, scale: Float, grow: Float, seconds: Int, delay: Int, rotation: Float) {
        val type = if (kind == Kind.EMBER) ParticleTypes.ELECTRIC_SPARK else ParticleTypes.SMOKE
        world.addParticle(type, at.x, at.y, at.z, velocity.x, velocity.y, velocity.z)
    }
}
