// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = create("bypasses_invulnerability");
    public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
    public static final TagKey<DamageType> f_268415_ = IS_EXPLOSION;
    public static final TagKey<DamageType> IS_PROJECTILE = create("is_projectile");
    public static final TagKey<DamageType> f_268524_ = IS_PROJECTILE;
    public static final TagKey<DamageType> BYPASSES_SHIELD = create("bypasses_shield");
    public static final TagKey<DamageType> f_268738_ = BYPASSES_SHIELD;
    public static final TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");
    public static final TagKey<DamageType> f_276146_ = BYPASSES_ARMOR;
    public static final TagKey<DamageType> BYPASSES_EFFECTS = create("bypasses_effects");

    private DamageTypeTags() {}
    private static TagKey<DamageType> create(String id) { return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation(id)); }
}
