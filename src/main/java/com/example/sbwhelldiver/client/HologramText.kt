/*
 * Text for the hellbomb backpack's hologram screens: a line centred on a point, and the pair of
 * warning icons that flank the countdown digits.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.MultiBufferSource

private const val FULL_BRIGHT = 0xF000F0
private const val WARNING_COLOR = 0xFFFF3B2F.toInt()

/** Draws the text centred horizontally on x, with its top at y, scaled by scale about that point. */
fun displayText(text: String, x: Float, y: Float, scale: Float, color: Int, pose: PoseStack, buffers: MultiBufferSource) {
    val font = Minecraft.getInstance().font
    pose.pushPose()
    pose.translate(x, y, 0f)
    pose.scale(scale, scale, 1f)
    font.drawInBatch(text, -font.width(text) / 2f, 0f, color, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT)
    pose.popPose()
}

/** Draws a warning icon, scaled by scale, centred centre units to each side of the digits. */
fun drawHellbombWarnings(centre: Float, scale: Float, pose: PoseStack, buffers: MultiBufferSource) {
    val top = -Minecraft.getInstance().font.lineHeight * scale / 2f
    for (side in floatArrayOf(-1f, 1f)) displayText("⚠", side * centre, top, scale, WARNING_COLOR, pose, buffers)
}
