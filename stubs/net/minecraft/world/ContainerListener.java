// Stand-in for the host interface of the same name: only what this mod calls.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
