/*
 * Intercepts every container-menu click before vanilla handles it. When the clicked slot, or the
 * hotbar or off-hand slot that a swap click names, holds a stack that HellbombBackpack reports as
 * armed, the click is cancelled so the stack cannot be moved, swapped or picked up. A throw click
 * by a server player first hands the stack to throwPack.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.HellbombBackpack;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps an armed hellbomb backpack in its slot until it is thrown. */
@Mixin(AbstractContainerMenu.class)
public abstract class ArmedHellbombSlotMixin {
	/** Cancels every click on an armed pack; a throw click throws it first. */
	@Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
	private void helldivers$protectArmedPack(
			int slotId,
			int button,
			ClickType clickType,
			Player player,
			CallbackInfo callback
	) {
		AbstractContainerMenu menu = (AbstractContainerMenu)(Object)this;
		// Negative ids and ids at or past the size of f_38839_ return early and leave the click to
		// vanilla, so the lookup below never gets an out-of-range index.
		if (slotId < 0 || slotId >= menu.f_38839_.size()) return;
		ItemStack stack = menu.m_38853_(slotId).m_7993_();
		// A number-key swap also moves the hotbar or off-hand stack that its button names.
		if (clickType == ClickType.SWAP && !HellbombBackpack.Companion.armed(stack)) stack = player.m_150109_().m_8020_(button);
		if (!HellbombBackpack.Companion.armed(stack)) return;
		// Only a ServerPlayer throws; any other player's throw click is cancelled without
		// throwing.
		if (clickType == ClickType.THROW && player instanceof ServerPlayer serverPlayer) {
			HellbombBackpack.Companion.throwPack(serverPlayer, stack);
		}
		// Reached for every armed stack, thrown or not.
		callback.cancel();
	}
}
