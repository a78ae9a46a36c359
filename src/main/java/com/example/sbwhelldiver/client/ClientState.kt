/*
 * Holds plain mutable fields that packets set and that the HUD, screens and ClientInput read.
 * Nothing here clears them, so each value stays until another write replaces it.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.network.CooldownSnapshotPacket
import com.example.sbwhelldiver.network.EquipmentTerminalStatePacket
import com.example.sbwhelldiver.network.TacticalTerminalOpenPacket
import com.example.sbwhelldiver.network.TacticalTerminalResultPacket
import java.util.UUID
import net.minecraft.core.BlockPos

/** What the server last told this client, for the HUD and screens to show. */
object ClientState {
    var failedBeacon: UUID? = null
    var cooldowns: CooldownSnapshotPacket? = null
    var explosionBlockDamage = true
    var autoRetract = false
    var infiniteAmmo = false
    var marks: List<BlockPos> = emptyList()
    var markAccepted = false
    var markingEnabled = true
    /**
     * ClientInput turns jump presses into DropReadyPacket only while this is true.
     */
    var dropOffered = false
    /** The last destroyer signal received. */
    var destroyerSignal: Any? = null
        /**
         * Writable only through destroyer, which stores whatever signal object it is given.
         */
        private set
    var terminal: EquipmentTerminalStatePacket? = null
    var shop: TacticalTerminalOpenPacket? = null
    var purchase: TacticalTerminalResultPacket? = null

    fun destroyer(signal: Any) { destroyerSignal = signal }
}
