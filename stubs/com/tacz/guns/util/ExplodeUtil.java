// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ExplodeUtil {
    private ExplodeUtil() {}
    public static void createExplosion(Entity owner, Entity exploder, float damage, float radius, boolean knockback, boolean destroyBlock, Vec3 at) {
        exploder.level().explode(exploder, at.x, at.y, at.z, radius, destroyBlock ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
    }
}
