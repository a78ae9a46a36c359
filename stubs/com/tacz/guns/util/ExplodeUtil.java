// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.util;

import com.tacz.guns.util.block.ProjectileExplosion;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class ExplodeUtil {
    private ExplodeUtil() {}
    /** Sets off a round's explosion where it hit, unless a Forge listener cancels its start. */
    public static void createExplosion(Entity owner, Entity exploder, float damage, float radius, boolean knockback, boolean destroyBlock, Vec3 at) {
        ProjectileExplosion explosion = new ProjectileExplosion(exploder.level(), exploder, at.x, at.y, at.z, damage, radius, destroyBlock);
        if (net.minecraftforge.event.ForgeEventFactory.onExplosionStart(exploder.level(), explosion)) return;
        explosion.explode();
        explosion.finalizeExplosion(false);
    }
}
