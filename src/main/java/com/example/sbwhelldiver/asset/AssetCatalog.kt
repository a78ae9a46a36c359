package com.example.sbwhelldiver.asset

import com.google.gson.JsonParser
import net.minecraft.world.phys.Vec3

/**
 * Per-model facts read once from assets/sbw_helldiver/helldivers/profiles.json: the pod's height,
 * whether it is a tesla, the rounds it carries and where it ejects shells, if it does.
 */
object AssetCatalog {
    data class Profile(val podHeight: Double, val isTesla: Boolean, val totalAmmo: Int, val shellOffset: Vec3?)

    val profiles: Map<String, Profile> by lazy {
        val stream = requireNotNull(AssetCatalog::class.java.classLoader.getResourceAsStream("assets/sbw_helldiver/helldivers/profiles.json"))
        stream.bufferedReader().use { JsonParser.parseReader(it).asJsonObject }.entrySet().associate { (id, json) ->
            val profile = json.asJsonObject
            id to Profile(
                profile.get("pod_height").asDouble,
                profile.get("tesla")?.asBoolean ?: false,
                profile.get("total_ammo")?.asInt ?: 0,
                profile.getAsJsonArray("shell_offset")?.let { Vec3(it[0].asDouble, it[1].asDouble, it[2].asDouble) },
            )
        }
    }
}
