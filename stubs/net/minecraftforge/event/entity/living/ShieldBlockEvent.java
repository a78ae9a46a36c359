// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.entity.living;

public class ShieldBlockEvent {
}
