/*
 * The mod's entry point, which the host constructs. It puts the mod's registries on the mod bus,
 * registers the common config, the network channel and the event handlers that are not
 * annotated subscribers, and the Curios ones when Curios is loaded.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.init.ModEffects
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.BackpackCurios
import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.UtilityCurios
import com.example.sbwhelldiver.network.BeaconNetwork
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext

@Mod(SbwHelldiver.MOD_ID)
class SbwHelldiver {
    init {
        val modBus = FMLJavaModLoadingContext.get().modEventBus
        ModSounds.REGISTRY.register(modBus)
        ModEffects.REGISTRY.register(modBus)
        ModItems.REGISTRY.register(modBus)
        ModEntities.REGISTRY.register(modBus)
        ModMenus.REGISTRY.register(modBus)
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HelldiversConfig.SPEC)
        modBus.addListener { event: FMLCommonSetupEvent -> event.enqueueWork(::setup) }
    }

    private fun setup() {
        BeaconNetwork.register()
        BeaconQuickSlot.register()
        if (StratagemBackpacks.usesCurios) {
            BackpackCurios.register()
            UtilityCurios.register()
        }
    }

    companion object {
        const val MOD_ID = "sbw_helldiver"
    }
}
