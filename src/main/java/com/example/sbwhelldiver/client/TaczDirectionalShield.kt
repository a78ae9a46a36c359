package com.example.sbwhelldiver.client

import com.tacz.guns.client.gameplay.LocalPlayerDataHolder

/** Tracks the local TaCZ reload, so the directional shield arm can follow it. */
object TaczDirectionalShield {
    var reloadStartedAt = -1L
        private set

    @JvmStatic
    fun startReloadAnimation(data: LocalPlayerDataHolder) {
        reloadStartedAt = System.currentTimeMillis()
    }
}
