/*
 * The mod's screens: the beacon loadout and the sample container over their menus, and the
 * tactical terminal's shop, with a button per offer that buys it and a line for the last answer.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.TacticalTerminalActionPacket
import com.example.sbwhelldiver.network.TacticalTerminalOpenPacket
import com.example.sbwhelldiver.survival.SampleStorage
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

private const val BACKGROUND = 0xFF3A3A3A.toInt()
private const val TEXT = 0xFFFFFF

/** A menu's screen: a plain background of the given height under its title. */
open class PlainMenuScreen<T : AbstractContainerMenu>(menu: T, inventory: Inventory, title: Component, height: Int) : AbstractContainerScreen<T>(menu, inventory, title) {
    init { imageHeight = height }

    override fun renderBg(graphics: GuiGraphics, partialTick: Float, mouseX: Int, mouseY: Int) =
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BACKGROUND)

    override fun renderLabels(graphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        graphics.drawString(font, title, 8, 6, TEXT)
    }
}

/** The beacon's four card slots above the player's inventory. */
class BeaconLoadoutScreen(menu: BeaconLoadoutMenu, inventory: Inventory, title: Component) : PlainMenuScreen<BeaconLoadoutMenu>(menu, inventory, title, 133)

/** The sample container's count of each sample kind. */
class SampleContainerScreen(menu: SampleContainerMenu, inventory: Inventory, title: Component) : PlainMenuScreen<SampleContainerMenu>(menu, inventory, title, 60) {
    override fun renderLabels(graphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        super.renderLabels(graphics, mouseX, mouseY)
        menu.counts().forEachIndexed { index, count ->
            graphics.drawString(font, Component.translatable("tooltip.sbw_helldiver.sample_count", SampleStorage.type(index).description, count.toString()), 8, 20 + index * 12, TEXT)
        }
    }
}

/** The tactical terminal's offers; a button buys one, and the server's answer is shown below. */
class TacticalTerminalScreen(private val shop: TacticalTerminalOpenPacket) : Screen(Component.translatable("screen.sbw_helldiver.tactical_terminal")) {
    override fun init() {
        shop.offers.forEachIndexed { index, offer ->
            addRenderableWidget(Button.builder(Component.translatable("stratagem.sbw_helldiver.$offer")) {
                BeaconNetwork.CHANNEL.sendToServer(TacticalTerminalActionPacket(offer))
            }.bounds(width / 2 - 100, 24 + index * 22, 200, 20).build())
        }
    }

    override fun render(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        graphics.drawString(font, title, width / 2 - font.width(title.string) / 2, 8, TEXT)
        ClientState.purchase?.let {
            val answer = if (it.success) "screen.sbw_helldiver.purchase_done" else "screen.sbw_helldiver.purchase_refused"
            graphics.drawString(font, Component.translatable(answer, Component.translatable("stratagem.sbw_helldiver.${it.offer}")), 8, height - 16, TEXT)
        }
    }

    override fun isPauseScreen() = false
}
