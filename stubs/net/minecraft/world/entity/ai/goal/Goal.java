// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public void setFlags(EnumSet<Flag> f) { flags.clear(); flags.addAll(f); }
    public EnumSet<Flag> getFlags() { return flags; }
    public EnumSet<Flag> m_7684_() { return getFlags(); }
    public abstract boolean canUse();
}
