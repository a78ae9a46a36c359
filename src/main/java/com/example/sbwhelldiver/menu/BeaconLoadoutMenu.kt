/*
 * The beacon's loadout screen: four card slots over the beacon's stored loadout, plus the
 * player's inventory. Only stratagem cards go into the card slots, one per stratagem, and every
 * change is written back to the beacon through BeaconData.setItems.
 */
package com.example.sbwhelldiver.menu

import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class BeaconLoadoutMenu(id: Int, inventory: Inventory, val source: ItemSource) : AbstractContainerMenu(ModMenus.BEACON_LOADOUT.get(), id) {
    val beacon: ItemStack = source.stack(inventory.player, UtilitySlot.BEACON)

    private val cards = SimpleContainer(*BeaconData.storedItems(beacon).toTypedArray()).apply {
        addListener { container -> BeaconData.setItems(beacon, (0 until 4).map(container::getItem)) }
    }

    init {
        for (index in 0 until 4) {
            addSlot(object : Slot(cards, index, 53 + index * 18, 20) {
                // A second card of a stratagem already in another slot is refused, as setItems would drop it.
                override fun mayPlace(stack: ItemStack) = Stratagems.fromItem(stack)
                    ?.let { card -> (0 until 4).none { it != index && Stratagems.fromItem(cards.getItem(it)) == card } } ?: false
            })
        }
        for (index in inventory.items.indices) addSlot(Slot(inventory, index, 8 + index % 9 * 18, if (index < 9) 109 else 33 + index / 9 * 18))
    }

    override fun stillValid(player: Player) = beacon.item is BeaconItem && source.stack(player, UtilitySlot.BEACON) === beacon

    override fun quickMoveStack(player: Player, index: Int): ItemStack = ItemStack.EMPTY
}
