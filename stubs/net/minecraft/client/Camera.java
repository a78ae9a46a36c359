// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private final Entity entity;
    public Camera(Entity entity) { this.entity = entity; }
    public Entity m_90592_() { return entity; }
}
