/*
 * Game tests for a held directional shield and a deployed shield-generator dome. They run under
 * the "sbw_helldiver_shield" namespace on the "shield_test" template, and each test builds its own
 * entities and shares no state with the others. Most tests force-load a chunk high above the
 * structure and place entities there. They then drive the shield through DirectionalShield,
 * ShieldInterception, explosions or a Warden sonic boom, and check health, removal and charge.
 * Every hit in a test lands on one tick, so charge checks can read
 * DirectionalShield.charge(stack).health at fixed game-time offsets from that tick.
 */
package com.example.sbwhelldiver.gametest

import com.atsuishio.superbwarfare.data.gun.GunData
import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity
import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.entity.SentryRocketEntity
import com.example.sbwhelldiver.entity.ShieldGeneratorEntity
import com.example.sbwhelldiver.entity.ShieldInterception
import com.example.sbwhelldiver.entity.StratagemMarker
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.DirectionalShield
import com.example.sbwhelldiver.item.DirectionalShieldItem
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import com.mojang.authlib.GameProfile
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.ai.behavior.warden.SonicBoom
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.animal.Pig
import net.minecraft.world.entity.monster.warden.Warden
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.util.FakePlayer
import net.minecraftforge.common.util.FakePlayerFactory
import net.minecraftforge.gametest.GameTestHolder
import net.minecraftforge.gametest.PrefixGameTestTemplate

/**
 * With PrefixGameTestTemplate(false), the template name "shield_test" is used as written instead
 * of being prefixed with the class name.
 */
@GameTestHolder("sbw_helldiver_shield")
@PrefixGameTestTemplate(false)
object DirectionalShieldGameTests {
    @GameTest(template = "shield_test")
    @JvmStatic
    fun aDeployedDomeAbsorbsAnExternalBlast(h: GameTestHelper) {
        // Y 240 above the structure gives open sky for the explosion and the shots, and getChunk
        // loads that chunk before anything is placed in it.
        val origin = h.absolutePos(BlockPos(16, 240, 16))
        h.level.getChunk(origin)
        val clearSky = Vec3.atCenterOf(origin)
        val dome = (ModEntities.SHIELD_GENERATOR.get().create(h.level) as ShieldGeneratorEntity)
        dome.moveTo(clearSky)
        // Round-tripping the dome through NBT puts it straight into the ACTIVE phase, resting at
        // its current height with the cap released, so it is a deployed shield rather than a
        // falling pod. The keys must match the ones load reads.
        dome.saveWithoutId(CompoundTag()).also {
            it.putInt("HellpodPhase", AbstractHellpodEntity.Phase.ACTIVE.ordinal)
            it.putDouble("HellpodRestY", dome.y)
            it.putBoolean("HellpodCapReleased", true)
            dome.load(it)
        }
        h.level.addFreshEntity(dome)
        // With radius 15, the pig stands 13.5 blocks from the centre and the blast lands 15.25
        // blocks out, just outside the dome.
        val radius = ShieldGeneratorEntity.RADIUS
        val center = dome.shieldCenter()
        val nearbyPig = EntityType.PIG.create(h.level) as Pig
        nearbyPig.moveTo(center.add(radius - 1.5, 0.0, 0.0))
        h.level.addFreshEntity(nearbyPig)

        val activeHealth = dome.shieldHealth
        val impact = center.add(radius + 0.25, 0.0, 0.0)
        // A power-3 explosion with no source entity and ExplosionInteraction.NONE damages entities
        // but breaks no blocks.
        h.level.explode(null, impact.x, impact.y, impact.z, 3f, Level.ExplosionInteraction.NONE)

        h.assertTrue(
            dome.shieldHealth < activeHealth && nearbyPig.health == nearbyPig.maxHealth,
            "A live stationary shield must absorb an external blast and protect the area inside"
        )
        // The entities are discarded so they do not linger into later tests.
        nearbyPig.discard()
        dome.discard()
        h.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun interceptsOnlyIncomingRoundsWhileAimingAndRecharges(h: GameTestHelper) {
        // The random UUID gives each run a fresh fake profile. The player is never added to the
        // level.
        val player = FakePlayerFactory.get(h.level, GameProfile(UUID.randomUUID(), "DirectionalShieldQA"))
        val origin = h.absolutePos(BlockPos(16, 240, 16))
        h.level.getChunk(origin)
        player.moveTo(Vec3.atCenterOf(origin))
        val shield = ItemStack(ModItems.DIRECTIONAL_SHIELD.get())
        player.setItemSlot(EquipmentSlot.OFFHAND, shield)

        // Looks up a superbwarfare gun by id, sets the zooming flag in its GunData and puts it in
        // the main hand. This replaces the previous gun, so each arm call decides whether the
        // offhand shield counts as active.
        fun arm(gun: String, aiming: Boolean) {
            val weapon = BuiltInRegistries.ITEM.get(ResourceLocation("superbwarfare", gun))
            val stack = ItemStack(weapon)
            GunData.from(stack).zooming.set(aiming)
            player.setItemSlot(EquipmentSlot.MAINHAND, stack)
        }

        // The surface is captured once with the starting aim, and shoot keeps using this snapshot
        // after the pitch changes.
        val surface = DirectionalShield.surface(player)
        // The round starts 3 blocks in front of the surface (or 3 behind when outbound) at the
        // in-plane offset (x, y) and moves 6 per tick through it. A hit counts only if intercept
        // reports it and the round was removed.
        fun shoot(amount: Float, x: Double = 0.0, incoming: Boolean = true, y: Double = 0.0): Boolean {
            val side = if (incoming) 1.0 else -1.0
            val round = ModEntities.SENTRY_BULLET.get().create(h.level) as ProjectileEntity
            round.moveTo(surface.point(x, y).add(surface.forward.scale(3 * side)))
            round.deltaMovement = surface.forward.scale(-6 * side)
            round.setDamage(amount)
            val blocked = ShieldInterception.intercept(round, listOf(), listOf(player))
            return blocked && round.isRemoved
        }

        // Hip-fired pistol and aimed rifle must both fail, so only an aimed pistol or SMG raises
        // the shield here.
        arm("mp_443", aiming = false)
        h.assertFalse(shoot(25f), "Pistol hip fire must leave the shield stowed")
        arm("ak_12", aiming = true)
        h.assertFalse(shoot(25f), "Rifle aim must leave the shield stowed")
        arm("mp_443", aiming = true)
        h.assertTrue(DirectionalShield.active(player), "Fixture must equip a recognized aiming pistol")
        h.assertFalse(shoot(25f, incoming = false), "The shield must let outbound shots through")
        h.assertFalse(shoot(25f, x = 2.5), "A round outside the honeycomb edge must pass through")
        // Head height is the top of the player's box plus 0.05 of clearance, measured from the
        // surface centre. For the standard 0.6 player width, the half width is 0.3.
        val headHeight = player.boundingBox.maxY + 0.05 - surface.center.y
        val halfWidth = player.bbWidth / 2.0
        // Zero-damage rounds test only the coverage, without spending charge.
        h.assertTrue(
            listOf(-halfWidth, 0.0, halfWidth).all { shoot(0f, x = it, y = headHeight) },
            "The raised shield must cover the full width of the player's head with clearance above it"
        )
        // A small downward or upward tilt of the aim must still cover the head
        // against horizontal fire.
        for (pitch in listOf(-15f, 15f)) {
            // For each pitch of plus or minus 15 degrees, entry checks whether a horizontal
            // segment from 3 blocks ahead to 3 behind, along the untilted forward at head height,
            // crosses the tilted surface. A null result means no crossing.
            player.xRot = pitch
            val tiltedSurface = DirectionalShield.surface(player)
            for (x in listOf(-halfWidth, 0.0, halfWidth)) {
                val headLine = surface.point(x, headHeight)
                val entry = tiltedSurface.entry(
                    headLine.add(surface.forward.scale(3.0)),
                    headLine.subtract(surface.forward.scale(3.0))
                )
                h.assertTrue(
                    entry != null,
                    "Tilting aim slightly must keep the head covered against horizontal fire"
                )
            }
        }
        // Level aim is restored so the player's pose matches the captured surface again for the
        // remaining shots.
        player.xRot = 0f
        h.assertFalse(shoot(0f, y = 1.10), "A round above the honeycomb edge must pass through")
        // Shin height is 0.45 above the feet. Because of none, all three offsets must pass
        // through.
        val shinHeight = player.y + 0.45 - surface.center.y
        h.assertTrue(
            listOf(-halfWidth, 0.0, halfWidth).none { shoot(0f, x = it, y = shinHeight) },
            "The shield must leave the lower legs exposed"
        )
        // This is the first hit that costs charge, since the earlier 25-damage shots were
        // rejected: 160 drops to 150.
        h.assertTrue(shoot(10f), "Aimed pistol must deploy the shield against fast incoming fire")

        // The bystander stands at the player's position, within the rocket's 4-block blast radius
        // around the surface centre.
        val bystander = EntityType.PIG.create(h.level) as Pig
        bystander.moveTo(player.position())
        h.level.addFreshEntity(bystander)
        val rocket = ModEntities.SENTRY_ROCKET.get().create(h.level) as SentryRocketEntity
        rocket.setDamage(5f)
        rocket.explosionDamage = 8f
        rocket.explosionRadius = 4f
        rocket.moveTo(surface.center.add(surface.forward.scale(3.0)))
        rocket.deltaMovement = surface.forward.scale(-6.0)
        h.assertTrue(
            ShieldInterception.intercept(rocket, listOf(), listOf(player)),
            "The shield must stop an explosive round"
        )
        // The rocket must end within 0.001 blocks (the square root of 1.0E-6) of the surface
        // centre.
        h.assertTrue(
            rocket.exploded && rocket.position().distanceToSqr(surface.center) < 1.0E-6,
            "An intercepted rocket must detonate on the shield surface"
        )
        // The bystander stands inside the detonation and must still take the blast.
        h.assertTrue(
            bystander.health < bystander.maxHealth,
            "The directional shield must leave the blast damage intact"
        )
        bystander.discard()

        // Every hit so far landed on this tick. The rocket's 5 direct damage leaves 145, and its 8
        // blast damage is not charged.
        val beforeRecharge = h.level.gameTime
        // The copy keeps the pre-break charge, so the breaking hit below does not change what is
        // read here.
        val rechargingCopy = shield.copy()
        val rechargingCharge = DirectionalShield.charge(rechargingCopy)
        // Recharge starts after 60 ticks: 145 at +60, 147.5 at +61, and 145 + 6 × 2.5 = 160, the
        // cap, at +66.
        h.assertTrue(
            rechargingCharge.health(beforeRecharge + 60) == 145f &&
                rechargingCharge.health(beforeRecharge + 61) == 147.5f &&
                rechargingCharge.health(beforeRecharge + 66) == 160f,
            "Partial shield recharge must wait 3 seconds, then restore 2.5 per tick and charge only the direct impact"
        )
        // With an aimed SMG the shield stays up, and a 1500 hit, far above the remaining 145, must
        // be absorbed whole.
        arm("mp_5", aiming = true)
        h.assertTrue(
            shoot(1500f),
            "An aimed SMG must hold the shield up and absorb the entire breaking hit"
        )
        h.assertFalse(
            shoot(1f),
            "The next hit must pass through the broken shield"
        )
        val brokenCopy = shield.copy()
        val brokenCharge = DirectionalShield.charge(brokenCopy)
        // A broken shield waits 120 ticks: 0 at +120, 2.5 at +121, and (184 − 120) × 2.5 = 160 at
        // +184.
        h.assertTrue(
            brokenCharge.health(beforeRecharge + 120) == 0f &&
                brokenCharge.health(beforeRecharge + 121) == 2.5f &&
                brokenCharge.health(beforeRecharge + 184) == 160f,
            "A broken shield must wait 6 seconds before restoring health"
        )
        h.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun interceptsSonicBoomOnlyAcrossTheRaisedFront(h: GameTestHelper) {
        // The counter adds every amount passed to hurt, so a result of 0 means the blocked boom
        // never called hurt at all.
        var damageTaken = 0f
        // Counts the damage that actually reaches the player.
        val player = object : FakePlayer(
            h.level,
            GameProfile(UUID.randomUUID(), "SonicShieldQA")
        ) {
            // Forcing vulnerability makes a boom that is not blocked really reach hurt and apply
            // knockback to the fake player.
            override fun isInvulnerableTo(source: DamageSource) = false
            override fun hurt(source: DamageSource, amount: Float): Boolean {
                damageTaken += amount
                return super.hurt(source, amount)
            }
        }
        val origin = h.absolutePos(BlockPos(16, 240, 16))
        h.level.getChunk(origin)
        player.moveTo(Vec3.atCenterOf(origin))
        val shield = ItemStack(ModItems.DIRECTIONAL_SHIELD.get())
        player.setItemInHand(InteractionHand.OFF_HAND, shield)
        val warden = EntityType.WARDEN.create(h.level) as Warden
        // Yaw 0 faces +z, so the Warden stands 6 blocks directly in front of the player.
        warden.moveTo(player.position().add(0.0, 0.0, 6.0))
        warden.brain.setMemory(MemoryModuleType.ATTACK_TARGET, player)
        // Using the offhand item raises the shield by hand, with no gun involved.
        player.startUsingItem(InteractionHand.OFF_HAND)

        // Cooldown memories are erased each call so tryStart succeeds twice on the same game tick.
        fun attack() {
            val boom = SonicBoom()
            val time = h.level.gameTime
            warden.brain.eraseMemory(MemoryModuleType.SONIC_BOOM_COOLDOWN)
            warden.brain.eraseMemory(MemoryModuleType.SONIC_BOOM_SOUND_COOLDOWN)
            h.assertTrue(boom.tryStart(h.level, warden, time), "The Warden must be able to attack")
            // Skip the charge delay so the boom lands on this tick.
            warden.brain.eraseMemory(MemoryModuleType.SONIC_BOOM_SOUND_DELAY)
            // With the sound delay gone, this tick applies the boom's damage and knockback.
            boom.tickOrStop(h.level, warden, time)
        }

        attack()
        h.assertTrue(
            damageTaken == 0f && player.deltaMovement == Vec3.ZERO,
            "Blocking the sonic boom must stop both damage and knockback"
        )
        // The blocked boom costs 10 points: 160 − 10 = 150.
        h.assertTrue(
            DirectionalShield.charge(shield).health(h.level.gameTime) == 150f,
            "Blocking the sonic boom must spend ten shield points"
        )

        // Turning the player away leaves the wave behind the shield.
        player.yRot = 180f
        // At yaw 180 the Warden is behind the player, so the 10-damage boom lands in full and the
        // knockback pushes along −z.
        attack()
        h.assertTrue(
            damageTaken == 10f && player.deltaMovement.z < 0.0,
            "The wave from behind must still deal damage and knockback"
        )
        h.assertTrue(
            DirectionalShield.charge(shield).health(h.level.gameTime) == 150f,
            "A wave passing behind the shield must not spend shield points"
        )
        h.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun deploysFromEitherHandAndStowsOnRelease(h: GameTestHelper) {
        val player = FakePlayerFactory.get(h.level, GameProfile(UUID.randomUUID(), "ManualShieldQA"))
        val item = ModItems.DIRECTIONAL_SHIELD.get() as DirectionalShieldItem
        // Each hand gets a fresh stack, so the charge check starts from 160 every time.
        for (hand in InteractionHand.entries) {
            val shield = ItemStack(item)
            player.setItemInHand(hand, shield)
            // The identity check (===) requires equipped to return the exact stack that was placed
            // in the hand.
            h.assertTrue(
                DirectionalShield.equipped(player) === shield &&
                    !DirectionalShield.active(player),
                "Holding the shield must expose its capacity with the shield stowed"
            )
            h.assertTrue(
                item.use(h.level, player, hand).result.consumesAction() &&
                    DirectionalShield.active(player),
                "Using the shield in either hand must raise it"
            )
            h.assertTrue(
                DirectionalShield.absorb(player, 12f, DirectionalShield.surface(player).center),
                "A manually raised shield must absorb hits"
            )
            // Absorbing 12 at the surface centre leaves 160 − 12 = 148.
            h.assertTrue(
                DirectionalShield.charge(shield).health(h.level.gameTime) == 148f,
                "Protection must spend the charge of the held shield"
            )
            player.stopUsingItem()
            h.assertFalse(DirectionalShield.active(player), "Releasing Use must stow the shield")
            // The hand is cleared so the stack does not stay equipped while the other hand is
            // tested.
            player.setItemInHand(hand, ItemStack.EMPTY)
        }
        h.succeed()
    }

    /** The beacon is only a carrier: the normal landing crate resolves the shield item. */
    @GameTest(template = "shield_test")
    @JvmStatic
    fun directionalShieldStratagemSendsAnItemPod(h: GameTestHelper) {
        val card = ItemStack(ModItems.DIRECTIONAL_SHIELD_STRATAGEM.get())
        // The stratagem card must resolve to a definition, and the terminal must offer that
        // definition's id.
        val def = Stratagems.fromItem(card) ?: throw IllegalStateException("Directional shield card has no stratagem")
        h.assertTrue(TacticalTerminalOffers.byId[def.id] != null, "The shield must be available in the terminal")
        val marker = ModEntities.STRATAGEM_MARKER.get().create(h.level) as StratagemMarker
        marker.moveTo(Vec3.atCenterOf(h.absolutePos(BlockPos(1, 2, 1))))
        marker.configure(def.dropId, 20, null)
        h.level.addFreshEntity(marker)
        // succeedWhen reruns this block each tick until it passes. Until the pod exists, delivered
        // is null and the assertion fails, so the discards run only after a shield arrives.
        h.succeedWhen {
            val pod = marker.podUUID?.let { h.level.getEntity(it) } as? ItemDeliveryHellpodEntity
            val delivered = pod?.item(ItemDeliveryHellpodEntity.Side.FRONT)?.item
            h.assertTrue(delivered == ModItems.DIRECTIONAL_SHIELD.get(), "The beacon must send a shield on the standard item delivery rack")
            pod?.discard()
            marker.discard()
        }
    }
}
