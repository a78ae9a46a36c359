/*
 * Makes the selected hotbar slot stand for the curio beacon while BeaconQuickSlot anchors it: the
 * selected stack reads the beacon, dropping it takes the beacon out of its curio slot, and
 * replacing it writes to that slot instead of the hotbar.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.BeaconQuickSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Routes the selected slot to the quick-slot beacon while it is anchored. */
@Mixin(Inventory.class)
public abstract class BeaconQuickSlotInventoryMixin {
	@Shadow @Final public Player player;
	@Shadow public int selected;

	@Inject(method = "getSelected", at = @At("HEAD"), cancellable = true)
	private void sbwHelldiver$selectedBeacon(CallbackInfoReturnable<ItemStack> cir) {
		ItemStack beacon = BeaconQuickSlot.INSTANCE.selected(player);
		if (beacon != null) cir.setReturnValue(beacon);
	}

	@Inject(method = "removeFromSelected", at = @At("HEAD"), cancellable = true)
	private void sbwHelldiver$removeBeacon(boolean all, CallbackInfoReturnable<ItemStack> cir) {
		ItemStack removed = BeaconQuickSlot.INSTANCE.removeSelected(player);
		if (removed != null) cir.setReturnValue(removed);
	}

	@Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
	private void sbwHelldiver$replaceBeacon(int slot, ItemStack stack, CallbackInfo ci) {
		if (slot == selected && BeaconQuickSlot.INSTANCE.replaceSelected(player, stack)) ci.cancel();
	}
}
