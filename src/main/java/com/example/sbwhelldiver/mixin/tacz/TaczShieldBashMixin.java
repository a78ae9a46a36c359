/*
 * Turns the start of TaCZ's muzzle, stock and push melee into a shield bash when TaczShieldBash
 * accepts it. Each of those three methods calls prepareMelee, and the wrap runs that call first.
 * When it succeeds and the bash starts, the wrap plays the push melee sound and sends a melee
 * message to the server. It then returns false, so the TaCZ melee goes no further.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.client.TaczShieldBash;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tacz.guns.client.gameplay.LocalPlayerMelee;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.sound.SoundPlayManager;
import com.tacz.guns.network.NetworkHandler;
import com.tacz.guns.network.message.ClientMessagePlayerMelee;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(
        targets = "com.tacz.guns.client.gameplay.LocalPlayerMelee",
        remap = false)
public abstract class TaczShieldBashMixin {

    @Shadow @Final private LocalPlayer player;

    @WrapOperation(
            method = {"doMuzzleMelee", "doStockMelee", "doPushMelee"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/tacz/guns/client/gameplay/LocalPlayerMelee;prepareMelee()Z"))
    private boolean helldivers$shieldBash(
            LocalPlayerMelee instance, Operation<Boolean> original, GunDisplayInstance gun) {
        // A failed prepareMelee stops here with no bash; when startLocal declines, true goes back
        // to TaCZ and its normal melee proceeds.
        if (!original.call(instance)) return false;
        if (!TaczShieldBash.startLocal(player)) return true;
        SoundPlayManager.playMeleePushSound(player, gun);
        NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerMelee());
        // False tells the calling melee method that preparation failed, so only the bash path's
        // sound and server message take effect.
        return false;
    }
}
