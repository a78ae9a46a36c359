// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TacHitResult extends EntityHitResult {
    public TacHitResult(Entity entity, Vec3 location) { super(entity, location); }
}
