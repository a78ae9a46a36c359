/*
 * On each post-GUI render event, the object checks the local player and client state, then stacks
 * up to three icon meters upward from the bottom-left corner: the equipped stratagem backpack,
 * then the ballistic shield, then the directional shield. backpackMeter turns each supported
 * backpack kind into a Meter (fraction remaining plus tint), and it uses charge for the two
 * cooldown-based packs. drawMeter paints the icon and its bar and reports whether the icon was
 * drawn, so the row counter only advances for entries that actually appeared.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.DirectionalShield
import com.example.sbwhelldiver.item.GuardDogBackpack
import com.example.sbwhelldiver.item.HoverPack
import com.example.sbwhelldiver.item.HoverPackFlight
import com.example.sbwhelldiver.item.JumpPack
import com.example.sbwhelldiver.item.JumpPackFlight
import com.example.sbwhelldiver.item.ShieldPack
import com.example.sbwhelldiver.item.ShieldPackCharge
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.SupplyBackpack
import com.example.sbwhelldiver.item.WarpPack
import com.example.sbwhelldiver.item.WarpPackFlight
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemCooldowns
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.RenderGuiEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import kotlin.math.roundToInt

/**
 * HUD indicator for the equipped stratagem backpack and shields: the item's icon
 * tinted by its charge state (red under 50 % by default) with a slim bar running
 * up the icon's edge.
 */
@Mod.EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object BackpackStatusHud {

    private const val ICON_SIZE = 18
    private const val MARGIN = 8
    private const val BAR_WIDTH = 3   // slim bar alongside the icon

    private const val LOW_COLOR = 0xFF4949
    private const val READY_COLOR = 0xFFFFFF

    /**
     * The tint defaults from the remaining fraction: 0.4 gives LOW_COLOR, and 0.5 or more gives
     * READY_COLOR. Callers can pass their own tint instead.
     */
    private data class Meter(
        val remaining: Float,
        val tint: Int = if (remaining < 0.5f) LOW_COLOR else READY_COLOR,
    )

    @SubscribeEvent
    fun draw(event: RenderGuiEvent.Post) {
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return
        /**
         * Draws nothing when any of these client or player checks fails.
         */
        if (mc.f_91066_.f_92062_ || mc.f_91080_ != null || !player.m_6084_() || player.m_5833_()) return

        val gameTime = player.m_9236_().m_46467_()
        val partialTick = event.partialTick
        val gui = event.guiGraphics
        /**
         * Row counts the meters that were drawn. Each row sits ICON_SIZE + 5 = 23 pixels above the
         * previous one.
         */
        var row = 0

        StratagemBackpacks.equipped(player)?.let { stack ->
            backpackMeter(stack, player.m_36335_(), gameTime, partialTick)?.let { meter ->
                val id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_()
                    .let { if (stack.m_41720_() is GuardDogBackpack) it.removeSuffix("_backpack") else it }
                // The backpack can only take row 0, so a drawn backpack pushes the shields to
                // start at row 1. Guard dog ids lose their "_backpack" suffix before the icon
                // lookup.
                if (drawMeter(gui, id, 0, meter)) row = 1
            }
        }
        BallisticShield.equipped(player)?.let { stack ->
            val meter = Meter(BallisticShield.remaining(stack) / BallisticShield.CAPACITY)
            if (drawMeter(gui, "ballistic_shield", row, meter)) row++
        }
        DirectionalShield.equipped(player)?.let { stack ->
            val meter = Meter(DirectionalShield.charge(stack).health(gameTime) / DirectionalShield.CAPACITY)
            // This is the last entry, so its drawn flag is not needed.
            drawMeter(gui, "directional_shield", row, meter)
        }
    }

    private fun backpackMeter(
        stack: ItemStack,
        cooldowns: ItemCooldowns,
        gameTime: Long,
        partialTick: Float,
    ): Meter? = when (val item = stack.m_41720_()) {
        is GuardDogBackpack -> {
            val capacity = GuardDogBackpack.reserveCapacity(stack)
            // The energy variant always reads full. A zero capacity reads empty instead of
            // dividing by zero. Otherwise, 3 spare mags of 4 gives 0.75.
            val remaining = when {
                GuardDogBackpack.isEnergy(stack) -> 1f
                capacity == 0 -> 0f
                else -> GuardDogBackpack.spareMags(stack).toFloat() / capacity
            }
            Meter(remaining)
        }
        is SupplyBackpack -> Meter(SupplyBackpack.cases(stack).toFloat() / SupplyBackpack.CASES)
        is ShieldPack -> Meter(ShieldPackCharge.read(stack).health(gameTime) / ShieldPackCharge.CAPACITY)
        is WarpPack -> {
            val energy = WarpPackVisual.displayEnergy(stack)
            val phase = WarpPackFlight.phase(energy)
            val tint = when (phase) {
                WarpPackFlight.Phase.SAFE -> READY_COLOR
                WarpPackFlight.Phase.RISK -> WarpPackFlight.Phase.RISK.color
                WarpPackFlight.Phase.LETHAL -> LOW_COLOR
            }
            // Energy is scaled by 1000, so 600 gives 0.6. The tint comes from the flight phase
            // rather than from the 50 % default.
            Meter(energy.toFloat() / WarpPackFlight.FULL, tint)
        }
        // Cooldown recharges: show what portion is already usable.
        is JumpPack -> charge(
            item, cooldowns, JumpPackFlight.readyAt(stack),
            JumpPackFlight.RECHARGE_TICKS, gameTime, partialTick
        )
        is HoverPack -> charge(
            item, cooldowns, HoverPackFlight.readyAt(stack),
            HoverPackFlight.COOLDOWN_TICKS, gameTime, partialTick
        )
        else -> null
    }

    /** Icon tinted with the meter's colour + a thin bar of the same colour filling bottom-up. */
    private fun drawMeter(gui: GuiGraphics, iconId: String, row: Int, meter: Meter): Boolean {
        // Rows grow upward from the bottom. If gui.m_280206_() returns 240, row 0 has its top at
        // 240 - 8 - 18 = 214 and row 1 at 191.
        val top = gui.m_280206_() - MARGIN - ICON_SIZE - row * (ICON_SIZE + 5)
        val bottom = top + ICON_SIZE
        // When the icon cannot be drawn, no bar is painted either, and the false result keeps the
        // caller's row unchanged.
        if (!BeaconCallHud.drawWhiteIcon(gui, iconId, MARGIN, top, ICON_SIZE, meter.tint)) return false
        val barLeft = MARGIN + ICON_SIZE + 3
        val barRight = barLeft + BAR_WIDTH
        // A half-opaque dark frame one pixel wider than the bar on every side.
        gui.m_280509_(barLeft - 1, top - 1, barRight + 1, bottom + 1, 0x80000000.toInt())
        // A faint track in the meter's tint, drawn at alpha 0x60.
        gui.m_280509_(barLeft, top, barRight, bottom, 0x60000000 or meter.tint)
        // The fill is rounded to whole pixels and grows from the bottom: 0.75 × 18 = 13.5 rounds
        // to 14.
        val filled = (ICON_SIZE * meter.remaining).roundToInt()
        if (filled > 0) {
            gui.m_280509_(barLeft, bottom - filled, barRight, bottom, 0xFF000000.toInt() or meter.tint)
        }
        return true
    }

    private fun charge(
        item: Item,
        cooldowns: ItemCooldowns,
        readyAt: Long,
        duration: Int,
        gameTime: Long,
        partialTick: Float,
    ): Meter {
        // This is the share of the duration still left before readyAt, clamped to 0..1. With
        // readyAt 150 ticks ahead, partialTick 0 and a duration of 300, it gives 0.5, and the
        // meter shows 1 minus the larger of this and the cooldown fraction.
        val fromStack = ((readyAt - gameTime - partialTick) / duration).coerceIn(0f, 1f)
        val fromCooldown = cooldowns.m_41521_(item, partialTick)
        // The pack counts as ready only when readyAt has passed and cooldowns.m_41519_ is false;
        // if either check fails, the tint is red.
        val usable = readyAt <= gameTime && !cooldowns.m_41519_(item)
        return Meter(1f - maxOf(fromStack, fromCooldown), if (usable) READY_COLOR else LOW_COLOR)
    }
}
