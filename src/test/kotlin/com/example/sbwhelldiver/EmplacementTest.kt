/*
 * Calls emplacement stratagems in through the beacon and checks what they do. The heavy machine
 * gun fires only while its operator's trigger packet is held. A minefield spreads mines, and a
 * shield generator brings its dome online. Separately, CombatHostility counts a mob as hostile
 * only when it targets the player.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity
import com.example.sbwhelldiver.entity.AntiPersonnelMineEntity
import com.example.sbwhelldiver.entity.CombatHostility
import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import com.example.sbwhelldiver.entity.ShieldGeneratorEntity
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.HmgInputPacket
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** Emplacements called down from the beacon's loadout, and who they count as hostile. */
class EmplacementTest {
    companion object {
        @BeforeAll @JvmStatic fun setUp() = load()
    }

    /**
     * Loads the given cards into the beacon's loadout, then calls each one in. The player turns
     * 120 degrees per call, so the second card is thrown at yaw 120 and the third at 240. Any
     * refused call fails the test, naming its id.
     */
    private fun callIn(vararg ids: String): Start = Start().apply {
        BeaconData.setItems(beacon, ids.map { ItemStack(ModItems.CARDS.getValue(it).get()) })
        ids.forEachIndexed { turn, id ->
            player.yRot = 120f * turn
            assertTrue(callIn(Stratagems.cards.first { it.id == id }), id)
        }
    }

    @Test
    fun anHmgEmplacementFiresWhileItsOperatorHoldsTheTrigger() {
        val start = callIn("hmg_emplacement")
        val hmg = start.level.allEntities.filterIsInstance<HmgEmplacementEntity>().single()
        // Interacting makes the player the gun's operator, which the trigger packets rely on.
        hmg.interact(start.player, InteractionHand.MAIN_HAND)
        assertEquals(start.player, hmg.getOperator())
        BeaconNetwork.CHANNEL.receive(HmgInputPacket(true), start.player)
        start.tick(10)
        val fired = start.level.allEntities.count { it is ProjectileEntity }
        // A held trigger must put at least three projectiles out within ten ticks.
        assertTrue(fired >= 3, "fired $fired")
        BeaconNetwork.CHANNEL.receive(HmgInputPacket(false), start.player)
        start.tick(10)
        // Rounds fired earlier may already be gone, so the check allows the count to fall but not
        // to rise.
        assertTrue(start.level.allEntities.count { it is ProjectileEntity } <= fired, "a released trigger stops the gun")
    }

    @Test
    fun aMinefieldSpreadsMinesAndAShieldGeneratorRaisesItsDome() {
        val start = callIn("minefield", "shield_generator")
        // Two hundred ticks give both pods time to land and deploy.
        start.tick(200)
        assertTrue(start.level.allEntities.count { it is AntiPersonnelMineEntity } > 0)
        assertTrue(start.level.allEntities.filterIsInstance<ShieldGeneratorEntity>().single().shieldOnline)
    }

    @Test
    fun onlyAMobAfterTheOwnerIsHostile() {
        val start = Start()
        val zombie = EntityType.ZOMBIE.create(start.level)!!
        val pig = EntityType.PIG.create(start.level)!!
        // Only the zombie is given the player as its target; the pig is left untouched.
        zombie.target = start.player
        assertTrue(CombatHostility.isHostileTo(zombie, start.player))
        assertFalse(CombatHostility.isHostileTo(pig, start.player))
    }
}
