/*
 * Registers every item of the sbw_helldiver namespace in one deferred register, whose suppliers
 * build each item only when Forge fires the register. Almost every item is limited to stacks of
 * one through single(); the three sample items keep default stacking. The stratagem cards are
 * derived from Stratagems.cards, so adding a loadout stratagem there adds a card item named
 * "<id>_stratagem". Fields initialise top to bottom, so CARDS exists before the directional shield
 * card is looked up from it.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.item.BallisticShieldItem
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.DirectionalShieldItem
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.SampleContainerItem
import net.minecraft.world.item.Item
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

object ModItems {
    val REGISTRY: DeferredRegister<Item> = DeferredRegister.create(ForgeRegistries.ITEMS, "sbw_helldiver")

    /**
     * A fresh Properties on each call, so no two items share one builder.
     */
    private fun single() = Item.Properties().stacksTo(1)

    val STRATAGEM_BEACON: RegistryObject<BeaconItem> = REGISTRY.register("stratagem_beacon") { BeaconItem(single()) }
    val SAMPLE_CONTAINER: RegistryObject<SampleContainerItem> = REGISTRY.register("sample_container") { SampleContainerItem(single()) }
    /**
     * Registers three plain items, one per id in the order common, rare, super; a caller can use
     * list index 0, 1 or 2.
     */
    val SAMPLES: List<RegistryObject<Item>> = listOf("common_sample", "rare_sample", "super_sample")
        .map { id -> REGISTRY.register(id) { Item(Item.Properties()) } }

    val DIRECTIONAL_SHIELD: RegistryObject<DirectionalShieldItem> = REGISTRY.register("directional_shield") { DirectionalShieldItem(single()) }
    val BALLISTIC_SHIELD: RegistryObject<BallisticShieldItem> = REGISTRY.register("ballistic_shield") { BallisticShieldItem(single()) }
    val SHIELD_PACK: RegistryObject<Item> = REGISTRY.register("shield_pack") { StratagemBackpacks.createShieldPack(single()) }
    val HELLBOMB_BACKPACK: RegistryObject<Item> = REGISTRY.register("hellbomb_backpack") { StratagemBackpacks.createHellbomb(single()) }
    val JUMP_PACK: RegistryObject<Item> = REGISTRY.register("jump_pack") { StratagemBackpacks.createJumpPack(single()) }
    val HOVER_PACK: RegistryObject<Item> = REGISTRY.register("hover_pack") { StratagemBackpacks.createHoverPack(single()) }
    val WARP_PACK: RegistryObject<Item> = REGISTRY.register("warp_pack") { StratagemBackpacks.createWarpPack(single()) }
    val SUPPLY_BACKPACK: RegistryObject<Item> = REGISTRY.register("supply_backpack") { StratagemBackpacks.createSupply(single()) }
    val GUARD_DOG: RegistryObject<Item> = REGISTRY.register("guard_dog") { StratagemBackpacks.createGuardDog(single()) }

    /** One card per loadout stratagem, named after it. */
    val CARDS: Map<String, RegistryObject<Item>> = Stratagems.cards.associate { it.id to REGISTRY.register("${it.id}_stratagem") { Item(single()) } }
    /**
     * getValue throws NoSuchElementException when Stratagems.cards has no "directional_shield"
     * entry, which would fail loading this object.
     */
    val DIRECTIONAL_SHIELD_STRATAGEM: RegistryObject<Item> = CARDS.getValue("directional_shield")
}
