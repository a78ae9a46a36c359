/*
 * The cap a hellpod throws off when it opens: it flies up and away from the pod, falls, and is
 * gone a few seconds after it was thrown.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MoverType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class HellpodCapEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /** Places the cap on top of the pod and throws it off to the pod's back. */
    fun ejectFrom(pod: Entity) {
        moveTo(pod.x, pod.y + pod.bbHeight, pod.z, pod.yRot, 0f)
        deltaMovement = Vec3.directionFromRotation(0f, pod.yRot + 180f).scale(0.35).add(0.0, 0.6, 0.0)
    }

    override fun m_8119_() {
        super.m_8119_()
        move(MoverType.SELF, deltaMovement)
        deltaMovement = deltaMovement.scale(0.98).add(0.0, -0.04, 0.0)
        if (tickCount >= 100) discard()
    }
}
