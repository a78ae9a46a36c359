/*
 * Draws the mod's models. Each model is a box list read once from
 * assets/sbw_helldiver/helldivers/meshes/ID.json and drawn untextured in white; a clip name picks
 * an alternative box list, and the hover pack reports its nozzles so their flames can be drawn.
 */
package com.example.sbwhelldiver.client

import com.google.gson.JsonParser
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

object MachineMesh {
    private val meshes = mutableMapOf<String, Map<String, List<AABB>>>()

    private fun mesh(id: String): Map<String, List<AABB>> = meshes.getOrPut(id) {
        val stream = MachineMesh::class.java.classLoader.getResourceAsStream("assets/sbw_helldiver/helldivers/meshes/$id.json")
            ?: return@getOrPut emptyMap()
        stream.bufferedReader().use { JsonParser.parseReader(it).asJsonObject }.entrySet().associate { (clip, boxes) ->
            clip to boxes.asJsonArray.map { b -> b.asJsonArray.map { it.asDouble }.let { AABB(it[0], it[1], it[2], it[3], it[4], it[5]) } }
        }
    }

    private fun boxes(pose: PoseStack, buffers: MultiBufferSource, light: Int, boxes: List<AABB>) {
        val buffer = buffers.getBuffer(RenderType.solid())
        val matrix = pose.last().pose()
        for (box in boxes) {
            for ((x, y, z) in listOf(Triple(box.minX, box.minY, box.minZ), Triple(box.maxX, box.maxY, box.maxZ))) {
                buffer.vertex(matrix, x.toFloat(), y.toFloat(), z.toFloat()).color(255, 255, 255, 255).uv2(light).endVertex()
            }
        }
    }

    /** Draws [id] with the boxes of [clip] (the default ones when it has none), unless hidden. */
    fun draw(id: String, clip: String, time: Float, pose: PoseStack, buffers: MultiBufferSource, light: Int, hideMesh: Boolean = false) {
        if (hideMesh) return
        val mesh = mesh(id)
        boxes(pose, buffers, light, mesh[clip] ?: mesh[""].orEmpty())
    }

    fun drawModelItem(id: String, pose: PoseStack, buffers: MultiBufferSource, light: Int) = draw(id, "", 0f, pose, buffers, light)

    /** Draws the hover pack and hands each nozzle's position and thrust axis to [nozzle]. */
    fun drawHoverPack(clip: String, time: Float, pose: PoseStack, buffers: MultiBufferSource, light: Int, glow: Boolean, nozzle: (Vec3, Vec3) -> Unit) {
        draw("hover_pack", clip, time, pose, buffers, if (glow) 0xF000F0 else light)
        listOf(Vec3(-0.18, 0.2, -0.2), Vec3(0.18, 0.2, -0.2)).forEach { nozzle(it, Vec3(0.0, -1.0, 0.0)) }
    }
}
