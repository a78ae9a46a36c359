/*
 * The client's part of the mod's start, on the mod bus: its keys, a renderer for every entity type
 * (the armed hellbomb backpack's own, and one that draws nothing for the others, which have no
 * models), the menus' screens and the worn hover pack's Curios renderer.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.model.EntityModel
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.client.CuriosRendererRegistry
import top.theillusivec4.curios.api.client.ICurioRenderer

/**
 * Puts this object's subscribers on the mod bus, and only on the client dist, so none of this
 * setup runs on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "sbw_helldiver", bus = Mod.EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
object ClientSetup {
    /**
     * Registers every key in ClientInput.keys; a key added to ClientInput but not to that list is
     * not registered here.
     */
    @SubscribeEvent
    fun keys(event: RegisterKeyMappingsEvent) = ClientInput.keys.forEach(event::register)

    @SubscribeEvent
    fun renderers(event: EntityRenderersEvent.RegisterRenderers) {
        // Walks every entry of the entity registry, so a newly added entity type gets NoopRenderer
        // without any change here.
        for (type in ModEntities.REGISTRY.entries) {
            // Compares registry objects by identity; the armed hellbomb backpack is the only type
            // given a drawing renderer, and every other type draws nothing.
            if (type === ModEntities.ARMED_HELLBOMB_BACKPACK) event.registerEntityRenderer(ModEntities.ARMED_HELLBOMB_BACKPACK.get(), ::ArmedHellbombBackpackRenderer)
            else event.registerEntityRenderer(type.get(), ::NoopRenderer)
        }
    }

    /**
     * enqueueWork runs these registrations on the main thread instead of during the parallel setup
     * dispatch.
     */
    @SubscribeEvent
    fun setup(event: FMLClientSetupEvent) = event.enqueueWork {
        // Binds each menu type to the constructor of the screen that opens for it.
        MenuScreens.register(ModMenus.BEACON_LOADOUT.get(), ::BeaconLoadoutScreen)
        MenuScreens.register(ModMenus.SAMPLE_CONTAINER.get(), ::SampleContainerScreen)
        // Uses the same usesCurios check that SbwHelldiver.setup uses for the Curios handlers; the
        // factory always returns the one shared renderer object.
        if (StratagemBackpacks.usesCurios) CuriosRendererRegistry.register(ModItems.HOVER_PACK.get()) { HoverPackCurioRenderer }
    }

    /** Draws a worn hover pack in its wearer's flight phase. */
    object HoverPackCurioRenderer : ICurioRenderer {
        /**
         * Ignores the entity model and limb values; a wearer that is not an AbstractClientPlayer
         * is passed on to HoverPackVisual.draw as null.
         */
        override fun <T : LivingEntity, M : EntityModel<T>> render(
            stack: ItemStack, slotContext: SlotContext, matrixStack: PoseStack, renderLayerParent: RenderLayerParent<T, M>,
            renderTypeBuffer: MultiBufferSource, light: Int, limbSwing: Float, limbSwingAmount: Float, partialTicks: Float,
            ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
        ) = HoverPackVisual.draw(matrixStack, renderTypeBuffer, light, slotContext.entity() as? AbstractClientPlayer, partialTicks, ageInTicks)
    }
}
