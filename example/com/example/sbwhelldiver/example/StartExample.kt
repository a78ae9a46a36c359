/*
 * The start, doing the host's part and no more: loads the mod as a client on the stand-in bus with
 * Curios present, logs a player into a stand-in server level on a stone floor and joins it from
 * the client, and calls down stratagems by pressing the client's keys.
 */
package com.example.sbwhelldiver.example

import com.example.sbwhelldiver.SbwHelldiver
import com.example.sbwhelldiver.client.ClientInput
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.StratagemDefinition
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.BeaconEnergy
import com.mojang.authlib.GameProfile
import java.util.UUID
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.ModList
import top.theillusivec4.curios.api.CuriosApi
import net.minecraftforge.fml.ModLoader
import net.minecraftforge.fml.loading.FMLEnvironment

class Start {
    val server = MinecraftServer()
    val level: ServerLevel = server.overworld()
    val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Helldiver"))
    val beacon = ItemStack(ModItems.STRATAGEM_BEACON.get())

    init {
        for (x in -24..24) for (z in -24..24) level.setBlock(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3)
        player.setPos(0.5, 1.0, 0.5)
        player.setXRot(25f)
        server.playerList.placeNewPlayer(player)
        Minecraft.getInstance().joinSingleplayer(server, player)
        player.setItemInHand(InteractionHand.MAIN_HAND, beacon)
        BeaconEnergy.set(beacon, BeaconEnergy.capacity())
    }

    /** Ticks the server, then the client that plays on it. */
    fun tick(ticks: Int) = repeat(ticks) {
        server.tick()
        Minecraft.getInstance().tick()
    }

    /** Holds the keys down for one tick, then lets them go, as a player's press does. */
    fun press(vararg keys: KeyMapping) {
        keys.forEach { it.setDown(true) }
        tick(1)
        keys.forEach { it.setDown(false) }
    }

    /** Enters the stratagem's code with the stratagem key held, throws the beacon and waits for what it calls down. */
    fun callIn(stratagem: StratagemDefinition, ticks: Int = 400): Boolean {
        val options = Minecraft.getInstance().options
        val arrows = listOf(options.keyUp, options.keyRight, options.keyDown, options.keyLeft)
        ClientInput.STRATAGEM.setDown(true)
        stratagem.code.forEach { press(arrows[it]) }
        ClientInput.STRATAGEM.setDown(false)
        val energy = BeaconEnergy.stored(beacon)
        press(options.keyUse)
        tick(ticks)
        return BeaconEnergy.stored(beacon) < energy
    }
}

/** Loads the mod once on a client, with Curios and Superb Warfare's guns present. */
fun load() {
    if (ModItems.STRATAGEM_BEACON.isPresent) return
    FMLEnvironment.dist = Dist.CLIENT
    ModList.get().load("curios")
    com.atsuishio.superbwarfare.init.ModItems.register()
    ModLoader.load(SbwHelldiver::class.java)
}

fun main() {
    load()
    val start = Start()
    BeaconData.setItems(start.beacon, listOf("hmg_emplacement", "jump_pack").map { ItemStack(ModItems.CARDS.getValue(it).get()) })
    val stratagems = listOf(Stratagems.resupply, Stratagems.cards.first { it.id == "hmg_emplacement" }, Stratagems.cards.first { it.id == "jump_pack" })
    for ((turn, stratagem) in stratagems.withIndex()) {
        start.player.setYRot(120f * turn)
        val thrown = start.callIn(stratagem)
        println("${stratagem.id}: thrown=$thrown, level now holds " +
            start.level.allEntities.filter { it !== start.player }.map { it.javaClass.simpleName + "@" + it.blockPosition() })
    }
    // Takes what the item pods brought: the resupply's ammunition and the jump pack.
    start.level.allEntities.filterIsInstance<ItemDeliveryHellpodEntity>().forEach { pod ->
        while (pod.m_6096_(start.player, InteractionHand.OFF_HAND) == InteractionResult.CONSUME) continue
    }
    println("inventory: " + start.player.inventory.items.filterNot { it.isEmpty })
    // Wears the jump pack and uses it with the backpack key.
    val pack = start.player.inventory.items.first { it.item === ModItems.JUMP_PACK.get() }
    CuriosApi.equip(start.player, "back", 0, pack.split(1))
    start.press(ClientInput.BACKPACK)
    start.tick(8)
    println("after the backpack key the player is at y=" + start.player.y)
}
