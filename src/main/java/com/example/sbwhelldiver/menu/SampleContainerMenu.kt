/*
 * The sample container's screen: it shows the container's counts and lets the player store the
 * samples in their inventory at once.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.survival.SampleContainerItem
import com.example.sbwhelldiver.survival.SampleStorage
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

class SampleContainerMenu(id: Int, inventory: Inventory, val source: ItemSource) : AbstractContainerMenu(ModMenus.SAMPLE_CONTAINER.get(), id) {
    /** The container stack this menu shows. */
    val container: ItemStack = source.stack(inventory.player, UtilitySlot.SAMPLES)

    fun counts(): List<Int> = (0 until 3).map { SampleStorage.count(container, it) }

    /** Stores every sample the player carries. */
    fun storeAll(player: Player) = SampleStorage.collect(player, container)

    override fun stillValid(player: Player) = container.item is SampleContainerItem && source.stack(player, UtilitySlot.SAMPLES) === container

    override fun quickMoveStack(player: Player, index: Int): ItemStack = ItemStack.EMPTY
}
