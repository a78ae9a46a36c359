package com.example.sbwhelldiver.compat

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.IGun
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/** TaCZ guns seen by the shields; only called while TaCZ is loaded. */
object TaczShieldAim {
    /** Gun types a shield can be aimed over. */
    private val SUPPORTED = setOf("pistol", "smg")

    fun isGun(stack: ItemStack): Boolean = stack.item is IGun

    fun isSupportedGun(stack: ItemStack): Boolean {
        val gun = stack.item as? IGun ?: return false
        return TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).map { it.type in SUPPORTED }.orElse(false)
    }

    fun aiming(player: Player): Boolean = IGunOperator.fromLivingEntity(player).synIsAiming

    fun reloading(player: Player): Boolean = IGunOperator.fromLivingEntity(player).synReloadState.stateType.isReloading
}
