// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override public String toString() { return name; }
}
