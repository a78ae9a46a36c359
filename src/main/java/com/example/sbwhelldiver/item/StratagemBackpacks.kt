/*
 * Provides one access point for backpack items that works whether or not the curios mod is
 * present. The factory methods build the BackpackCurios variant of each backpack when curios is
 * loaded and the plain item class otherwise. Lookup checks the curios back slot first and falls
 * back to the chest armor slot, counting only items in the backpack tag. interact dispatches the
 * backpack key to the action of whichever supported backpack is equipped.
 */
package com.example.sbwhelldiver.item

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.fml.ModList

object StratagemBackpacks {
    /**
     * Only chest-slot items in this tag are treated as backpacks by chest().
     */
    val tag: TagKey<Item> = TagKey.create(
        Registries.ITEM,
        ResourceLocation("sbw_helldiver", "backpack_stratagems"),
    )
    /**
     * Evaluated on every access rather than cached.
     */
    val usesCurios: Boolean
        get() = ModList.get().isLoaded("curios")

    internal fun createGuardDog(
        properties: Item.Properties,
        laser: Boolean = false,
        stun: Boolean = false,
        flame: Boolean = false,
        gas: Boolean = false,
    ): GuardDogBackpack =
        if (usesCurios) BackpackCurios.createGuardDog(properties, laser, stun, flame, gas)
        else GuardDogBackpack(properties, laser, stun, flame, gas)

    internal fun createHellbomb(properties: Item.Properties): HellbombBackpack =
        if (usesCurios) BackpackCurios.createHellbomb(properties) else HellbombBackpack(properties)

    /**
     * Refuses when any backpack is already worn. Without curios it also refuses if the chest slot
     * is occupied, and only then places the stack there.
     */
    internal fun equipArmedHellbomb(player: ServerPlayer, stack: ItemStack): Boolean {
        if (equipped(player) != null) return false
        if (usesCurios) return BackpackCurios.equipArmedHellbomb(player, stack)
        if (!player.getItemBySlot(EquipmentSlot.CHEST).isEmpty) return false
        player.setItemSlot(EquipmentSlot.CHEST, stack)
        return true
    }

    internal fun createSupply(properties: Item.Properties): SupplyBackpack =
        if (usesCurios) BackpackCurios.createSupply(properties) else SupplyBackpack(properties)

    internal fun createJumpPack(properties: Item.Properties): JumpPack =
        if (usesCurios) BackpackCurios.createJumpPack(properties) else JumpPack(properties)

    internal fun createHoverPack(properties: Item.Properties): HoverPack =
        if (usesCurios) BackpackCurios.createHoverPack(properties) else HoverPack(properties)

    internal fun createWarpPack(properties: Item.Properties): WarpPack =
        if (usesCurios) BackpackCurios.createWarpPack(properties) else WarpPack(properties)

    /**
     * The chest slot is cleared only when it holds this exact stack instance. Otherwise, with
     * curios loaded, removal is delegated to BackpackCurios.
     */
    fun remove(player: Player, stack: ItemStack) {
        when {
            chest(player) === stack -> player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)
            usesCurios -> BackpackCurios.remove(player, stack)
        }
    }

    internal fun createShieldPack(properties: Item.Properties): ShieldPack =
        if (usesCurios) BackpackCurios.createShieldPack(properties) else ShieldPack(properties)

    /**
     * ShieldPack is not among these six types, and interact has no branch for it either.
     */
    fun handlesBackpackKey(stack: ItemStack?) =
        stack?.item is HellbombBackpack ||
            stack?.item is GuardDogBackpack ||
            stack?.item is SupplyBackpack ||
            stack?.item is JumpPack ||
            stack?.item is HoverPack ||
            stack?.item is WarpPack

    fun interact(player: ServerPlayer, forward: Int = 0, left: Int = 0) {
        // Dead or spectating players and movement inputs outside -1..1 are ignored.
        if (!player.isAlive || player.isSpectator || forward !in -1..1 || left !in -1..1) return
        val stack = equipped(player) ?: return
        when (stack.item) {
            is HellbombBackpack -> HellbombBackpack.interact(player, stack)
            is SupplyBackpack -> SupplyBackpack.useCase(player, stack)
            is GuardDogBackpack -> GuardDogBackpack.toggle(player)
            is JumpPack -> JumpPackFlight.start(player, stack, forward, left)
            is HoverPack -> HoverPackFlight.start(player, stack, forward, left)
            is WarpPack -> WarpPackFlight.start(player, stack)
        }
    }

    internal fun chest(player: Player): ItemStack? =
        player.getItemBySlot(EquipmentSlot.CHEST).takeIf { it.`is`(tag) }

    /**
     * Always null when curios is not loaded.
     */
    internal fun back(player: Player) =
        if (usesCurios) BackpackCurios.equipped(player) else null

    /**
     * A curios back-slot item takes precedence over a tagged chest item.
     */
    fun equipped(player: Player): ItemStack? = back(player) ?: chest(player)
}
