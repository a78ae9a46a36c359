// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) { super(parent.getType(), parent.level()); this.parent = parent; }
    public T getParent() { return parent; }
}
