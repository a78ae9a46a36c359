/*
 * Checks the tesla tower's firing clock and its chain-lightning targeting. The first test steps a
 * TeslaClock one call per tick through idle, charging, discharge and cooldown. Partway through, it
 * round-trips the clock through NBT, and it also checks the tower's asset profile. The second test
 * force-loads the needed chunks and lines mobs and a player up along +x from the tower. It then
 * asserts which of them TeslaArc.chain picks and what TeslaArc.discharge does to each, and that a
 * two-block wall cuts the chain.
 */
package com.example.sbwhelldiver.gametest

import com.example.sbwhelldiver.asset.AssetCatalog
import com.example.sbwhelldiver.entity.TeslaArc
import com.example.sbwhelldiver.entity.TeslaClock
import com.example.sbwhelldiver.init.ModEffects
import com.example.sbwhelldiver.init.ModEntities
import com.mojang.authlib.GameProfile
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import net.minecraftforge.gametest.GameTestHolder
import net.minecraftforge.gametest.PrefixGameTestTemplate

@GameTestHolder("sbw_helldiver_tesla")
@PrefixGameTestTemplate(false)
object TeslaGameTests {
    @GameTest(m_177046_ = "sentry_test", m_177042_ = 10, m_177043_ = "tesla")
    @JvmStatic
    fun fullSecondChargeCooldownAndPersistence(h: GameTestHelper) {
        val clock = TeslaClock()
        // Eighty calls with no target must all return false, whatever tick they land on.
        repeat(80) { h.m_246336_(!clock.advance(false), "Idle arcs must never discharge") }
        // The first targeted call starts the charge; with the 19 after it, 20 calls (one second)
        // go by without a discharge.
        clock.advance(true)
        repeat(19) { h.m_246336_(!clock.advance(true), "Discharge before one second") }
        // The clock is saved mid-charge and restored into a new instance. That instance must
        // discharge on its very next call and enter COOLDOWN, so the progress count must survive
        // the NBT trip.
        val saved = CompoundTag().also(clock::save)
        val restored = TeslaClock().also { it.restore(saved) }
        h.m_246336_(restored.advance(true) && restored.state == TeslaClock.State.COOLDOWN, "Charge/save lost its one-second boundary")
        // Cooldown holds for 19 more calls, and the 20th switches back to CHARGING while a target
        // stays present.
        repeat(19) {
            h.m_246336_(!restored.advance(true) && restored.state == TeslaClock.State.COOLDOWN, "Cooldown ended early")
        }
        restored.advance(true)
        h.m_246336_(restored.state == TeslaClock.State.CHARGING, "Next charge did not start after one-second cooldown")
        restored.advance(false)
        h.m_246336_(restored.state == TeslaClock.State.IDLE, "Lost target continued charging")

        val profile = AssetCatalog.profiles.getValue("tesla_tower")
        h.m_246336_(profile.isTesla && profile.totalAmmo == 0 && profile.shellOffset == null, "Tesla acquired ammunition or shell ejection")
        h.m_177412_()
    }

    @GameTest(m_177046_ = "sentry_test", m_177042_ = 10, m_177043_ = "tesla")
    @JvmStatic
    fun hostilePrimaryIndiscriminateUniqueChainExactDamageAndWall(h: GameTestHelper) {
        val origin3i = h.m_177449_(BlockPos(15, 260, 15))
        val origin = Vec3(origin3i.m_123341_() + 0.5, origin3i.m_123342_().toDouble(), origin3i.m_123343_() + 0.5)
        // Force-load every chunk covering the tower, its targets and the wall.
        for (chunkX in ((origin3i.m_123341_() - 2) shr 4)..((origin3i.m_123341_() + 35) shr 4))
            // Shifting right by 4 turns block coordinates into chunk indices. x spans origin − 2
            // to origin + 35, covering the mob at +34, and z spans origin − 2 to + 4.
            for (chunkZ in ((origin3i.m_123343_() - 2) shr 4)..((origin3i.m_123343_() + 4) shr 4)) {
                h.m_177100_().m_8602_(chunkX, chunkZ, true)
                h.m_177100_().m_6325_(chunkX, chunkZ)
            }
        try {
            val tower = ModEntities.TESLA_TOWER.get().m_20615_(h.m_177100_())!!.apply {
                m_146884_(origin)
            }
            // Victims sit on one line along +x: hostile at +5, friendly at +7, player at +9, each 2
            // blocks apart, plus a hostile at +34 beyond the 20-meter primary range.
            val first = createMob(h, origin, 5.0, true)
            val friendly = createMob(h, origin, 7.0, false)
            val far = createMob(h, origin, 34.0, true)
            val player = SurvivalPlayer(h.m_177100_(), BlockPos.f_121853_, GameProfile(UUID.randomUUID(), "TeslaJump")).apply {
                m_21051_(Attributes.f_22276_)!!.m_22100_(200.0)
                m_21153_(200f)
                m_20242_(true)
                m_146884_(origin.m_82520_(9.0, 0.0, 0.0))
            }
            h.m_177100_().m_7967_(player)

            // Only the near hostile may be a primary target. The player at 9 blocks and the far mob at
            // 34 must be rejected.
            h.m_246336_(tower.health == 150f && tower.validTarget(first) && !tower.validTarget(player) && !tower.validTarget(far), "Health or twenty-meter primary filtering is wrong")
            val chain = TeslaArc.chain(tower, first)
            h.m_246336_(chain == listOf(first, friendly, player), "Chain must include friendly/player nearest neighbors and never return to A")
            // first is passed twice, yet each victim must read exactly 120 (200 − 80), so a repeated
            // entry is hit only once. The far mob stays at 200.
            TeslaArc.discharge(tower, chain + first)
            h.m_246336_(chain.all { it.m_21223_() == 120f } && far.m_21223_() == 200f, "Each unique victim must take exactly eighty damage, at most three victims")
            h.m_246336_(chain.all {
                val stun = it.m_21124_(ModEffects.STUN.get())
                stun != null && stun.m_19557_() == 2 && !it.m_21023_(ModEffects.BURNING.get())
            }, "Electric stun duration/burn exclusion is wrong")
            listOf(first, friendly, player).forEach { it.m_21195_(ModEffects.STUN.get()) }

            // Two stacked blocks at +6, between first at +5 and friendly at +7, must end the chain at
            // first alone. Both blocks are replaced straight afterwards, and all entities are then
            // removed.
            h.m_177100_().m_7731_(origin3i.m_7918_(6, 0, 0), Blocks.f_50069_.m_49966_(), 2)
            h.m_177100_().m_7731_(origin3i.m_7918_(6, 1, 0), Blocks.f_50069_.m_49966_(), 2)
            h.m_246336_(TeslaArc.chain(tower, first).size == 1, "Electricity passed through a wall")
            h.m_177100_().m_7731_(origin3i.m_7918_(6, 0, 0), Blocks.f_50016_.m_49966_(), 2)
            h.m_177100_().m_7731_(origin3i.m_7918_(6, 1, 0), Blocks.f_50016_.m_49966_(), 2)
            (chain + far).forEach(Entity::m_146870_)
            tower.m_146870_()
            h.m_177412_()
        } finally {
            // The same chunks are unforced, passing or failing, so none stays force-loaded in the
            // saved world.
            for (chunkX in ((origin3i.m_123341_() - 2) shr 4)..((origin3i.m_123341_() + 35) shr 4))
                for (chunkZ in ((origin3i.m_123343_() - 2) shr 4)..((origin3i.m_123343_() + 4) shr 4))
                    h.m_177100_().m_8602_(chunkX, chunkZ, false)
        }
    }

    /**
     * Each mob gets 200 through the attribute and the health call, which the 80-damage check
     * counts down from. The second attribute is set to 30, and the long effect is added before the
     * mob joins the level.
     */
    private fun createMob(h: GameTestHelper, origin: Vec3, x: Double, hostile: Boolean): Mob =
        (if (hostile) EntityType.f_20458_.m_20615_(h.m_177100_())!! else EntityType.f_20557_.m_20615_(h.m_177100_())!!).apply {
            m_20242_(true)
            m_21557_(true)
            m_146884_(origin.m_82520_(x, 0.0, 0.0))
            m_21051_(Attributes.f_22276_)!!.m_22100_(200.0)
            m_21153_(200f)
            m_21051_(Attributes.f_22284_)!!.m_22100_(30.0)
            m_7292_(MobEffectInstance(MobEffects.f_19606_, 1000, 4))
            h.m_177100_().m_7967_(this)
        }

    // Plain survival-mode player used as a chain victim.
    private class SurvivalPlayer(level: ServerLevel, pos: BlockPos, profile: GameProfile) : Player(level, pos, 0f, profile) {
        override fun m_5833_(): Boolean = false

        override fun m_7500_(): Boolean = false
    }
}
