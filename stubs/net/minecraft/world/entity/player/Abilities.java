// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild;
    public boolean f_35934_;
    public boolean mayBuild = true;
}
