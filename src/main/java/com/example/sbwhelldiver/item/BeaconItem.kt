/*
 * Defines the beacon item: its energy sits behind a BeaconEnergyProvider capability, while its
 * identity, loadout and selected stratagem are read and written through BeaconData. Sneak-use on a
 * ServerPlayer opens the loadout menu and tags it with where the stack came from, a hand or the
 * curio quick slot. throwActivated turns a selected stratagem into a thrown StratagemBeacon: it
 * checks in order, reserves a cooldown keyed by the projectile's UUID, spawns it, and only then
 * spends energy. In this file every BeaconData.clear is followed by BeaconInput.reset for the same
 * player, so per-player input never outlives the stack's selection.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.entity.StratagemBeacon
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.BeaconEnergy
import com.example.sbwhelldiver.survival.BeaconEnergyProvider
import java.util.UUID
import java.util.function.Consumer
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.stats.Stats
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.network.NetworkHooks

class BeaconItem(properties: Item.Properties) : Item(properties) {
    /**
     * The stack is ignored, so every beacon shares BeaconEnergy.capacity().
     */
    fun getMaxEnergy(stack: ItemStack): Int = BeaconEnergy.capacity()

    override fun initCapabilities(stack: ItemStack, nbt: CompoundTag?): ICapabilityProvider = BeaconEnergyProvider(stack)

    override fun m_142522_(stack: ItemStack): Boolean = true

    /**
     * Maps stored energy onto an integer from 0 to 13, truncating: with a capacity of 4000 and
     * 1000 stored, 1000 * 13.0 / 4000 = 3.25 gives 3. coerceIn keeps stored values above capacity
     * or below zero inside that range.
     */
    override fun m_142158_(stack: ItemStack): Int = (BeaconEnergy.stored(stack) * 13.0 / getMaxEnergy(stack)).toInt().coerceIn(0, 13)

    override fun m_142159_(stack: ItemStack): Int = 0x35C9FF

    override fun m_6883_(
        stack: ItemStack,
        level: Level,
        entity: Entity,
        slot: Int,
        selected: Boolean,
    ) {
        // When level.f_46443_ is true nothing below runs, so identities are assigned and
        // selections cleared only on the other side.
        if (level.f_46443_) return
        // Runs before the Player cast, so stacks carried by non-player entities still get an
        // identity.
        BeaconData.ensureIdentity(stack)
        val player = entity as? Player ?: return
        // An activated stratagem is dropped once the beacon leaves the player's hands.
        if (player.m_21205_() !== stack && player.m_21206_() !== stack) {
            // The hand checks compare by reference, so an equal copy in a hand still counts as not
            // held. Stacks without the "ActivatedStratagem" key, or with no tag, return here
            // without being written.
            stack.m_41783_()?.takeIf { it.m_128441_(BeaconData.SELECTED) } ?: return
            BeaconData.clear(stack)
            BeaconInput.reset(player.m_20148_())
            player.m_150109_().m_6596_()
        }
    }

    override fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        // Both early returns hand back the stack untouched. The menu path runs only when m_20159_
        // is false and m_6144_ is true.
        if (player.m_20159_()) return InteractionResultHolder.m_19098_(stack)
        if (!player.m_6144_()) return InteractionResultHolder.m_19100_(stack)
        // Any other player skips the reset and menu and falls through to the final result.
        if (player is ServerPlayer) {
            BeaconData.ensureIdentity(stack)
            BeaconData.clear(stack)
            BeaconInput.reset(player.m_20148_())
            // If the main-hand stack is the very object BeaconQuickSlot reports as selected, the
            // menu treats it as the curio beacon rather than a hand item.
            val source = if (hand == InteractionHand.MAIN_HAND && BeaconQuickSlot.selected(player) === stack) {
                ItemSource.CURIO
            } else {
                ItemSource.of(hand)
            }
            // The same source value goes both into the server-side menu and into the open buffer,
            // so both sides build the menu for the same slot.
            NetworkHooks.openScreen(
                player,
                SimpleMenuProvider({ id, inventory, _ -> BeaconLoadoutMenu(id, inventory, source) }, Component.m_237115_("screen.sbw_helldiver.loadout")),
            ) { buffer -> buffer.m_130068_(source) }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_)
    }

    /**
     * Every failed check returns false before the stack, energy or cooldowns change. observeHands
     * runs first, whatever the outcome.
     */
    fun throwActivated(player: ServerPlayer, hand: InteractionHand, identity: UUID): Boolean {
        BeaconInput.observeHands(player)
        val stack = player.m_21120_(hand).takeIf { it.m_41720_() === this } ?: return false
        // The identity must match, so a different beacon swapped into the same hand is rejected.
        if (BeaconData.identity(stack) != identity) return false
        if (player.m_5833_() || player.m_20159_() || player.f_36096_ !== player.f_36095_) return false
        // This item-level gate is the one armed with value 4 after a successful throw.
        if (player.m_36335_().m_41519_(this)) return false
        val definition = BeaconData.selected(stack) ?: return false
        // This is the only failure that messages the player. The others fail silently.
        if (BeaconEnergy.stored(stack) < 1000) {
            player.m_5661_(Component.m_237115_("message.sbw_helldiver.beacon_no_energy"), true)
            return false
        }
        // This is only a check. The cooldown is actually claimed by reserve once the projectile's
        // UUID exists.
        if (!StratagemCooldowns.available(player, definition.id)) return false

        val level = player.m_9236_()
        val projectile = StratagemBeacon(
            ModEntities.STRATAGEM_BEACON.get(),
            player,
            level,
        )
        projectile.m_37446_(stack.m_255036_(1))
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 1.5f, 0.5f)
        // If the reservation fails, the projectile is never added to the level and nothing is
        // spent. The equipment deployment's cooldown is reserved by its terminal when a machine is
        // confirmed, so its throw claims nothing.
        if (definition !== Stratagems.equipmentDeployment && !StratagemCooldowns.reserve(player, definition.id, projectile.m_20148_())) return false
        // The managed request is set only when the stored entry records this projectile's UUID as
        // its request.
        if (StratagemCooldowns.state(player).entries[definition.id]?.request == projectile.m_20148_()) {
            projectile.setManagedRequest(projectile.m_20148_())
        }
        // A failed spawn cancels the reservation under the same UUID, so no cooldown stays claimed
        // for a projectile that never existed.
        if (!level.m_7967_(projectile)) {
            StratagemCooldowns.cancel(player.f_8924_, player.m_20148_(), definition.id, projectile.m_20148_())
            return false
        }
        // The check above guarantees at least 1000, so the result is never negative: 2500 becomes
        // 1500.
        BeaconEnergy.set(stack, BeaconEnergy.stored(stack) - 1000)
        BeaconData.clear(stack)
        BeaconInput.reset(player.m_20148_())
        player.m_36335_().m_41524_(this, 4)
        player.m_150109_().m_6596_()
        player.f_36096_.m_38946_()
        player.m_36246_(Stats.f_12982_.m_12902_(this))
        return true
    }

    override fun m_7373_(
        stack: ItemStack,
        level: Level?,
        tooltip: MutableList<Component>,
        flag: TooltipFlag,
    ) {
        // Lines are added in a fixed order: energy, controls, an optional curio key hint, each
        // non-null loadout entry, then the ready line if a stratagem is selected.
        tooltip += Component.m_237110_("tooltip.sbw_helldiver.beacon_energy", BeaconEnergy.stored(stack), getMaxEnergy(stack))
        tooltip += Component.m_237115_("tooltip.sbw_helldiver.beacon_controls")
        if (StratagemBackpacks.usesCurios) {
            tooltip += Component.m_237110_("tooltip.sbw_helldiver.beacon_curio", Component.m_237117_("key.sbw_helldiver.stratagem"))
        }
        BeaconData.loadout(stack).filterNotNull().forEach { tooltip += Component.m_237115_(it.translation) }
        BeaconData.selected(stack)?.let { tooltip += Component.m_237110_("tooltip.sbw_helldiver.beacon_ready", Component.m_237115_(it.translation)) }
    }

    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        // Supplies an extensions object that overrides nothing.
        consumer.accept(object : IClientItemExtensions {})
    }
}
