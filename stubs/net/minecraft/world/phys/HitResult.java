// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }
    public Vec3 getLocation() { return location; }
    public Vec3 m_82450_() { return location; }
    public abstract Type getType();
    public Type m_6662_() { return getType(); }
}
