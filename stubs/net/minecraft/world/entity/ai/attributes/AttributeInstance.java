// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;
    public AttributeInstance(double base) { this.base = base; }
    public double getBaseValue() { return base; }
    public double getValue() { return base; }
    public void setBaseValue(double v) { base = v; }
    public void m_22100_(double v) { setBaseValue(v); }
}
