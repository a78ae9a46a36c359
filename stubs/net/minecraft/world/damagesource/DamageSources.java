// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Registers the vanilla damage types this mod meets, with their tags, and builds sources of them. */
public class DamageSources {
    private final Registry<DamageType> types;

    /**
     * Registers the listed types with fixed tags if they are absent, whereas the host only looks
     * types up in its registry, which is loaded from data.
     */
    public DamageSources(RegistryAccess registries) {
        types = registries.registryOrThrow(Registries.DAMAGE_TYPE);
        define(DamageTypes.GENERIC);
        define(DamageTypes.GENERIC_KILL, DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_SHIELD);
        define(DamageTypes.PLAYER_ATTACK);
        define(DamageTypes.EXPLOSION, DamageTypeTags.IS_EXPLOSION);
        define(DamageTypes.PLAYER_EXPLOSION, DamageTypeTags.IS_EXPLOSION);
        define(DamageTypes.SONIC_BOOM, DamageTypeTags.BYPASSES_ARMOR);
        define(DamageTypes.ARROW, DamageTypeTags.IS_PROJECTILE);
        define(DamageTypes.FELL_OUT_OF_WORLD, DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypeTags.BYPASSES_ARMOR);
    }

    @SafeVarargs
    private void define(ResourceKey<DamageType> key, TagKey<DamageType>... tags) {
        if (!types.containsKey(key.location())) types.register(key.location(), new DamageType(key.location().getPath(), new HashSet<>(Set.of(tags))));
    }
    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(types.getHolderOrThrow(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(types.getHolderOrThrow(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(types.getHolderOrThrow(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource m_269264_() { return generic(); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    /**
     * Picks the player type only when the causing entity is a Player; the host picks it whenever
     * both entities are non-null.
     */
    public DamageSource explosion(Entity direct, Entity causing) {
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
    public DamageSource m_269036_(Entity direct, Entity causing) { return explosion(direct, causing); }
    public DamageSource sonicBoom(Entity attacker) { return source(DamageTypes.SONIC_BOOM, attacker); }
    public DamageSource arrow(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
}
