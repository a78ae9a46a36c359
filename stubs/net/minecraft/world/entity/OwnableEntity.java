// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();
    default UUID m_21805_() { return getOwnerUUID(); }
}
