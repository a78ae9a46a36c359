/*
 * Four tests run against a world that load() prepares once for the class, and each test builds its
 * own Start to get a level, a player and ticks. The server side is driven through
 * BeaconNetwork.CHANNEL: receive hands it packets as if they came from the player, and sentTo
 * reads back what was sent to that player, which is how the tests get the terminal's nonce and the
 * purchase results. The machine test aims the player at the beacon's screen and then feeds in
 * arrow inputs one tick apart. The shop test fills a sample container and presses buttons on the
 * opened screen.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.SampleContainerScreen
import com.example.sbwhelldiver.client.TacticalTerminalScreen
import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.EquipmentTerminalInputPacket
import com.example.sbwhelldiver.network.EquipmentTerminalStatePacket
import com.example.sbwhelldiver.network.TacticalTerminalOpenPacket
import com.example.sbwhelldiver.network.TacticalTerminalResultPacket
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.example.sbwhelldiver.survival.MachineContainerEntity
import com.example.sbwhelldiver.survival.MachineDeployment
import com.example.sbwhelldiver.survival.SampleStorage
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** The equipment deployment, the sample container and the tactical terminal that spends its samples, and the config. */
class TerminalTest {
    companion object {
        @BeforeAll @JvmStatic fun setUp() = load()
    }

    @Test
    fun theEquipmentDeploymentBeaconIsCalledDown() {
        val start = Start()
        assertTrue(start.callIn(Stratagems.equipmentDeployment))
        // A single call-in has to leave exactly one beacon in the level.
        assertEquals(1, start.level.allEntities.count { it is EquipmentDeploymentBeaconEntity })
    }

    @Test
    fun aConfirmedMachineTakesItsIronStartsTheCooldownAndUnfolds() {
        val start = Start()
        assertTrue(start.callIn(Stratagems.equipmentDeployment))
        val terminal = start.level.allEntities.filterIsInstance<EquipmentDeploymentBeaconEntity>().single()
        // The player stands two blocks before the screen and looks at its centre.
        val eye = terminal.screenCenter().add(terminal.screenNormal().scale(2.0))
        // setPos places the feet, so the eye height is subtracted to put the eye exactly at `eye`.
        start.player.setPos(eye.add(0.0, -start.player.eyeHeight.toDouble(), 0.0))
        val look = terminal.screenCenter().subtract(eye)
        // Yaw 0 faces +Z and 90 faces -X, so a look of (-1, 0, 0) gives atan2(1, 0) = 90 degrees.
        start.player.yRot = Math.toDegrees(Math.atan2(-look.x, look.z)).toFloat()
        // Positive pitch looks down, so a straight-down look with y = -1 and length 1 gives
        // -asin(-1) = 90 degrees.
        start.player.xRot = Math.toDegrees(-Math.asin(look.y / look.length())).toFloat()
        // This interaction makes the terminal send a state packet, and every input after it must
        // carry that packet's nonce.
        terminal.interactAt(start.player, Vec3.ZERO, InteractionHand.MAIN_HAND)
        val nonce = BeaconNetwork.CHANNEL.sentTo(start.player, EquipmentTerminalStatePacket::class.java).last().nonce
        // The 12 ingots against the 4 expected afterwards mean the machine should take 8.
        start.player.inventory.add(ItemStack(Items.IRON_INGOT, 12))
        // The inputs are the machine's code followed by six inputs of 1, with one tick after each
        // so the server handles them in order.
        for (arrow in MachineDeployment.TACTICAL_TERMINAL.code + List(6) { 1 }) {
            BeaconNetwork.CHANNEL.receive(EquipmentTerminalInputPacket(terminal.id, nonce, arrow), start.player)
            start.tick(1)
        }
        // An error of 0 in the latest state packet means the terminal reported no failure.
        assertEquals(0, BeaconNetwork.CHANNEL.sentTo(start.player, EquipmentTerminalStatePacket::class.java).last().error)
        assertEquals(4, start.player.inventory.countItem(Items.IRON_INGOT))
        // The cooldown entry records this terminal's uuid as its request.
        assertEquals(terminal.uuid, StratagemCooldowns.state(start.player).entries[Stratagems.equipmentDeployment.id]?.request)
        assertFalse(StratagemCooldowns.available(start.player, Stratagems.equipmentDeployment.id))
        // After 200 ticks exactly one machine container must exist and be unfolded, because
        // single() fails on none or on several.
        start.tick(200)
        assertTrue(start.level.allEntities.filterIsInstance<MachineContainerEntity>().single().unfolded)
    }

    @Test
    fun collectedSamplesBuyCardsAtTheTerminalUntilTheyRunShort() {
        val start = Start()
        val container = ItemStack(ModItems.SAMPLE_CONTAINER.get())
        start.player.setItemInHand(InteractionHand.MAIN_HAND, container)
        // Using the container without sneaking opens its menu rather than toggling collection.
        container.use(start.level, start.player, InteractionHand.MAIN_HAND)
        assertTrue(start.player.containerMenu is SampleContainerMenu && Minecraft.getInstance().screen is SampleContainerScreen, "using the container opens its menu and screen")
        start.player.closeContainer()
        start.player.isShiftKeyDown = true
        start.player.inventory.placeItemBackInInventory(ItemStack(ModItems.SAMPLES[0].get(), 12))
        // Using it while sneaking turns collection on, which pulls the 12 samples of kind 0 out of
        // the inventory.
        container.use(start.level, start.player, InteractionHand.MAIN_HAND)
        assertEquals(12, SampleStorage.count(container, 0), "turning collection on stores the samples")

        // The terminal's shop opens its screen on the client, and each button buys its offer.
        BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { start.player }, TacticalTerminalOpenPacket(0, TacticalTerminalOffers.byId.keys.toList()))
        val shop = Minecraft.getInstance().screen as TacticalTerminalScreen
        // single fails the test unless exactly one button carries the offer's translated name.
        fun buy(offer: String) = shop.children().single { it.message == Component.translatable("stratagem.sbw_helldiver.$offer") }.onPress()
        buy("jump_pack")
        buy("hmg_emplacement")
        buy("warp_pack")
        // Each press sends one result packet, and only the first purchase succeeds.
        assertEquals(listOf(true, false, false), BeaconNetwork.CHANNEL.sentTo(start.player, TacticalTerminalResultPacket::class.java).map { it.success })
        // The jump pack cost 12 - 2 = 10 samples, and the 2 left did not buy either later offer.
        assertEquals(2, SampleStorage.count(container, 0))
        assertTrue(start.player.inventory.items.any { it.item === ModItems.CARDS.getValue("jump_pack").get() })
    }

    @Test
    fun aBeaconInABlockedDimensionCallsNothingAndGivesTheCooldownBack() {
        val start = Start()
        // Blocking the overworld blocks the dimension the player is in, since the test expects no
        // delivery to arrive there.
        HelldiversConfig.blockedDimensions.set(listOf("minecraft:overworld"))
        try {
            // Calling in still succeeds, because the beacon is thrown even though nothing will
            // come.
            assertTrue(start.callIn(Stratagems.resupply))
        } finally {
            // The finally block puts the list back to the_end even when the assertion fails, so
            // later tests are not blocked.
            HelldiversConfig.blockedDimensions.set(listOf("minecraft:the_end"))
        }
        assertTrue(start.level.allEntities.none { it is ItemDeliveryHellpodEntity })
        // A second call right away works only if the blocked call returned its cooldown.
        assertTrue(start.callIn(Stratagems.resupply), "the cooldown was given back")
    }
}
