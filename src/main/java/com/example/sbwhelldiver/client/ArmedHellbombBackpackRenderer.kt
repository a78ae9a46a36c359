/*
 * Draws the armed backpack entity by handing the shared backpack visual its fuseEnd, the world's
 * current game time and the partial tick, and reports BeaconModel.WHITE as the texture.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

/** Armed backpack: drawn with the same backpack visual, driven by the fuse end time. */
class ArmedHellbombBackpackRenderer(context: EntityRendererProvider.Context) :
    EntityRenderer<ArmedHellbombBackpackEntity>(context) {

    override fun m_5478_(entity: ArmedHellbombBackpackEntity): ResourceLocation =
        BeaconModel.WHITE

    override fun m_7392_(
        entity: ArmedHellbombBackpackEntity,
        entityYaw: Float,
        partialTick: Float,
        pose: PoseStack,
        buffer: MultiBufferSource,
        packedLight: Int,
    ) {
        // The m_85836_ and m_85849_ calls bracket the yaw transform and the 0.1 offset, so the
        // transform is limited to the visual drawn between them.
        pose.m_85836_()
        pose.m_252781_(Axis.f_252436_.m_252977_(-entityYaw))
        pose.m_85837_(0.0, 0.1, 0.0)
        // Game time and partialTick go in alongside fuseEnd, so the visual can place the fuse
        // between ticks.
        HellbombBackpackVisual.draw(pose, buffer, packedLight, entity.fuseEnd,
            entity.m_9236_().m_46467_(), partialTick)
        pose.m_85849_()
        // The base renderer runs after the custom drawing.
        super.m_7392_(entity, entityYaw, partialTick, pose, buffer, packedLight)
    }
}
