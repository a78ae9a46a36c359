package com.example.sbwhelldiver.survival

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.AABB

/** Where a machine fits: a 3 by 3 by 3 space beside the beacon, on the side it faces if possible. */
object MachineStructure {
    fun choose(level: ServerLevel, root: BlockPos, machine: MachineDeployment, preferred: Direction, beacon: Entity): Direction? =
        (listOf(preferred) + Direction.Plane.HORIZONTAL.filter { it != preferred }).firstOrNull { fits(level, root, it) }

    fun footprint(root: BlockPos, facing: Direction): AABB {
        val center = root.relative(facing).relative(facing)
        return AABB(center.x - 1.0, center.y.toDouble(), center.z - 1.0, center.x + 2.0, center.y + 3.0, center.z + 2.0)
    }

    private fun fits(level: ServerLevel, root: BlockPos, facing: Direction) = level.noCollision(footprint(root, facing))
}
