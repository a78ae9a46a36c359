package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.item.DirectionalShield
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

/** Draws the directional shield and the gun arm that holds it up while aiming. */
object DirectionalShieldVisual {
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(stack: ItemStack, context: ItemDisplayContext, pose: PoseStack, buffers: MultiBufferSource, light: Int, overlay: Int) {
                MachineMesh.drawModelItem("directional_shield", pose, buffers, light)
            }
        }
    }

    /** How long the arm follows the gun's handling after a TaCZ reload starts, before it returns. */
    const val RELOAD_HANDLING_MILLIS = 1000L

    /**
     * The reload stage of the local player's gun, which the arm blend follows: handling from the
     * start of a TaCZ reload, then the return while the reload finishes.
     */
    fun reloadArmPhase(player: LocalPlayer, partial: Float): DirectionalShieldArmBlend.ReloadPhase {
        if (!DirectionalShield.gunReloading(player)) return DirectionalShieldArmBlend.ReloadPhase.IDLE
        val started = TaczDirectionalShield.reloadStartedAt
        return if (player.mainHandItem.item !is GunItem && started >= 0 && System.currentTimeMillis() - started >= RELOAD_HANDLING_MILLIS)
            DirectionalShieldArmBlend.ReloadPhase.RETURN
        else DirectionalShieldArmBlend.ReloadPhase.HANDLING
    }

    /** Draws the left arm holding the shield in front of a gun. */
    @JvmStatic
    fun gunLeftArm(player: AbstractClientPlayer, arm: ModelPart, pose: PoseStack, buffers: MultiBufferSource, light: Int) {
        if (player !is LocalPlayer || !DirectionalShield.canAim(player)) return
        pose.pushPose()
        DirectionalShieldArmBlend.apply(player, pose, arm)
        pose.popPose()
    }
}
