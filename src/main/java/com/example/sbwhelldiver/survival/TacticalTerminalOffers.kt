/*
 * What the tactical terminal sells: a card for every loadout stratagem, paid in samples. Buying
 * takes the price from the buyer's sample container and hands over the card.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

object TacticalTerminalOffers {
    /** An offer: the stratagem id and its price in common, rare and super samples. */
    data class Offer(val id: String, val price: List<Int>)

    val byId: Map<String, Offer> = Stratagems.cards.associate { it.id to Offer(it.id, listOf(10, if (it.cooldownTicks >= 3000) 3 else 0, 0)) }

    /** The sample container that pays: the utility slot's, else the first in the inventory. */
    private fun wallet(player: ServerPlayer): ItemStack? = UtilitySlot.SAMPLES.equipped(player)
        ?: player.inventory.items.firstOrNull { it.item is SampleContainerItem }

    /** Buys the offer for [player]; false when it is unknown or unaffordable. */
    fun buy(player: ServerPlayer, id: String): Boolean {
        val offer = byId[id] ?: return false
        val wallet = wallet(player) ?: return false
        if (offer.price.indices.any { SampleStorage.count(wallet, it) < offer.price[it] }) return false
        val card = BuiltInRegistries.ITEM.get(ResourceLocation("sbw_helldiver", "${id}_stratagem")) ?: return false
        offer.price.forEachIndexed { index, cost -> SampleStorage.set(wallet, index, SampleStorage.count(wallet, index) - cost) }
        player.inventory.placeItemBackInInventory(ItemStack(card))
        return true
    }
}
