// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An explosion with its own damage and the entity that set it off. */
public class CustomExplosion extends Explosion {
    private final float damage;
    private final Entity exploder;

    public CustomExplosion(Level level, Entity exploder, DamageSource source, float damage, double x, double y, double z, float radius, BlockInteraction interaction) {
        super(level, exploder, source, x, y, z, radius, false, interaction);
        this.damage = damage;
        this.exploder = exploder;
    }
    public float getDamage() { return damage; }
    public Entity getExploder() { return exploder; }

    public static class Builder {
        private final Entity directSource;
        private Entity attacker;
        private float damage, radius;
        private Vec3 position;
        private boolean destroyBlock;
        private DamageSource source;

        public Builder(Entity directSource) { this.directSource = directSource; position = directSource.position(); }
        public Builder attacker(Entity e) { attacker = e; return this; }
        public Builder damage(float d) { damage = d; return this; }
        public Builder radius(float r) { radius = r; return this; }
        public Builder position(Vec3 p) { position = p; return this; }
        public Builder destroyBlock(boolean b) { destroyBlock = b; return this; }
        public Builder damageSource(DamageSource s) { source = s; return this; }
        public CustomExplosion explode() {
            Level level = directSource.level();
            DamageSource s = source != null ? source : level.damageSources().explosion(directSource, attacker);
            CustomExplosion e = new CustomExplosion(level, directSource, s, damage, position.x, position.y, position.z, radius,
                    destroyBlock ? BlockInteraction.DESTROY : BlockInteraction.KEEP);
            if (net.minecraftforge.event.ForgeEventFactory.onExplosionStart(level, e)) return e;
            e.explode();
            e.finalizeExplosion(false);
            return e;
        }
    }
}
