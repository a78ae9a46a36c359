package com.example.sbwhelldiver.client

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.resources.ResourceLocation

/** Draws the stratagem icons of the call HUD. */
object BeaconCallHud {
    /** Draws the white icon [id] tinted [tint]; false when there is no such icon. */
    fun drawWhiteIcon(gui: GuiGraphics, id: String, x: Int, y: Int, size: Int, tint: Int): Boolean {
        val texture = ResourceLocation("sbw_helldiver", "textures/gui/stratagem/$id.png")
        if (BeaconCallHud::class.java.classLoader.getResource("assets/sbw_helldiver/textures/gui/stratagem/$id.png") == null) return false
        gui.setColor(((tint shr 16) and 255) / 255f, ((tint shr 8) and 255) / 255f, (tint and 255) / 255f, 1f)
        gui.blit(texture, x, y, 0f, 0f, size, size, size, size)
        gui.setColor(1f, 1f, 1f, 1f)
        return true
    }
}
