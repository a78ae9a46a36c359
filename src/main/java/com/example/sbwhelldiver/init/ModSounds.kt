/*
 * Builds the list of sound ids and registers each as a variable-range sound event in the
 * sbw_helldiver namespace, keeping a map from id to its registry entry.
 */
package com.example.sbwhelldiver.init

import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/** The mod's sound events, by id; sounds.json maps each to its file. */
object ModSounds {
    val REGISTRY: DeferredRegister<SoundEvent> = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sbw_helldiver")

    /**
     * The second list is prefixed on mapping, so "armed" becomes "sfx_hellbomb_armed"; only the
     * prefixed ids exist.
     */
    private val IDS = listOf(
        "sfx_shield_pack_online", "sfx_shield_pack_online_layer", "sfx_shield_pack_hit", "sfx_shield_pack_hit_layer",
        "sfx_shield_pack_break", "sfx_shield_pack_break_layer",
        "sfx_jump_pack_launch", "sfx_jump_pack_brake",
        "sfx_hover_pack_launch", "sfx_hover_pack_land", "sfx_hover_pack_loop",
        "sfx_warp_pack_depart", "sfx_warp_pack_arrive",
        "sfx_terminal_input", "sfx_terminal_error",
    ) + listOf(
        "armed", "final", "mechanism", "motor", "motor_drive", "open", "release", "warning",
        "pack_open", "pack_actuator", "pack_blast_start", "pack_final", "pack_final_mechanism", "pack_warning", "pack_alarm_tone", "pack_alarm_swell",
        "pack_blast", "pack_blast_close", "pack_blast_low", "pack_blast_tail", "pack_blast_echo",
    ).map { "sfx_hellbomb_$it" }

    /**
     * Keys are the full ids, prefix included, so a lookup by "armed" alone finds nothing; the map
     * keeps the list's order.
     */
    val EVENTS: Map<String, RegistryObject<SoundEvent>> = IDS.associateWith { id ->
        REGISTRY.register(id) { SoundEvent.createVariableRangeEvent(ResourceLocation("sbw_helldiver", id)) }
    }
}
