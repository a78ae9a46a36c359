// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

// Nothing weaves mixins here, so this stand-in implements the mod's goal accessor itself.
public abstract class Mob extends LivingEntity implements com.example.sbwhelldiver.mixin.MobTargetSelectorAccess {
    public final GoalSelector f_21346_ = new GoalSelector();
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Override public GoalSelector getHelldiversTargetSelector() { return f_21346_; }
    public LivingEntity getTarget() { return target; }
    public LivingEntity m_5448_() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public boolean isNoAi() { return noAi; }
    public boolean m_21525_() { return noAi; }
    public void setNoAi(boolean b) { noAi = b; }
    public void m_21557_(boolean b) { setNoAi(b); }
}
