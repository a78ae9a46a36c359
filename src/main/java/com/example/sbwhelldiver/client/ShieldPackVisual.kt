/*
 * Supplies the renderer that draws the shield pack item from the "shield_pack" mesh through
 * MachineMesh, whatever the display context or overlay.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

/** Draws the shield pack item with its model. */
object ShieldPackVisual {
    /**
     * Built on first access, because it reads the client instance's block entity dispatcher and
     * entity models, which must exist by then.
     */
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(stack: ItemStack, context: ItemDisplayContext, pose: PoseStack, buffers: MultiBufferSource, light: Int, overlay: Int) {
                MachineMesh.drawModelItem("shield_pack", pose, buffers, light)
            }
        }
    }
}
