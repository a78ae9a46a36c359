// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    public Attribute(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
