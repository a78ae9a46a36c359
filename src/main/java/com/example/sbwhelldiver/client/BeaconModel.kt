package com.example.sbwhelldiver.client

import net.minecraft.resources.ResourceLocation

/** The textures the mod's meshes are drawn with. */
object BeaconModel {
    val WHITE = ResourceLocation("sbw_helldiver", "textures/misc/white.png")
}
