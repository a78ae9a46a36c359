package com.example.sbwhelldiver.survival

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity

/** A deployed sample machine: who owns it and which sample container it is bound to. */
class SampleMachineBlockEntity(pos: BlockPos, var owner: UUID?) : BlockEntity(pos) {
    var boundContainer: UUID? = null

    /** The machine's master part; a machine is one part here. */
    fun master(): SampleMachineBlockEntity = this
}
