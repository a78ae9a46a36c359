// Stand-in for TACZ's class of the same name: only what this mod reads, the blast's power.
// Nothing weaves mixins here, so this stand-in implements what TaczExplosionMixin adds itself.
package com.tacz.guns.util.block;

import com.example.sbwhelldiver.compat.TaczExplosionAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/** A round's explosion: its power falls off linearly to nothing at its radius. */
public class ProjectileExplosion extends Explosion implements TaczExplosionAccess {
    private final float power;

    public ProjectileExplosion(Level level, Entity exploder, double x, double y, double z, float power, float radius, boolean destroyBlocks) {
        super(level, exploder, null, x, y, z, radius, false, destroyBlocks ? BlockInteraction.DESTROY : BlockInteraction.KEEP);
        this.power = power;
    }

    /** The entity reach is twice the radius, so the power is gone halfway out. */
    @Override protected float damageAt(double exposure) { return (float) Math.max(0.0, 2.0 * exposure - 1.0) * power; }

    @Override public float helldivers$getBlastDamage() { return power; }
}
