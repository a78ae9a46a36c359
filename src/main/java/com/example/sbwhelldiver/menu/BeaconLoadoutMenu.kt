/*
 * The beacon's loadout screen: four card slots over the beacon's stored loadout, plus the
 * player's inventory. Only stratagem cards go into the card slots, and every change is written
 * back to the beacon through BeaconData.setItems.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class BeaconLoadoutMenu(id: Int, inventory: Inventory, val source: ItemSource) : AbstractContainerMenu(ModMenus.BEACON_LOADOUT.get(), id) {
    val beacon: ItemStack = source.stack(inventory.player, UtilitySlot.BEACON)

    init {
        for (index in 0 until 4) {
            addSlot(object : Slot({ BeaconData.storedItems(beacon)[index] }, { card -> store(index, card) }) {
                override fun mayPlace(stack: ItemStack) = Stratagems.fromItem(stack) != null
            })
        }
        for (index in inventory.items.indices) addSlot(Slot({ inventory.items[index] }, { inventory.items[index] = it }))
    }

    private fun store(index: Int, card: ItemStack) {
        BeaconData.setItems(beacon, BeaconData.storedItems(beacon).toMutableList().also { it[index] = card })
    }

    override fun stillValid(player: Player) = beacon.item is BeaconItem && source.stack(player, UtilitySlot.BEACON) === beacon

    override fun quickMoveStack(player: Player, index: Int): ItemStack = ItemStack.EMPTY
}
