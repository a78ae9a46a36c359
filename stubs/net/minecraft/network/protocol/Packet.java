// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {}
