/*
 * Registers the two menu types, each built through a Forge factory that reads which ItemSource
 * holds the item from the open-menu buffer.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.menu.SampleContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.common.extensions.IForgeMenuType
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/** The mod's menus; the client builds each from the item source the server wrote when opening it. */
object ModMenus {
    val REGISTRY: DeferredRegister<MenuType<*>> = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "sbw_helldiver")

    val BEACON_LOADOUT: RegistryObject<MenuType<BeaconLoadoutMenu>> = REGISTRY.register("beacon_loadout") {
        // readEnum reads the constant's ordinal, so the server must write an ItemSource with
        // writeEnum, and reordering ItemSource's constants breaks menus opened across that change.
        IForgeMenuType.create { id, inventory, buf -> BeaconLoadoutMenu(id, inventory, buf.readEnum(ItemSource::class.java)) }
    }
    val SAMPLE_CONTAINER: RegistryObject<MenuType<SampleContainerMenu>> = REGISTRY.register("sample_container") {
        IForgeMenuType.create { id, inventory, buf -> SampleContainerMenu(id, inventory, buf.readEnum(ItemSource::class.java)) }
    }
}
