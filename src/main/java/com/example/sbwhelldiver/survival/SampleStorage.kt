/*
 * The samples a sample container holds, kept in its tag as one count per sample type, with the
 * container's identity and its automatic-collection switch. Collecting moves every sample item in
 * the player's inventory into the container.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModItems
import java.util.UUID
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

object SampleStorage {
    private const val ID = "SampleContainerId"
    private const val AUTO = "SampleAutoCollect"
    private const val COUNTS = "Samples"

    fun type(index: Int): Item = ModItems.SAMPLES[index].get()

    fun identity(stack: ItemStack): UUID =
        stack.tag?.takeIf { it.hasUUID(ID) }?.getUUID(ID) ?: UUID.randomUUID().also { stack.orCreateTag.putUUID(ID, it) }

    fun automatic(stack: ItemStack): Boolean = stack.tag?.getBoolean(AUTO) == true

    /** Flips automatic collection and returns the new setting. */
    fun toggle(stack: ItemStack): Boolean = (!automatic(stack)).also { stack.orCreateTag.putBoolean(AUTO, it) }

    fun count(stack: ItemStack, index: Int): Int = stack.tag?.getCompound(COUNTS)?.getInt(index.toString()) ?: 0

    fun set(stack: ItemStack, index: Int, count: Int) {
        val tag = stack.orCreateTag
        tag.put(COUNTS, tag.getCompound(COUNTS).apply { putInt(index.toString(), count.coerceAtLeast(0)) })
    }

    fun collect(player: Player, stack: ItemStack) {
        val items = player.inventory.items
        for (slot in items.indices) {
            val held = items[slot]
            val index = ModItems.SAMPLES.indexOfFirst { held.`is`(it.get()) }
            if (index < 0) continue
            set(stack, index, count(stack, index) + held.count)
            items[slot] = ItemStack.EMPTY
        }
        player.inventory.setChanged()
    }
}
