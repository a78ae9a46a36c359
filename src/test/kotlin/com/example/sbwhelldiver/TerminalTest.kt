package com.example.sbwhelldiver

import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.TacticalTerminalActionPacket
import com.example.sbwhelldiver.network.TacticalTerminalResultPacket
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.example.sbwhelldiver.survival.SampleStorage
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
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
        assertEquals(1, start.level.allEntities.count { it is EquipmentDeploymentBeaconEntity })
    }

    @Test
    fun collectedSamplesBuyCardsAtTheTerminalUntilTheyRunShort() {
        val start = Start()
        val container = ItemStack(ModItems.SAMPLE_CONTAINER.get())
        start.player.setItemInHand(InteractionHand.MAIN_HAND, container)
        container.use(start.level, start.player, InteractionHand.MAIN_HAND)
        assertTrue(start.player.containerMenu is SampleContainerMenu, "using the container opens its menu")
        start.player.closeContainer()
        start.player.isShiftKeyDown = true
        start.player.inventory.placeItemBackInInventory(ItemStack(ModItems.SAMPLES[0].get(), 12))
        container.use(start.level, start.player, InteractionHand.MAIN_HAND)
        assertEquals(12, SampleStorage.count(container, 0), "turning collection on stores the samples")

        fun buy(offer: String) = BeaconNetwork.CHANNEL.receive(TacticalTerminalActionPacket(offer), start.player)
        buy("jump_pack")
        buy("hmg_emplacement")
        buy("warp_pack")
        assertEquals(listOf(true, false, false), BeaconNetwork.CHANNEL.sentTo(start.player, TacticalTerminalResultPacket::class.java).map { it.success })
        assertEquals(2, SampleStorage.count(container, 0))
        assertTrue(start.player.inventory.items.any { it.item === ModItems.CARDS.getValue("jump_pack").get() })
    }

    @Test
    fun aBeaconInABlockedDimensionCallsNothingAndGivesTheCooldownBack() {
        val start = Start()
        HelldiversConfig.blockedDimensions.set(listOf("minecraft:overworld"))
        try {
            assertTrue(start.callIn(Stratagems.resupply))
        } finally {
            HelldiversConfig.blockedDimensions.set(listOf("minecraft:the_end"))
        }
        assertTrue(start.level.allEntities.none { it is ItemDeliveryHellpodEntity })
        assertTrue(start.callIn(Stratagems.resupply), "the cooldown was given back")
    }
}
