/*
 * Draws the hellbomb backpack model through MachineMesh and plays its activate animation while the
 * pack is armed. Once enough time has passed, it also shows the remaining seconds and warning
 * icons on three hologram screens placed around the pack. A lazily built item renderer draws the
 * same model for item stacks.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.HellbombAudio
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

object HellbombBackpackVisual {
    /**
     * Each screen's position in the pack's pose space and its yaw in degrees about the vertical
     * axis.
     */
    private val screens =
        listOf(
            Screen(0.0, 0.1656875, -0.3803125, 180f),
            Screen(0.150875, 0.084875, -0.22359375, 90f),
            Screen(-0.150875, 0.084875, -0.22359375, -90f),
        )

    fun draw(
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        fuseEnd: Long = 0L,
        gameTime: Long = 0L,
        partial: Float = 0f,
    ) {
        // A fuseEnd of zero, the default, means the pack is unarmed and is drawn with an empty
        // animation name.
        val armed = fuseEnd > 0L
        val elapsed = HellbombAudio.elapsedSeconds(fuseEnd, gameTime, partial)
        // The mesh is hidden once the pack is armed and the elapsed value reaches 1.8.
        MachineMesh.draw(
            "hellbomb_backpack",
            if (armed) "activate" else "",
            elapsed,
            pose,
            buffers,
            light,
            hideMesh = armed && elapsed >= 1.8f,
        )
        val ticks = fuseEnd - gameTime
        // The holograms appear only on an armed pack after the elapsed value reaches 3.3333333.
        if (!armed || elapsed < 3.3333333f) return
        val font = Minecraft.getInstance().font
        // Rounds ticks up to whole seconds: 21 ticks gives 40 / 20 = 2 and 20 ticks gives 1. A
        // negative remainder is clamped to 0.
        val number = (ticks.coerceAtLeast(0L) + 19L) / 20L
        val text = number.toString()
        // Offset of the warning icons from the centred countdown digits.
        val icon = 0.8f
        // Half the width of the digits plus one icon scaled by the icon factor, plus 2. It is
        // passed with that factor to drawHellbombWarnings.
        val centre = (font.width(text) + font.width("⚠") * icon) / 2f + 2f

        fun hologram(screen: Screen) {
            // Push and pop keep each screen's translate, rotate and scale from building up on the
            // next one.
            pose.pushPose()
            pose.translate(screen.x, screen.y, screen.z)
            pose.mulPose(Axis.YP.rotationDegrees(screen.yaw))
            // The negative Y scale flips the font's downward Y axis so the text stands upright.
            pose.scale(0.0048f, -0.0048f, 0.0048f)
            displayText(
                text,
                0f,
                -font.lineHeight / 2f,
                1f,
                0xFFF9F5E9.toInt(),
                pose,
                buffers,
            )
            drawHellbombWarnings(centre, icon, pose, buffers)
            pose.popPose()
        }

        screens.forEach(::hologram)
    }

    /** Item renderer that draws the backpack model through MachineMesh. */
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(
                stack: ItemStack,
                context: ItemDisplayContext,
                pose: PoseStack,
                buffers: MultiBufferSource,
                light: Int,
                overlay: Int,
            ) {
                MachineMesh.drawModelItem("hellbomb_backpack", pose, buffers, light)
            }
        }
    }

    private class Screen(val x: Double, val y: Double, val z: Double, val yaw: Float)
}
