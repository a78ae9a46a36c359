package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f

/** Collects thruster flames while a model is drawn: each nozzle's world point, axis, power and size. */
object GuardDogThrusters {
    data class Flame(val position: Vector3f, val axis: Vec3, val power: Float, val age: Float, val length: Float, val radius: Float)

    val flames = mutableListOf<Flame>()

    fun capture(pose: PoseStack, nozzle: Vec3, axis: Vec3, power: Float, age: Float, length: Float = 1f, radius: Float = 0.5f) {
        if (power <= 0f) return
        val at = pose.last().pose().transformPosition(Vector3f(nozzle.x.toFloat(), nozzle.y.toFloat(), nozzle.z.toFloat()))
        flames += Flame(at, axis, power, age, length, radius)
    }
}
