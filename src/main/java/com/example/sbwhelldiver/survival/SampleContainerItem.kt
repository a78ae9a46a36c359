/*
 * Adds an item that holds samples through SampleStorage and lets a server player open a
 * SampleContainerMenu, switch automatic collection on or off, or bind the container to a sample
 * machine. A plain use opens the menu for the stack that an ItemSource locates. Sneaking toggles
 * automatic collection. Sneaking on a machine block the player owns binds or unbinds the
 * container's identity on that machine's master. While the item sits in a player's inventory,
 * automatic collection runs every ten game ticks, except when this stack is the one shown in the
 * player's open sample menu.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.item.ItemSource
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.UtilitySlot
import com.example.sbwhelldiver.menu.SampleContainerMenu
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions
import net.minecraftforge.network.NetworkHooks
import java.util.function.Consumer

/** Sample container item: opens its menu, toggles automatic collection and binds to sample machines. */
class SampleContainerItem(properties: Properties) : Item(properties) {
    /**
     * Supplies a ClientExtensions that overrides nothing, so the item keeps the default client
     * behaviour.
     */
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(ClientExtensions())
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // Only the server acts. The client still returns sidedSuccess, which gives SUCCESS there
        // and CONSUME on the server.
        if (player is ServerPlayer) {
            if (player.isShiftKeyDown) {
                SampleStorage.identity(stack)
                toggle(player, stack)
            } else {
                open(player, ItemSource.of(hand))
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        // A use without a player, such as one from a machine, is passed on untouched.
        val player = context.player ?: return InteractionResult.PASS
        if (!player.isShiftKeyDown) {
            // Without sneaking, clicking a block acts like using the item in the air, so the menu
            // opens.
            return use(context.level, player, context.hand).result
        }
        if (player is ServerPlayer) {
            // Any block that is not a sample machine gives null here and falls through to the
            // auto-collection toggle below.
            val machine = (context.level.getBlockEntity(context.clickedPos) as? SampleMachineBlockEntity)?.master()
            if (machine != null) {
                if (machine.owner != player.uuid) {
                    player.displayClientMessage(Component.translatable("message.sbw_helldiver.sample_owner"), true)
                    return InteractionResult.FAIL
                }
                val id = SampleStorage.identity(context.itemInHand)
                // Binding works as a toggle. If the machine is bound to A, clicking with A clears
                // it, while clicking with B rebinds it to B.
                machine.boundContainer = if (machine.boundContainer == id) null else id
                // Marks the block entity dirty so the changed binding is saved.
                machine.setChanged()
                player.displayClientMessage(
                    Component.translatable(
                        if (machine.boundContainer == null) {
                            "message.sbw_helldiver.sample_unbound"
                        } else {
                            "message.sbw_helldiver.sample_bound"
                        }
                    ),
                    true
                )
            } else {
                toggle(player, context.itemInHand)
            }
        }
        return InteractionResult.sidedSuccess(context.level.isClientSide)
    }

    fun open(player: ServerPlayer, source: ItemSource) {
        val stack = source.stack(player, UtilitySlot.SAMPLES)
        // Returns early if the resolved slot no longer holds this item. The source is also written
        // into the open packet so the client menu can find the same stack.
        if (stack.item != this) return
        SampleStorage.identity(stack)
        NetworkHooks.openScreen(
            player,
            SimpleMenuProvider({ id, inventory, _ -> SampleContainerMenu(id, inventory, source) }, stack.hoverName),
            { it.writeEnum(source) }
        )
    }

    private fun toggle(player: Player, stack: ItemStack) {
        val enabled = SampleStorage.toggle(stack)
        player.displayClientMessage(
            Component.translatable(if (enabled) "message.sbw_helldiver.sample_auto_on" else "message.sbw_helldiver.sample_auto_off"),
            true
        )
        // Turning collection on collects at once rather than waiting for the next ten-tick pass.
        if (enabled) SampleStorage.collect(player, stack)
    }

    override fun inventoryTick(stack: ItemStack, level: Level, entity: Entity, slot: Int, selected: Boolean) {
        // Runs only on ticks where gameTime is a multiple of ten, such as 0, 10 and 20.
        if (entity is ServerPlayer && level.gameTime % 10L == 0L) collectAutomatically(entity, stack)
    }

    internal fun collectAutomatically(player: ServerPlayer, stack: ItemStack) {
        if (!SampleStorage.automatic(stack)) return
        val menu = player.containerMenu as? SampleContainerMenu
        // This compares identity. With no sample menu open, null !== stack is true and collection
        // runs. It is skipped only while the open menu's container is this exact stack instance.
        if (menu?.container !== stack) SampleStorage.collect(player, stack)
    }

    override fun appendHoverText(stack: ItemStack, level: Level?, lines: MutableList<Component>, flag: TooltipFlag) {
        // Adds one line for each sample type index from 0 to 2, showing that type's name and its
        // count in this stack.
        repeat(3) { index -> lines += Component.translatable("tooltip.sbw_helldiver.sample_count", SampleStorage.type(index).description, SampleStorage.count(stack, index).toString()) }
        lines += Component.translatable("tooltip.sbw_helldiver.sample_controls")
        if (StratagemBackpacks.usesCurios) {
            lines += Component.translatable("tooltip.sbw_helldiver.sample_curio", Component.keybind("key.sbw_helldiver.sample_container"))
        }
    }

    private class ClientExtensions : IClientItemExtensions
}
