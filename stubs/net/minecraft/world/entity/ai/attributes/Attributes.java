// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute f_22276_ = MAX_HEALTH;
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range");
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute f_22284_ = ARMOR;

    private Attributes() {}
}
