/*
 * Tests a chest-slot shield pack through Forge's event bus and direct calls, using a throwaway
 * fake player each time. The first test posts attack events and reads the pack's charge back from
 * the item stack. From that charge it checks absorption, breaking and the two recharge delays by
 * asking for health at chosen future ticks. The second test calls ShieldInterception.intercept on
 * a sentry bullet placed inside and then outside the shield. It expects only the inbound round to
 * be stopped at the shield surface, and to use up shield charge equal to its damage.
 */
package com.example.sbwhelldiver.gametest

import com.example.sbwhelldiver.entity.ShieldInterception
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.ShieldPackCharge
import com.mojang.authlib.GameProfile
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.GameType
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.FakePlayer
import net.minecraftforge.common.util.FakePlayerFactory
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.gametest.GameTestHolder
import net.minecraftforge.gametest.PrefixGameTestTemplate

@GameTestHolder("sbw_helldiver_shield")
@PrefixGameTestTemplate(false)
object ShieldPackGameTests {
    @GameTest(m_177046_ = "shield_test")
    @JvmStatic
    fun singleHitIsAbsorbedAndRechargeDependsOnBreak(h: GameTestHelper) {
        val level = h.m_177100_()
        val player = FakePlayerFactory.get(level, GameProfile(UUID.randomUUID(), "ShieldPackQA"))
        player.m_143403_(GameType.SURVIVAL)
        val shieldPack = ItemStack(ModItems.SHIELD_PACK.get())
        player.m_8061_(EquipmentSlot.CHEST, shieldPack)
        val start = level.m_7654_().m_129783_().m_46467_()
        // ShieldPackCharge.read pulls the charge out of the stack, and health(t) works out the
        // value for any game time, so one snapshot can be asked about ticks that have not happened
        // yet.
        h.m_246336_(ShieldPackCharge.read(shieldPack).health(start) == 25f, "A new shield must start at 25")

        h.m_246336_(hit(level, player, 10f), "An intact shield must cancel damage to the wearer")
        // The 10-point hit leaves 25 − 10 = 15, held until start + 1200 (60 s at 20 ticks per
        // second). One tick later it is 15 + 1.25 = 16.25, and by start + 1208 it is 15 + 8 × 1.25
        // = 25, which is also the cap.
        val afterHit = ShieldPackCharge.read(shieldPack.m_41777_())
        h.m_246336_(afterHit.recoveryAt == start + 1200 && afterHit.health(start + 1200) == 15f,
            "An intact shield must wait 60 seconds before recharging")
        h.m_246336_(afterHit.health(start + 1201) == 16.25f && afterHit.health(start + 1208) == 25f,
            "Recovery must restore 1.25 points per tick and stop at 25")

        // This blast uses a different damage source from the default one in hit, and deals 1000
        // against the 15 left. It must still be cancelled whole, with the overflow not reaching
        // the wearer.
        val explosionSource = level.m_269111_().m_269036_(null, null)
        h.m_246336_(hit(level, player, 1000f, explosionSource),
            "An intact personal shield must completely absorb an incoming blast, even if it breaks")

        // The blast leaves the shield at zero, so a 1-point hit must go through. The wait shrinks
        // to 240 ticks: 1.25 at start + 241, and 25 at start + 260, since 20 × 1.25 = 25.
        h.m_246336_(!hit(level, player, 1f), "The next hit must pass through the broken shield")
        val broken = ShieldPackCharge.read(shieldPack.m_41777_())
        h.m_246336_(broken.recoveryAt == start + 240 && broken.health(start + 240) == 0f,
            "A broken shield must wait 12 seconds before recharging")
        h.m_246336_(broken.health(start + 241) == 1.25f && broken.health(start + 260) == 25f,
            "The shield must return at the first point of recharge")

        // Swapping the chest item shows that absorption depends on the pack being worn, not on
        // charge still held in the old stack.
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_)
        h.m_246336_(!hit(level, player, 1f), "An unequipped shield must never absorb hits")
        h.m_177412_()
    }

    @GameTest(m_177046_ = "shield_test")
    @JvmStatic
    fun travellingShieldInterceptsIncomingButNotOutgoingProjectiles(h: GameTestHelper) {
        val level = h.m_177100_()
        val player = FakePlayerFactory.get(level, GameProfile(UUID.randomUUID(), "ShieldProjectileQA"))
        val pack = ItemStack(ModItems.SHIELD_PACK.get())
        player.m_8061_(EquipmentSlot.CHEST, pack)
        val start = h.m_177449_(BlockPos(16, 240, 16))
        level.m_46865_(start)
        player.m_146884_(Vec3.m_82539_(start))
        val center = ShieldPackCharge.center(player)

        val bullet = ModEntities.SENTRY_BULLET.get().m_20615_(level)!!
        bullet.m_146884_(center)
        bullet.setDamage(5f)
        bullet.m_20256_(Vec3(5.0, 0.0, 0.0))
        // The bullet starts at the shield center moving +x at 5 per tick, so it is on its way out;
        // fire leaving the wearer's own shield must not be caught.
        h.m_246336_(!ShieldInterception.intercept(bullet, emptyList(), listOf(player)), "Shield blocked outgoing fire")

        // Placed 2 blocks on the −x side and still moving +x, the round enters from outside. It
        // must be caught and removed, with its x left at center − 1.42, and the pack's 25 drops by
        // the bullet's 5 to 20.
        bullet.m_146884_(center.m_82520_(-2.0, 0.0, 0.0))
        h.m_246336_(ShieldInterception.intercept(bullet, emptyList(), listOf(player)) && bullet.m_213877_(), "Fast round crossed the personal shield")
        val expected = center.f_82479_ - ShieldPackCharge.RADIUS
        h.m_246336_(kotlin.math.abs(bullet.m_20185_() - expected) < 0.0001, "Round should stop at the shield surface")
        h.m_246336_(ShieldPackCharge.read(pack).storedHealth == 20f, "Projectile did not consume its damage")
        h.m_177412_()
    }

    /**
     * EVENT_BUS.post returns true when a listener cancelled the event, so true here means the
     * shield absorbed the hit.
     */
    private fun hit(level: ServerLevel, player: FakePlayer, amount: Float, source: DamageSource = level.m_269111_().m_269264_()) =
        MinecraftForge.EVENT_BUS.post(LivingAttackEvent(player, source, amount))
}
