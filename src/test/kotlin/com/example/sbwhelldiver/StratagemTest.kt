/*
 * Exercises stratagem beacons end to end through Start. It covers a resupply call-in that lands an
 * ammunition pod and cools down only itself, and a call-in refused for low energy. It also checks
 * arrow input that begins no code, and loadout rules for duplicate and non-card items. The last
 * tests cover calling in from a beacon worn in Curios and a player hellpod drop that crushes what
 * it lands on.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.entity.PlayerHellpodEntity
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.network.BeaconKeyPacket
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.DropReadyPacket
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.BeaconEnergy
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import top.theillusivec4.curios.api.CuriosApi

/** Stratagem beacons: codes, throws, cooldowns, energy, and the hellpods they call down. */
class StratagemTest {
    companion object {
        @BeforeAll @JvmStatic fun setUp() = load()
    }

    /**
     * Looks a card up by id; first throws if no card matches.
     */
    private fun card(id: String) = Stratagems.cards.first { it.id == id }

    @Test
    fun aThrownResupplyLandsAPodOfAmmunitionAndCoolsDownOnlyItself() {
        val start = Start()
        // The loadout holds only a jump pack card, yet resupply is called in without a loadout
        // slot.
        BeaconData.setItems(start.beacon, listOf(ItemStack(ModItems.CARDS.getValue("jump_pack").get())))
        assertTrue(start.callIn(Stratagems.resupply))
        val pod = start.level.allEntities.filterIsInstance<ItemDeliveryHellpodEntity>().single()
        // The pod's front item is compared by the text after the first space of its toString,
        // which drops the count.
        assertEquals("superbwarfare:handgun_ammo_box", pod.item(ItemDeliveryHellpodEntity.Side.FRONT).toString().substringAfter(' '))
        assertFalse(start.callIn(Stratagems.resupply), "resupply is cooling down")
        assertTrue(start.callIn(card("jump_pack")), "another stratagem is not")
    }

    @Test
    fun aBeaconWithoutEnoughEnergyIsNotThrown() {
        val start = Start()
        // 999 is one short of the 1000 each call-in spends, so the throw is refused.
        BeaconEnergy.set(start.beacon, 999)
        assertFalse(start.callIn(Stratagems.resupply))
        assertTrue(start.level.allEntities.none { it is ItemDeliveryHellpodEntity })
    }

    @Test
    fun anArrowThatBeginsNoCodeClearsTheInput() {
        val start = Start()
        // No code starts with these arrows, so the input ends empty and nothing is selected.
        listOf(2, 2, 3).forEach { BeaconNetwork.CHANNEL.receive(BeaconKeyPacket(it), start.player) }
        assertEquals(emptyList<Int>(), BeaconInput.code(start.player.uuid))
        assertNull(BeaconData.selected(start.beacon))
        // A card outside the loadout is not offered either.
        card("jump_pack").code.forEach { BeaconNetwork.CHANNEL.receive(BeaconKeyPacket(it), start.player) }
        assertNull(BeaconData.selected(start.beacon))
    }

    @Test
    fun theLoadoutKeepsOneCardPerStratagemInItsSlot() {
        val beacon = ItemStack(ModItems.STRATAGEM_BEACON.get())
        val (a, b) = listOf("minefield", "tesla_tower").map { ItemStack(ModItems.CARDS.getValue(it).get()) }
        // The iron ingot is not a card and the second minefield repeats one already held. Both
        // come back as null in their slots, giving [minefield, null, null, tesla_tower].
        BeaconData.setItems(beacon, listOf(a, ItemStack(Items.IRON_INGOT), a, b))
        assertEquals(listOf(card("minefield"), null, null, card("tesla_tower")), BeaconData.loadout(beacon))
    }

    @Test
    fun aWornBeaconIsTakenUpByTheStratagemKeyAndThrownFromTheQuickSlot() {
        val start = Start()
        // With an empty main hand, the call-in has to use the beacon worn in the Curios slot.
        start.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        assertTrue(CuriosApi.equip(start.player, "stratagem_beacon", 0, start.beacon))
        assertTrue(start.callIn(Stratagems.resupply))
        assertTrue(start.level.allEntities.any { it is ItemDeliveryHellpodEntity })
    }

    @Test
    fun theLoadoutMenuRefusesASecondCardOfAStratagemItHolds() {
        val start = Start()
        // Sneaking while using the beacon is expected to open its loadout menu.
        start.player.isShiftKeyDown = true
        start.beacon.use(start.level, start.player, InteractionHand.MAIN_HAND)
        val menu = start.player.containerMenu
        // The same card is offered to slots 0 and 1; only slot 0 should take it.
        for (slot in 0..1) {
            menu.carried = ItemStack(ModItems.CARDS.getValue("gas_minefield").get())
            menu.clicked(slot, 0, ClickType.PICKUP, start.player)
        }
        assertEquals(listOf(card("gas_minefield"), null, null, null), BeaconData.loadout(start.beacon))
        assertFalse(menu.carried.isEmpty, "the second card stays on the cursor")
    }

    @Test
    fun aPlayerDropsInByHellpodAndItCrushesWhatItLandsOn() {
        val start = Start()
        // The pig stands where the pod is expected to land.
        val pig = EntityType.PIG.create(start.level)!!.apply { setPos(0.5, 1.0, 0.5) }
        start.level.addFreshEntity(pig)
        // The drop packet is received as if from the player and seats them in a player hellpod.
        BeaconNetwork.CHANNEL.receive(DropReadyPacket, start.player)
        assertTrue(start.player.vehicle is PlayerHellpodEntity)
        // The fall time plus 60 ticks gives the pod time to land and the rider time to get out.
        start.tick(PlayerHellpodEntity.FALL_TICKS.toInt() + 60)
        assertFalse(pig.isAlive, "the landing crushes the pig")
        assertTrue(start.player.isAlive && start.player.vehicle == null, "the rider survives and gets out")
    }
}
