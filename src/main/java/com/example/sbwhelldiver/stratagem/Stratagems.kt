/*
 * The stratagems the mod offers. Three are fixed and always available from a beacon; every other
 * one is carried as a stratagem card item, named after the stratagem with a "_stratagem" suffix,
 * and placed in a beacon's loadout.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.config.HelldiversConfig
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.ItemStack

object Stratagems {
    val equipmentDeployment = StratagemDefinition("equipment_deployment", listOf(2, 3, 1, 0), 2400)
    val resupply = StratagemDefinition("resupply", listOf(2, 2, 0, 1), 3200)
    val hellbomb = StratagemDefinition("hellbomb", listOf(2, 0, 3, 2, 0, 1, 2, 0), 6000, callInTicks = 200)

    /** The loadout stratagems, each activated by its card item. */
    val cards = listOf(
        StratagemDefinition("hmg_emplacement", listOf(2, 0, 3, 1, 1, 3), 3600),
        StratagemDefinition("anti_tank_emplacement", listOf(2, 0, 3, 1, 1, 1), 3600),
        StratagemDefinition("minefield", listOf(2, 3, 0, 1), 2400),
        StratagemDefinition("anti_tank_minefield", listOf(2, 3, 0, 0), 2400),
        StratagemDefinition("gas_minefield", listOf(2, 3, 3, 1), 2400),
        StratagemDefinition("incendiary_minefield", listOf(2, 3, 3, 2), 2400),
        StratagemDefinition("tesla_tower", listOf(2, 0, 1, 0, 3, 1), 3000),
        StratagemDefinition("shield_generator", listOf(2, 0, 3, 1, 3, 1), 3600),
        StratagemDefinition("jump_pack", listOf(2, 0, 0, 2, 0), 960),
        StratagemDefinition("hover_pack", listOf(2, 0, 0, 2, 3, 1), 960),
        StratagemDefinition("warp_pack", listOf(2, 3, 1, 2, 3, 1), 960),
        StratagemDefinition("supply_backpack", listOf(2, 3, 2, 0, 0, 2), 960),
        StratagemDefinition("guard_dog", listOf(2, 0, 3, 0, 1, 2), 960),
        StratagemDefinition("shield_pack", listOf(2, 0, 3, 1, 3, 3), 960),
        StratagemDefinition("hellbomb_backpack", listOf(2, 3, 0, 2, 0, 1, 2, 0), 6000),
        StratagemDefinition("directional_shield", listOf(2, 0, 3, 1, 0, 0), 960),
        StratagemDefinition("ballistic_shield", listOf(2, 3, 2, 2, 0, 3), 960),
    )

    private val byCard = cards.associateBy { "${it.id}_stratagem" }

    /** The stratagem a card item stands for, or null for any other item. */
    fun fromItem(stack: ItemStack): StratagemDefinition? {
        if (stack.isEmpty) return null
        val id = BuiltInRegistries.ITEM.getKey(stack.item) ?: return null
        return if (id.namespace == "sbw_helldiver") byCard[id.path] else null
    }

    /** Whether stratagems may be called in the dimension with this id. */
    fun dimensionAllowed(dimension: String): Boolean = dimension !in HelldiversConfig.blockedDimensions.get()
}
