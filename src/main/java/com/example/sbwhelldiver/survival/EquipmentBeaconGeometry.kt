package com.example.sbwhelldiver.survival

import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * The equipment deployment beacon's model measurements in its own frame (+Z forward, +Y up): the
 * parts' collision boxes (bench, base, column, drum, arm, scanner), how far the payload lowers,
 * and the terminal screen's centre, axes and size.
 */
object EquipmentBeaconGeometry {
    val collision = listOf(
        AABB(-1.0, 0.0, -1.0, 1.0, 0.9, 1.0),
        AABB(-0.8, 0.9, -0.8, 0.8, 1.1, 0.8),
        AABB(-0.3, 1.1, -0.3, 0.3, 1.6, 0.3),
        AABB(-0.7, 1.6, -0.7, 0.7, 2.2, 0.7),
        AABB(-0.2, 2.2, -0.2, 0.2, 2.5, 0.2),
        AABB(-0.5, 2.5, -0.5, 0.5, 2.9, 0.5),
    )
    const val liftTravel = 1.2
    val center = Vec3(0.0, 1.35, 0.95)
    val normal = Vec3(0.0, 0.0, 1.0)
    val right = Vec3(-1.0, 0.0, 0.0)
    val up = Vec3(0.0, 1.0, 0.0)
    const val width = 0.8
    const val height = 0.5
    /** The screen faces the beacon's front. */
    const val screenYaw = 0f
}
