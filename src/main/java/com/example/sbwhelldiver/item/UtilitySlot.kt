package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.survival.SampleContainerItem
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/** The mod's own curio slots, by their Curios slot id, each taking one kind of item. */
enum class UtilitySlot(val id: String) {
    BEACON("stratagem_beacon"),
    SAMPLES("sample_container");

    fun accepts(stack: ItemStack): Boolean = when (this) {
        BEACON -> stack.item is BeaconItem
        SAMPLES -> stack.item is SampleContainerItem
    }

    fun equipped(player: Player): ItemStack? = UtilityCurios.equipped(player, this)
}
