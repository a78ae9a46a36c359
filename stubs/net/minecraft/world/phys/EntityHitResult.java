// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) { super(location); this.entity = entity; }
    public EntityHitResult(Entity entity) { this(entity, entity.position()); }
    public Entity getEntity() { return entity; }
    public Entity m_82443_() { return entity; }
    @Override public Type getType() { return Type.ENTITY; }
}
