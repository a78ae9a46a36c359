package com.example.sbwhelldiver.config

import net.minecraftforge.common.ForgeConfigSpec

/** The mod's common config. */
object HelldiversConfig {
    private val builder = ForgeConfigSpec.Builder()

    /** Whether stratagem blasts (hellbombs, the mod's shells and rockets) break blocks. */
    val stratagemExplosionBlockDamage: ForgeConfigSpec.BooleanValue = builder
        .comment("Whether stratagem explosions break blocks")
        .define("stratagemExplosionBlockDamage", true)

    /** Dimensions, by id, in which no stratagem can be called. */
    val blockedDimensions = builder
        .comment("Dimension ids in which stratagems cannot be called")
        .defineList("blockedDimensions", listOf("minecraft:the_end")) { it is String }

    val SPEC: ForgeConfigSpec = builder.build()
}
