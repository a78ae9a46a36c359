/*
 * Checks shields against TACZ. A raised directional shield in the off hand stops a kinetic round
 * fired at the player's front and loses health for it, while a round from behind still hurts the
 * player. In the second test, a TACZ inspect passed to TaczShieldInspect while a ballistic shield
 * is held is deferred and plays once later. That test loads the tacz mod, registers a gun index
 * and display for one gun id, and unloads the mod when done.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.data.gun.GunData
import com.example.sbwhelldiver.client.TaczShieldInspect
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.DirectionalShield
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.gameplay.LocalPlayerInspect
import com.tacz.guns.client.resource.GunDisplayInstance
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.index.CommonGunIndex
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.fml.ModList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** Shields with TACZ: against its rounds, and its inspect held back behind a ballistic shield. */
class ShieldTest {
    companion object {
        @BeforeAll @JvmStatic fun setUp() = load()
    }

    @Test
    fun aRaisedDirectionalShieldStopsATaczRoundFromTheFrontOnly() {
        val start = Start()
        val shield = ItemStack(ModItems.DIRECTIONAL_SHIELD.get())
        val pistol = ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation("superbwarfare", "mp_443")))
        GunData.from(pistol).zooming.set(true)
        start.player.setItemSlot(EquipmentSlot.OFFHAND, shield)
        start.player.setItemSlot(EquipmentSlot.MAINHAND, pistol)
        start.player.xRot = 0f
        fun fireFrom(z: Double) {
            // A shooter at positive z is turned to yaw 180 and one at negative z to yaw 0, so each
            // faces back toward z 0.
            val shooter = EntityType.ZOMBIE.create(start.level)!!.apply { setPos(0.5, 1.0, z); yRot = if (z > 0) 180f else 0f }
            start.level.addFreshEntity(shooter)
            start.level.addFreshEntity(EntityKineticBullet(start.level, shooter, 6f, 0f, 0f, 1))
            // Three ticks give the round time to reach the player.
            start.tick(3)
        }
        // Shield health is read against the current game time, so the before and after values are
        // taken at their own ticks.
        val full = DirectionalShield.charge(shield).health(start.level.gameTime)
        fireFrom(8.0)
        // 20 is full player health, so no damage got through.
        assertEquals(20f, start.player.health, "the round from the front is stopped")
        assertTrue(DirectionalShield.charge(shield).health(start.level.gameTime) < full, "and the shield takes it")
        fireFrom(-8.0)
        assertTrue(start.player.health < 20f, "the round from behind hurts the player")
    }

    @Test
    fun aHeldBackBallisticShieldInspectPlaysOnceTheShieldIsStowed() {
        ModList.get().load("tacz")
        try {
            val id = ResourceLocation("tacz", "glock_17")
            TimelessAPI.GUNS[id] = CommonGunIndex("pistol")
            // The animation state machine is initialised so the display can run an inspect.
            TimelessAPI.DISPLAYS[id] = GunDisplayInstance().also { it.animationStateMachine.initialize() }
            // An anonymous IGun item that maps every stack to the registered id, so TACZ treats it
            // as that gun.
            val gun = object : Item(Item.Properties()), IGun { override fun getGunId(stack: ItemStack) = id }
            val start = Start()
            start.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(gun))
            start.player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack(ModItems.BALLISTIC_SHIELD.get()))
            start.tick(1)
            var played = 0
            // What TaczShieldInspectMixin hands over when TACZ's inspect key is pressed.
            assertTrue(TaczShieldInspect.defer(Minecraft.getInstance().player!!, object : LocalPlayerInspect() { override fun inspect() { played++ } }))
            start.tick(5)
            assertEquals(0, played, "held back while the shield is stowed")
            // Fifteen ticks after the defer, the inspect must have played exactly once.
            start.tick(10)
            assertEquals(1, played)
        } finally {
            // Unloading in finally keeps tacz from carrying over into other tests, even when an
            // assertion fails.
            ModList.get().unload("tacz")
        }
    }
}
