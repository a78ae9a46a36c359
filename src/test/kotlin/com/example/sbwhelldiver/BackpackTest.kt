/*
 * Drives each backpack through the server-side backpack key packet in a test world and checks the
 * result. It covers jump, hover and warp movement, supply case handout, guard dog shots, hellbomb
 * arming and throwing, and slot rules in the player's inventory menu. Each test builds a fresh
 * Start, puts the pack on the Curios back slot with wear, presses the key with press, and advances
 * the world with tick before checking.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.HellbombBackpack
import com.example.sbwhelldiver.item.JumpPackFlight
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.SupplyBackpack
import com.example.sbwhelldiver.network.BackpackInteractPacket
import com.example.sbwhelldiver.network.BeaconNetwork
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import top.theillusivec4.curios.api.CuriosApi

/** The backpacks, worn in the Curios back slot and used with the backpack key. */
class BackpackTest {
    companion object {
        @BeforeAll @JvmStatic fun setUp() = load()
    }

    private fun wear(start: Start, pack: ItemStack): ItemStack {
        start.tick(2)
        // The test fails at once if the back slot refuses the pack.
        assertTrue(CuriosApi.equip(start.player, "back", 0, pack))
        return pack
    }

    /**
     * Feeds the key packet straight to the server handler as if the player had sent it.
     */
    private fun press(start: Start) = BeaconNetwork.CHANNEL.receive(BackpackInteractPacket(0, 0), start.player)

    @Test
    fun jumpPackLaunchesItsWearerOnceUntilRecharged() {
        val start = Start()
        wear(start, ItemStack(ModItems.JUMP_PACK.get()))
        press(start)
        start.tick(10)
        assertTrue(start.player.y > 3.0, "the thrust lifts the wearer")
        // A hundred ticks let the wearer fall back and land before the recharge check.
        start.tick(100)
        val landed = start.player.y
        press(start)
        start.tick(10)
        // Equal height means the press during recharge did nothing.
        assertEquals(landed, start.player.y, "a recharging pack does not launch again")
        // After a full recharge period the same press must lift the wearer more than two blocks
        // above the landing height.
        start.tick(JumpPackFlight.RECHARGE_TICKS)
        press(start)
        start.tick(10)
        assertTrue(start.player.y > landed + 2.0, "a recharged pack launches again")
    }

    @Test
    fun supplyBackpackHandsOutItsFourCasesThenStops() {
        val start = Start()
        val pack = wear(start, ItemStack(ModItems.SUPPLY_BACKPACK.get()))
        // One press beyond CASES shows that an emptied pack stops handing out.
        repeat(SupplyBackpack.CASES + 1) { press(start) }
        assertEquals(0, SupplyBackpack.cases(pack))
        // The stratagem beacon in the inventory is left out, so only handed-out items are counted.
        val boxes = start.player.inventory.items.filterNot { it.isEmpty || it.item === ModItems.STRATAGEM_BEACON.get() }
        // Each case is expected to add eight items in total, so the sum is eight times CASES.
        assertEquals(4 * SupplyBackpack.CASES * 2, boxes.sumOf { it.count })
    }

    @Test
    fun guardDogOutShootsTheNearestHostile() {
        val start = Start()
        wear(start, ItemStack(ModItems.GUARD_DOG.get()))
        // The zombie, four blocks along x, is the only hostile in range.
        val zombie = EntityType.ZOMBIE.create(start.level)!!.apply { setPos(4.5, 1.0, 0.5) }
        start.level.addFreshEntity(zombie)
        press(start)
        start.tick(20)
        assertTrue(zombie.health < zombie.maxHealth)
    }

    @Test
    fun hoverPackLiftsItsWearer() {
        val start = Start()
        wear(start, ItemStack(ModItems.HOVER_PACK.get()))
        press(start)
        start.tick(20)
        assertTrue(start.player.y > 2.0, "at ${start.player.y}")
    }

    @Test
    fun warpPackMovesItsWearer() {
        val start = Start()
        wear(start, ItemStack(ModItems.WARP_PACK.get()))
        val from = start.player.position()
        press(start)
        assertNotEquals(from, start.player.position())
    }

    @Test
    fun hellbombBackpackArmsThenIsThrownAndBlows() {
        val start = Start()
        wear(start, ItemStack(ModItems.HELLBOMB_BACKPACK.get()))
        press(start)
        // Both presses land in the same tick, which must not yet leave an armed bomb in the world.
        press(start)
        assertTrue(start.level.allEntities.none { it is ArmedHellbombBackpackEntity }, "arming and throwing take two ticks")
        start.tick(1)
        // After one tick has passed, this third press throws the armed pack.
        press(start)
        assertNull(StratagemBackpacks.equipped(start.player), "the thrown pack leaves the back slot")
        val bomb = start.level.allEntities.single { it is ArmedHellbombBackpackEntity }
        // The fuse is expected to end, and the bomb entity to be removed, within 400 ticks.
        start.tick(400)
        assertTrue(bomb.isRemoved, "the countdown ends in the blast")
    }

    @Test
    fun anArmedHellbombPackStaysInItsMenuSlotUntilAThrowClick() {
        val start = Start()
        val pack = ItemStack(ModItems.HELLBOMB_BACKPACK.get())
        // Arms the pack directly with a fuse end and a random id, with no key press involved.
        HellbombBackpack.arm(pack, start.level.gameTime + HellbombBackpack.FUSE_TICKS, java.util.UUID.randomUUID())
        start.player.inventory.setItem(5, pack)
        val menu = start.player.inventoryMenu
        menu.clicked(5, 0, ClickType.PICKUP, start.player)
        assertTrue(menu.carried.isEmpty && start.player.inventory.getItem(5) === pack, "a click leaves it in place")
        // A throw-type click is the one kind expected to release the armed pack into the world.
        menu.clicked(5, 0, ClickType.THROW, start.player)
        assertTrue(start.player.inventory.getItem(5).isEmpty, "a throw click throws it")
        assertEquals(1, start.level.allEntities.count { it is ArmedHellbombBackpackEntity })
    }

    @Test
    fun theChestSlotRefusesABackpackWhileOneIsWornOnTheBack() {
        val start = Start()
        wear(start, ItemStack(ModItems.JUMP_PACK.get()))
        val menu = start.player.inventoryMenu
        menu.carried = ItemStack(ModItems.SUPPLY_BACKPACK.get())
        menu.clicked(36, 0, ClickType.PICKUP, start.player)
        assertTrue(start.player.getItemBySlot(EquipmentSlot.CHEST).isEmpty && !menu.carried.isEmpty)
    }
}
