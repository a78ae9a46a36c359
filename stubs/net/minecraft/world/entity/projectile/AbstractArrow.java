// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private byte pierceLevel;

    private double baseDamage = 2.0;
    public double getBaseDamage() { return baseDamage; }
    public void setBaseDamage(double d) { baseDamage = d; }
    public byte getPierceLevel() { return pierceLevel; }
    public byte m_36796_() { return pierceLevel; }
    public void setPierceLevel(byte b) { pierceLevel = b; }
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
}
