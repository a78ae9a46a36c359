/*
 * Stores a stratagem beacon's state in its item NBT under three keys: a UUID identity, a list of
 * up to four stratagem items with slot numbers, and the id of the activated stratagem. storedItems
 * gives a four-slot view, and loadout and selected build on it. setItems rewrites the list and
 * clears the activation.
 */
package com.example.sbwhelldiver.stratagem

import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.world.item.ItemStack

/**
 * Reads and writes the stratagem beacon's NBT: its identity, its stored loadout and the activated stratagem.
 */
object BeaconData {

    const val LOADOUT = "StratagemLoadout"
    const val SELECTED = "ActivatedStratagem"
    const val ID = "BeaconIdentity"

    /** The beacon's identity, if one has been assigned. */
    fun identity(stack: ItemStack): UUID? = stack.tag?.takeIf { it.hasUUID(ID) }?.getUUID(ID)

    /**
     * Creates a random UUID on the first call and returns the same one afterwards.
     */
    fun ensureIdentity(stack: ItemStack): UUID =
        identity(stack) ?: UUID.randomUUID().also { stack.orCreateTag.putUUID(ID, it) }

    /** The beacon's four slots; a slot is empty unless it holds a valid stratagem item. */
    fun storedItems(stack: ItemStack): List<ItemStack> {
        // Entries whose slot is outside 0 to 3, that are empty, or that are not a stratagem item
        // are skipped. A later entry for the same slot overwrites an earlier one, and counts are
        // reduced to 1.
        val slots = MutableList(4) { ItemStack.EMPTY }
        val list = stack.tag?.getList(LOADOUT, Tag.TAG_COMPOUND) ?: return slots
        for (entry in list) {
            val tag = entry as? CompoundTag ?: continue
            val slot = tag.getInt("Slot")
            val stored = ItemStack.of(tag)
            if (slot in 0 until 4 && !stored.isEmpty && Stratagems.fromItem(stored) != null) {
                slots[slot] = stored.copyWithCount(1)
            }
        }
        return slots
    }

    /**
     * The result is index-aligned with the slots, with null for each empty slot.
     */
    fun loadout(stack: ItemStack): List<StratagemDefinition?> =
        storedItems(stack).map(Stratagems::fromItem)

    /**
     * Store up to four stratagem items, one per stratagem, and clear the activated stratagem.
     */
    fun setItems(stack: ItemStack, items: List<ItemStack>) {
        val list = ListTag()
        val seen = mutableSetOf<String>()
        // Each item keeps its position in the input list as its slot, so skipped items leave gaps.
        // For example, [A, dirt, A, B] stores A in slot 0 and B in slot 3, because the second A is
        // a duplicate.
        items.take(4).forEachIndexed { slot, item ->
            val definition = Stratagems.fromItem(item) ?: return@forEachIndexed
            if (seen.add(definition.id)) {
                list.add(item.copyWithCount(1).save(CompoundTag()).apply { putInt("Slot", slot) })
            }
        }
        stack.orCreateTag.put(LOADOUT, list)
        // A new loadout makes the old activation stale, so it is removed.
        clear(stack)
    }

    /** The activated stratagem: one of the fixed ones or one from the loadout. */
    fun selected(stack: ItemStack): StratagemDefinition? {
        val id = stack.tag?.getString(SELECTED) ?: return null
        // The three fixed stratagems are matched first. Any other id resolves only while it is
        // still in the loadout, otherwise null.
        return when (id) {
            Stratagems.equipmentDeployment.id -> Stratagems.equipmentDeployment
            Stratagems.resupply.id -> Stratagems.resupply
            Stratagems.hellbomb.id -> Stratagems.hellbomb
            else -> loadout(stack).filterNotNull().firstOrNull { it.id == id }
        }
    }

    /**
     * There is no check that def is in the loadout. If it is not, selected returns null for it.
     */
    fun activate(stack: ItemStack, def: StratagemDefinition) {
        stack.orCreateTag.putString(SELECTED, def.id)
    }

    fun clear(stack: ItemStack) {
        stack.tag?.remove(SELECTED)
    }
}
