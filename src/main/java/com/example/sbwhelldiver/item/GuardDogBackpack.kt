/*
 * The guard dog backpack. The backpack key sends the dog out or calls it back; while it is out,
 * each tick of service lets it fire at the nearest hostile within range, every FIRE_INTERVAL
 * ticks. The rifle dog spends rounds from its spare magazines, while the laser, stun, flame and
 * gas dogs run on energy and never run dry; stun, flame and gas add their effect to each hit.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.entity.CombatHostility
import com.example.sbwhelldiver.init.ModEffects
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

open class GuardDogBackpack(
    properties: Item.Properties,
    val laser: Boolean,
    val stun: Boolean,
    val flame: Boolean,
    val gas: Boolean,
) : BackpackStratagemItem(properties) {

    /** Serves a deployed dog for one tick: finds a target and fires when due. */
    fun service(stack: ItemStack, level: ServerLevel, player: ServerPlayer) {
        if (!deployed(stack) || level.gameTime % FIRE_INTERVAL != 0L) return
        if (!isEnergy(stack) && spareMags(stack) <= 0 && rounds(stack) <= 0) return
        val target = level.getEntitiesOfClass(LivingEntity::class.java, player.boundingBox.inflate(RANGE)) {
            it.isAlive && CombatHostility.isHostileTo(it, player) && it.distanceToSqr(player) <= RANGE * RANGE
        }.minByOrNull { it.distanceToSqr(player) } ?: return
        if (!isEnergy(stack)) spendRound(stack)
        target.hurt(level.damageSources().playerAttack(player), if (laser) 4f else 3f)
        when {
            stun -> target.addEffect(MobEffectInstance(ModEffects.STUN.get(), 20))
            flame -> target.addEffect(MobEffectInstance(ModEffects.BURNING.get(), 60))
            gas -> target.addEffect(MobEffectInstance(ModEffects.STUN.get(), 10))
        }
    }

    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip += Component.translatable("tooltip.sbw_helldiver.guard_dog")
    }

    companion object {
        const val RANGE = 16.0
        const val FIRE_INTERVAL = 10L
        const val MAGAZINE = 30
        private const val DEPLOYED = "GuardDogDeployed"
        private const val MAGS = "GuardDogMags"
        private const val ROUNDS = "GuardDogRounds"

        fun isEnergy(stack: ItemStack): Boolean = (stack.item as? GuardDogBackpack)?.run { laser || stun || flame || gas } == true

        /** Spare magazines a full pack holds: none for an energy dog. */
        fun reserveCapacity(stack: ItemStack): Int = if (isEnergy(stack)) 0 else 4

        fun spareMags(stack: ItemStack): Int =
            if (stack.tag?.contains(MAGS) == true) stack.tag!!.getInt(MAGS) else reserveCapacity(stack)

        private fun rounds(stack: ItemStack): Int =
            if (stack.tag?.contains(ROUNDS) == true) stack.tag!!.getInt(ROUNDS) else MAGAZINE

        private fun spendRound(stack: ItemStack) {
            val left = rounds(stack)
            if (left > 1) stack.orCreateTag.putInt(ROUNDS, left - 1)
            else {
                stack.orCreateTag.putInt(MAGS, spareMags(stack) - 1)
                stack.orCreateTag.putInt(ROUNDS, if (spareMags(stack) >= 0) MAGAZINE else 0)
            }
        }

        fun deployed(stack: ItemStack): Boolean = stack.tag?.getBoolean(DEPLOYED) == true

        /** Sends the dog out, or calls it back. */
        fun toggle(player: ServerPlayer) {
            val stack = StratagemBackpacks.equipped(player)?.takeIf { it.item is GuardDogBackpack } ?: return
            val out = !deployed(stack)
            stack.orCreateTag.putBoolean(DEPLOYED, out)
            player.displayClientMessage(
                Component.translatable(if (out) "message.sbw_helldiver.guard_dog_out" else "message.sbw_helldiver.guard_dog_in"), true,
            )
        }
    }
}
