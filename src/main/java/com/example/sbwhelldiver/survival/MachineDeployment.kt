package com.example.sbwhelldiver.survival

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.Items

/**
 * The machines the equipment terminal deploys, with the arrow code that picks each one (0 up,
 * 1 right, 2 down, 3 left) and the iron it costs. The order is saved by index.
 */
enum class MachineDeployment(val id: String, val code: List<Int>, val ironCost: Int) {
    SAMPLE_MACHINE("sample_machine", listOf(0, 2, 0, 2), 16),
    TACTICAL_TERMINAL("tactical_terminal", listOf(2, 0, 2, 0), 8);

    fun hasMaterials(inventory: Inventory): Boolean = inventory.countItem(Items.IRON_INGOT) >= ironCost

    fun consumeMaterials(inventory: Inventory): Boolean {
        if (!hasMaterials(inventory)) return false
        inventory.clearOrCountMatchingItems({ it.`is`(Items.IRON_INGOT) }, ironCost)
        inventory.setChanged()
        return true
    }
}
