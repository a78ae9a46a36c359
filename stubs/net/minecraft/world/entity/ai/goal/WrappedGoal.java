// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal getGoal() { return goal; }
    public Goal m_26015_() { return goal; }
    public int getPriority() { return priority; }
}
