// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;
import net.minecraft.client.player.LocalPlayer;

public class IClientPlayerGunOperator {
    private static final IClientPlayerGunOperator INSTANCE = new IClientPlayerGunOperator();
    private final LocalPlayerDataHolder data = new LocalPlayerDataHolder();

    public static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) { return INSTANCE; }
    public LocalPlayerDataHolder getDataHolder() { return data; }
}
