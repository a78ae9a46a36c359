/*
 * The client's keys and what they send to the server each client tick. While the stratagem key is
 * held, the movement keys (up, right, down, left) enter a stratagem code on the beacon in hand;
 * pressing it with no beacon in hand takes up the worn beacon in the selected hotbar slot. The use
 * key throws a beacon whose stratagem is ready. The backpack key uses the worn backpack; the sample
 * container key opens the worn container. While a drop is offered, jump drops in; while riding a
 * hellpod or flying a hover pack, the movement keys steer. While the equipment terminal is open,
 * the movement keys enter its code and sneak closes it.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.PlayerHellpodEntity
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.item.HoverPackFlight
import com.example.sbwhelldiver.network.BackpackInteractPacket
import com.example.sbwhelldiver.network.BeaconKeyPacket
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.BeaconQuickSlotPacket
import com.example.sbwhelldiver.network.BeaconThrowPacket
import com.example.sbwhelldiver.network.DropReadyPacket
import com.example.sbwhelldiver.network.DropSteerPacket
import com.example.sbwhelldiver.network.EquipmentTerminalInputPacket
import com.example.sbwhelldiver.network.HoverPackInputPacket
import com.example.sbwhelldiver.network.OpenSampleContainerPacket
import com.example.sbwhelldiver.stratagem.BeaconData
import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.world.InteractionHand
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object ClientInput {
    private const val CATEGORY = "key.categories.sbw_helldiver"
    val STRATAGEM = KeyMapping("key.sbw_helldiver.stratagem", InputConstants.KEY_V, CATEGORY)
    val SAMPLE_CONTAINER = KeyMapping("key.sbw_helldiver.sample_container", InputConstants.KEY_K, CATEGORY)
    val BACKPACK = KeyMapping("key.sbw_helldiver.backpack", InputConstants.KEY_B, CATEGORY)
    val keys = listOf(STRATAGEM, SAMPLE_CONTAINER, BACKPACK)

    private var stratagemHeld = false
    private var useHeld = false

    private fun send(message: Any) = BeaconNetwork.CHANNEL.sendToServer(message)

    @SubscribeEvent
    fun tick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        val minecraft = Minecraft.getInstance()
        val player = minecraft.player ?: return
        if (ModList.get().isLoaded("tacz")) TaczShieldInspect.tick(player)
        val options = minecraft.options
        HmgClient.input(options.keyUse.isDown, options.keyAttack.isDown)
        if (minecraft.screen != null) return
        val arrows = listOf(options.keyUp, options.keyRight, options.keyDown, options.keyLeft)
        // Each of forward and left is -1, 0 or 1 from the movement keys held.
        val forward = (if (options.keyUp.isDown) 1 else 0) - (if (options.keyDown.isDown) 1 else 0)
        val left = (if (options.keyLeft.isDown) 1 else 0) - (if (options.keyRight.isDown) 1 else 0)
        val terminal = ClientState.terminal?.takeIf { it.open }
        if (terminal != null) {
            arrows.forEachIndexed { direction, key -> while (key.consumeClick()) send(EquipmentTerminalInputPacket(terminal.entityId, terminal.nonce, direction)) }
            while (options.keyShift.consumeClick()) send(EquipmentTerminalInputPacket(terminal.entityId, terminal.nonce, -1))
        } else if (STRATAGEM.isDown) {
            if (!stratagemHeld && InteractionHand.entries.none { player.getItemInHand(it).item is BeaconItem }) send(BeaconQuickSlotPacket(player.inventory.selected))
            arrows.forEachIndexed { arrow, key -> while (key.consumeClick()) send(BeaconKeyPacket(arrow)) }
        }
        stratagemHeld = STRATAGEM.isDown
        if (options.keyUse.isDown && !useHeld && !player.isShiftKeyDown) {
            InteractionHand.entries.firstOrNull { hand -> player.getItemInHand(hand).let { it.item is BeaconItem && BeaconData.selected(it) != null } }
                ?.let { hand -> BeaconData.identity(player.getItemInHand(hand))?.let { send(BeaconThrowPacket(hand, it)) } }
        }
        useHeld = options.keyUse.isDown
        while (BACKPACK.consumeClick()) send(BackpackInteractPacket(forward, left))
        while (SAMPLE_CONTAINER.consumeClick()) send(OpenSampleContainerPacket)
        if (ClientState.dropOffered) while (options.keyJump.consumeClick()) send(DropReadyPacket)
        if (player.vehicle is PlayerHellpodEntity) send(DropSteerPacket(forward, left))
        if (HoverPackVisual.phase(player) != HoverPackFlight.Phase.IDLE) send(HoverPackInputPacket(forward, left))
    }
}
