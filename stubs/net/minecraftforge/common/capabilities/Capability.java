// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }
    public String getName() { return name; }
}
