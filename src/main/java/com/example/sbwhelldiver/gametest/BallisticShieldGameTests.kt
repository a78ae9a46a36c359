/*
 * Game tests for the ballistic shield. They cover frontal melee blocking, interception of
 * projectiles while aiming a pistol, rear protection while the shield is stowed, and which shield
 * wins when both kinds are held. Each test builds its own player through equipShield, which puts a
 * fresh shield in the off hand. Damage then arrives either as vanilla hurt calls from strike, or
 * as spawned bullets that shoot and shootBack hand to ShieldInterception.intercept. The tests
 * assert on health, slot contents and BallisticShield.remaining, and no state is shared between
 * tests.
 */
package com.example.sbwhelldiver.gametest

import com.atsuishio.superbwarfare.data.gun.GunData
import com.example.sbwhelldiver.entity.ShieldInterception
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.DirectionalShield
import com.mojang.authlib.GameProfile
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.util.FakePlayer
import net.minecraftforge.gametest.GameTestHolder
import net.minecraftforge.gametest.PrefixGameTestTemplate

/**
 * With the prefix disabled, "shield_test" is looked up as given rather than prefixed with the
 * class name.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("sbw_helldiver_shield")
object BallisticShieldGameTests {
    @GameTest(template = "shield_test")
    @JvmStatic
    fun frontalBlockingConsumesDamageWithoutDurability(helper: GameTestHelper) {
        val player = equipShield(helper, helper.makeMockPlayer())
        val stack = player.offhandItem
        val attacker = helper.makeMockPlayer()
        // The view vector defines "front"; strike places the attacker two blocks along it or
        // against it.
        val front = player.getViewVector(1.0f)
        helper.assertTrue(!stack.isDamageableItem, "The shield must not have vanilla durability")
        helper.assertTrue(
            stack.use(helper.level, player, InteractionHand.OFF_HAND).result.consumesAction(),
            "The shield should raise on Use with an empty main hand",
        )
        val health = player.health
        // A 32.5 hit from the front should leave health unchanged and cut the charge from 160 to
        // 127.5.
        strike(attacker, player, front, helper, 32.5f, true)
        val blocked = player.health == health &&
            BallisticShield.remaining(stack.copy()) == 127.5f
        helper.assertTrue(blocked, "A frontal hit must subtract its exact damage (health=${player.health}, charge=${BallisticShield.remaining(stack)})")

        // The same attacker placed behind bypasses the plate, so health drops and the charge stays
        // at 127.5.
        strike(attacker, player, front, helper, 1.0f, false)
        helper.assertTrue(
            player.health < health && BallisticShield.remaining(stack) == 127.5f,
            "An attack from behind must bypass the shield",
        )

        val healthBeforeBreak = player.health
        // 127.5 equals the remaining charge, so this hit drives it to zero: the stack must leave
        // the off hand and use must stop, with no health lost.
        strike(attacker, player, front, helper, 127.5f, true)
        helper.assertTrue(
            player.offhandItem.isEmpty && !player.isUsingItem && player.health == healthBeforeBreak,
            "Cumulative 160 damage must break the item and absorb the breaking hit",
        )
        helper.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun pistolAimInterceptsOnlyIncomingFirearmRounds(helper: GameTestHelper) {
        val player = equipShield(helper, FakePlayer(helper.level, GameProfile(UUID.randomUUID(), "BallisticShieldQA")))
        val shield = player.offhandItem

        // Pistol hip fire and an aimed rifle each leave shoot returning false.
        gun(player, "mp_443", aiming = false)
        helper.assertTrue(!shoot(player, helper), "Hip fire leaves the shield folded")
        gun(player, "ak_12", aiming = true)
        helper.assertTrue(!shoot(player, helper), "Rifle aim leaves the shield folded")

        // With the pistol aimed, a round coming from the back side (incoming = false) or passing
        // one block to the right of the plate centre must not be caught.
        gun(player, "mp_443", aiming = true)
        helper.assertTrue(
            !shoot(player, helper, incoming = false) && !shoot(player, helper, 1.0),
            "Only incoming rounds on the plate are blocked",
        )
        // Only the final valid round is charged: 160 - 31.25 = 128.75.
        helper.assertTrue(
            shoot(player, helper) && BallisticShield.remaining(shield) == 128.75f,
            "Aiming a supported pistol must intercept fast incoming rounds and charge their exact damage",
        )
        helper.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun backMountProtectsOnlyTheRearAndConsumesTheMountedShield(helper: GameTestHelper) {
        val player = equipShield(helper, FakePlayer(helper.level, GameProfile(UUID.randomUUID(), "BallisticBackQA")))
        val shield = player.offhandItem
        // tryBuild returns null for an invalid id, and !! turns that into a test failure.
        val weaponId = ResourceLocation.tryBuild("superbwarfare", "ak_12")!!
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(BuiltInRegistries.ITEM.get(weaponId)))

        // Holding the two-handed ak_12 makes onBack report the same off-hand stack instance, not a
        // copy.
        helper.assertTrue(BallisticShield.onBack(player) === shield, "Two-handed weapons stow the off-hand shield")
        // The rear face is captured once and reused after the shield moves to the chest slot.
        val backFace = BallisticShield.rearFace(player)
        // A round from the inner side, or 0.8 to the right of centre, must pass the rear plate.
        helper.assertTrue(
            !shootBack(backFace, helper, player, 55.0f, incoming = false) &&
                !shootBack(backFace, helper, player, 55.0f, incoming = true, x = 0.8),
            "Back protection has a one-sided bounded plate",
        )
        // A 55 hit on the back spends the off-hand stack's charge: 160 - 55 = 105.
        helper.assertTrue(
            shootBack(backFace, helper, player, 55.0f, incoming = true) &&
                BallisticShield.remaining(shield) == 105.0f,
            "Back hits spend the off-hand shield's capacity",
        )

        // Moving the same stack to the chest slot checks that the breaking hit of exactly 105
        // clears whichever slot holds it.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
        player.setItemSlot(EquipmentSlot.CHEST, shield)
        helper.assertTrue(
            shootBack(backFace, helper, player, 105.0f, incoming = true) &&
                player.getItemBySlot(EquipmentSlot.CHEST).isEmpty,
            "The breaking hit is absorbed and removes the shield from its equipped slot",
        )
        helper.succeed()
    }

    @GameTest(template = "shield_test")
    @JvmStatic
    fun mainHandWinsWhenBothKindsOfShieldAreHeld(helper: GameTestHelper) {
        val player = equipShield(helper, FakePlayer(helper.level, GameProfile(UUID.randomUUID(), "ShieldHandQA")))
        val ballistic = player.offhandItem
        // A fresh directional shield, shared between both hands across the two checks.
        val directional = ItemStack(ModItems.DIRECTIONAL_SHIELD.get())

        player.setItemInHand(InteractionHand.MAIN_HAND, directional)
        helper.assertTrue(
            BallisticShield.equipped(player) == null && DirectionalShield.equipped(player) === directional,
            "A main-hand directional shield suppresses an off-hand ballistic shield",
        )

        // The hands are swapped to check the reverse case, where the main hand holds the ballistic
        // stack.
        player.setItemInHand(InteractionHand.OFF_HAND, directional)
        player.setItemInHand(InteractionHand.MAIN_HAND, ballistic)
        helper.assertTrue(
            DirectionalShield.equipped(player) == null && BallisticShield.equipped(player) === ballistic,
            "A main-hand ballistic shield suppresses an off-hand directional shield",
        )
        helper.succeed()
    }

    private fun <P : Player> equipShield(helper: GameTestHelper, player: P): P {
        // Converts the structure-relative anchor to world coordinates, high above the template
        // floor.
        val origin = helper.absolutePos(BlockPos(16, 240, 16))
        // Make sure the chunk around the test anchor is loaded
        helper.level.getChunkAt(origin)
        // The player stands at the bottom centre of the anchor block, so face geometry is computed
        // from a known spot.
        player.setPos(Vec3.atBottomCenterOf(origin))
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(ModItems.BALLISTIC_SHIELD.get()))
        return player
    }

    private fun strike(
        attacker: Player,
        player: Player,
        front: Vec3,
        helper: GameTestHelper,
        damage: Float,
        fromFront: Boolean,
    ) {
        attacker.setPos(player.position().add(front.scale(if (fromFront) 2.0 else -2.0)))
        // Clearing invulnerableTime lets consecutive hurt calls in one tick land instead of being
        // ignored by vanilla damage cooldown.
        player.invulnerableTime = 0
        player.hurt(helper.level.damageSources().playerAttack(attacker), damage)
    }

    private fun gun(player: FakePlayer, id: String, aiming: Boolean) {
        val item: Item = BuiltInRegistries.ITEM.get(ResourceLocation.tryBuild("superbwarfare", id)!!)
        val stack = ItemStack(item)
        // The zoom flag is written into the stack's gun data before it goes into the main hand.
        GunData.from(stack).zooming.set(aiming)
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
    }

    // Spawns a round three blocks off the shield face, flying back toward it
    private fun shoot(player: FakePlayer, helper: GameTestHelper, x: Double = 0.0, incoming: Boolean = true): Boolean {
        // The round starts three blocks out along the (possibly flipped) normal and moves back
        // along it at six blocks per tick, so with incoming = false it approaches from behind the
        // plate.
        val face = BallisticShield.face(player)
        val normal = face.normal.scale(if (incoming) 1.0 else -1.0)
        val bullet = ModEntities.SENTRY_BULLET.get().create(helper.level)!!
        bullet.setPos(face.origin.add(face.right.scale(x)).add(normal.scale(3.0)))
        bullet.deltaMovement = normal.scale(-6.0)
        bullet.setDamage(31.25f)
        // Counts as blocked only when intercept reports a hit and the bullet entity was also
        // removed.
        return ShieldInterception.intercept(bullet, emptyList(), listOf(player)) && bullet.isRemoved
    }

    private fun shootBack(
        face: BallisticShield.Face,
        helper: GameTestHelper,
        player: FakePlayer,
        damage: Float,
        incoming: Boolean,
        x: Double = 0.0,
    ): Boolean {
        // Same geometry as shoot, but with a caller-supplied face and damage so the rear plate can
        // be tested.
        val normal = face.normal.scale(if (incoming) 1.0 else -1.0)
        val bullet = ModEntities.SENTRY_BULLET.get().create(helper.level)!!
        bullet.setPos(face.origin.add(face.right.scale(x)).add(normal.scale(3.0)))
        bullet.deltaMovement = normal.scale(-6.0)
        bullet.setDamage(damage)
        return ShieldInterception.intercept(bullet, emptyList(), listOf(player)) && bullet.isRemoved
    }
}
