/*
 * Wraps TaCZ's first-person gun render so the ballistic shield can reposition the gun while
 * aiming. At the head, DirectionalShieldArmBlend is told a TaCZ pass has begun. If BallisticShield
 * allows aiming, a pose level is opened and BallisticShieldVisual.weaponPose is applied to it. At
 * return, the blend is told the pass has ended, and the pose level is closed under the same canAim
 * test.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.client.DirectionalShieldArmBlend;
import com.example.sbwhelldiver.item.BallisticShield;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.renderer.item.GunItemRendererWrapper",
        remap = false)
public abstract class TaczBallisticShieldMixin {

    @Inject(
            method = "renderFirstPerson",
            at = @At("HEAD"))
    private void helldivers$lowerGun(LocalPlayer player, ItemStack stack, ItemDisplayContext transformType,
                                     PoseStack pose, MultiBufferSource buffers, int packedLight,
                                     float partialTicks, CallbackInfo ci) {
        // The flag is set before the canAim test, so the blend hears about every first-person
        // pass, aiming or not.
        DirectionalShieldArmBlend.taczPass(player, true);
        if (!BallisticShield.INSTANCE.canAim(player)) return;
        // Paired with the pose call in the return handler, which runs under the same canAim test
        // so the stack is left as the renderer found it.
        pose.m_85836_();
        BallisticShieldVisual.weaponPose(player, partialTicks, pose);
    }

    @Inject(
            method = "renderFirstPerson",
            at = @At("RETURN"))
    private void helldivers$restoreGunPose(LocalPlayer player, ItemStack stack, ItemDisplayContext transformType,
                                           PoseStack pose, MultiBufferSource buffers, int packedLight,
                                           float partialTicks, CallbackInfo ci) {
        DirectionalShieldArmBlend.taczPass(player, false);
        if (BallisticShield.INSTANCE.canAim(player)) pose.m_85849_();
    }
}
