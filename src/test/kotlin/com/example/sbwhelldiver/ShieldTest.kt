package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.data.gun.GunData
import com.example.sbwhelldiver.example.Start
import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.DirectionalShield
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** Shields against rounds fired by TACZ guns. */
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
            val shooter = EntityType.ZOMBIE.create(start.level)!!.apply { setPos(0.5, 1.0, z); yRot = if (z > 0) 180f else 0f }
            start.level.addFreshEntity(shooter)
            start.level.addFreshEntity(EntityKineticBullet(start.level, shooter, 6f, 0f, 0f, 1))
            start.tick(3)
        }
        val full = DirectionalShield.charge(shield).health(start.level.gameTime)
        fireFrom(8.0)
        assertEquals(20f, start.player.health, "the round from the front is stopped")
        assertTrue(DirectionalShield.charge(shield).health(start.level.gameTime) < full, "and the shield takes it")
        fireFrom(-8.0)
        assertTrue(start.player.health < 20f, "the round from behind hurts the player")
    }
}
