// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity;

public interface NeutralMob {
    boolean isAngryAt(LivingEntity e);
    default boolean m_21674_(LivingEntity e) { return isAngryAt(e); }
}
